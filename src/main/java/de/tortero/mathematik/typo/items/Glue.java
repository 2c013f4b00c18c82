package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * Element of item sequences with presentation meaning and dimensions.
  * This presentation sequence item is not an abstract class: any glue item
  * will be an instance of this class.
  */

public class Glue implements Item
{
  private int width;
  private int originalWidth;
  private int stretchability, originalStretchability;
  private int shrinkability, originalShrinkability;

  /**
   * Clamps to plus or minus 1073741823, so two clamped values can be added without int overflow
   * (2147483646 at most).
   */
  private int intoRange (int value)
  {
    if (value > 1073741823)
      return 1073741823;
    else if (value < -1073741823)
      return -1073741823;
    else
      return value;
  }

  /**
    * Creates a glue with given width and looseness.
    */

  public Glue (int width, int stretchability, int shrinkability)
  {
    this.width = intoRange (width);
    // The original values never change after construction. stretch and shrink always start from
    // them, so repeated calls replace the adjustment instead of accumulating it.
    this.originalWidth = this.width;
    assert (stretchability >= 0);
    this.stretchability = this.originalStretchability = intoRange (stretchability);
    assert (shrinkability >= 0);
    this.shrinkability = this.originalShrinkability = intoRange (shrinkability);
  }

  /**
    * True in all direct descendant classes.
    */

  public final boolean isGlue ()
  {
    return true;
  }

  /**
    * False in all descendant classes.
    */

  public final boolean isPenalty ()
  {
    return false;
  }

  /**
    * False in all descendant classes.
    */

  public final boolean isBox ()
  {
    return false;
  }

  /**
    * Returns the width of this glue.
    */

  public int getWidth ()
  {
    return width;
  }

  /**
    * Returns the streching of this glue, how far we may widen the item.
    */

  public int getStretchability ()
  {
    return stretchability;
  }

  /**
    * Returns the shrinkability of this glue, how far we may narrow the item.
    */

  public int getShrinkability ()
  {
    return shrinkability;
  }

  /**
    * Stretches a glue relative to its original width.
    * @param abs    has to be positive
    */

  public void stretch (int abs)
  {
    assert (abs >= 0);
    // E.g. glue 100/30/20 stretched by 10 gives width 110, stretch 20 and shrink 30. Beyond
    // stretchability the width still grows by the full amount and stretch drops to 0.
    width = intoRange (originalWidth + abs);
    stretchability = originalStretchability;
    shrinkability = originalShrinkability;
    if (abs > stretchability)
      {
        shrinkability += stretchability;
        stretchability = 0;
      }
    else
      {
        stretchability -= abs;
        shrinkability += abs;
      }
  }

  /**
    * Shrinks a glue relative to its original width.
    * Important: glue can become negative in size.
    * @param abs    has to be positive
    */

  public void shrink (int abs)
  {
    assert (abs >= 0);
    // The width can go below zero here. Beyond shrinkability it still drops by the full amount and
    // shrink becomes 0.
    width = intoRange (originalWidth - abs);
    stretchability = originalStretchability;
    shrinkability = originalShrinkability;
    if (abs > shrinkability)
      {
        stretchability += shrinkability;
        shrinkability = 0;
      }
    else
      {
        shrinkability -= abs;
        stretchability += abs;
      }
  }

  /**
    * Returns the height of this glue, always 0.
    */

  public int getHeight ()
  {
    return 0;
  }

  /**
    * Returns the depth of this glue, always 0.
    */

  public int getDepth ()
  {
    return 0;
  }

  /**
    * Returns ' ', so we see that a glue was here.
    */

  public int getChar ()
  {
    return ' ';
  }

  /**
    * Returns null.
    */

  public FontMetrics getFont ()
  {
    return null;
  } 

  /**
    * Returns 0.
    */

  public int getFontSize ()
  {
    return 0;
  }

  /**
    * Returns false.
    */

  public boolean isKerning ()
  {
    return false;
  }

  /**
    * Returns 0.
    */

  public int getPenalty ()
  {
    return 0;
  }

  /**
    * Returns false. glue cannot have a hyphen flag.
    */

  public final boolean getPenaltyFlag ()
  {
    return false;
  } 

  /**
    * Returns null.
    */

  public Item getHyphen ()
  {
    return null;
  }

  /**
    * Move to the right by the width of this glue, invoking the rmoveto
    * PostScript primitive.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    // shipping out the string and advance to the right
    StringBuffer sb = context.closeString ();
    // Zero-width glue emits no move, only the text closed by the context.
    if (width != 0)
      {
        // Widths are thousandths, so 2500 becomes "2.5 0 rmoveto".
        sb.append (""+(width/1000.0)+" 0 rmoveto\n");
      }
    return sb;
  }

  /**
    * Return short description of this glue.
    */

  public String toString ()
  {
    StringBuffer sb = new StringBuffer ("glue box {");
    sb.append ("width = "+width);
    sb.append (", stretchability = "+stretchability);
    sb.append (", shrinkability = "+shrinkability);
    sb.append ("}");

    return sb.toString ();
  }
}
