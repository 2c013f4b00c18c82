package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * Element of presentation sequences: a box, a glue or a penalty.
  * Dimensions are in thousandths of a point.
  */

public interface Item
{
  /**
    * Returns true for a penalty.
    */

  public boolean isPenalty ();

  /**
    * Returns true for a glue.
    */

  public boolean isGlue ();

  /**
    * Returns true for a box.
    */

  public boolean isBox ();

  /**
    * Returns the horizontal extension.
    */

  public int getWidth ();

  /**
    * Returns how far the item may widen.
    */

  public int getStretchability ();

  /**
    * Returns how far the item may narrow.
    */

  public int getShrinkability ();

  /**
    * Narrows the item by abs relative to its original width.
    */

  public void shrink (int abs);

  /**
    * Widens the item by abs relative to its original width.
    */

  public void stretch (int abs);

  /**
    * Returns the vertical extension over the baseline.
    */

  public int getHeight ();

  /**
    * Returns the vertical extension under the baseline.
    */

  public int getDepth ();

  /**
    * Returns the character shown, or -1.
    */

  public int getChar ();

  /**
    * Returns the font of the item, or null.
    */

  public FontMetrics getFont ();

  /**
    * Returns the font size of the item, or 0.
    */

  public int getFontSize ();

  /**
    * Returns true for a kerning.
    */

  public boolean isKerning ();

  /**
    * Returns the penalty should a line end here.
    */

  public int getPenalty ();

  /**
    * Returns the penalty flag.
    */

  public boolean getPenaltyFlag ();

  /**
    * Returns the item to add to a line broken here, or null.
    */

  public Item getHyphen ();

  /**
    * Produces the PostScript code instruction list for this item.
    */

  public StringBuffer genPostScript (PostScriptContext context);
}
