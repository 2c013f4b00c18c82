package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * Base class for all presentation sequence items known to be boxes.
  * This class is still abstract, see <code>HorizontalBox</code>
  * for an example implementation.
  */

public abstract class Box implements Item
{
  /**
    * False in all descendant classes.
    */

  public final boolean isPenalty ()
  {
    // These kind queries are final, so no box subclass can report itself as glue or as a penalty.
    return false;
  }

  /**
    * False in all descendant classes.
    */

  public final boolean isGlue ()
  {
    return false;
  }

  /**
    * True in all direct descendant classes.
    */

  public final boolean isBox ()
  {
    return true;
  }

  /**
    * Depends on box type.
    */

  abstract public int getWidth ();

  /**
    * Returns 0.
    */

  public int getStretchability ()
  {
    // Boxes never stretch or shrink. Fitting a line can only change the width of its glue.
    return 0;
  }

  /**
    * Returns 0.
    */

  public int getShrinkability ()
  {
    return 0;
  }

  /**
    * Does nothing.
    */

  public void shrink (int abs)
  {
  }

  /**
    * Does nothing.
    */

  public void stretch (int abs)
  {
  }

  /**
    * Depends on box type.
    */

  abstract public int getHeight ();

  /**
    * Depends on box type.
    */

  abstract public int getDepth ();

  /**
    * Returns -1.
    */

  public int getChar ()
  {
    return -1;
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
    * Returns penalty should a line end here:
    * a forbidden break.
    */

  public final int getPenalty ()
  {
    // 1073741823 is the largest penalty value, the same bound Glue clamps its values to.
    return 1073741823;
  }

  /**
    * Returns false.
    */

  public boolean getPenaltyFlag ()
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
    * Produces the PostScript code instruction list for this box.
    */

  abstract public StringBuffer genPostScript (PostScriptContext context);
}
