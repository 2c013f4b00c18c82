package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * A penalty item: a possible breakpoint of no size that shows nothing.
  */

public class Penalty implements Item
{
  private int penalty;
  private boolean flag;

  /**
    * Creates a penalty with the given value and flag.
    */

  public Penalty (int penalty, boolean flag)
  {
    this.penalty = penalty;
    this.flag = flag;
  }

  /**
    * True in all descendant classes.
    */

  public final boolean isPenalty ()
  {
    return true;
  }

  /**
    * False in all descendant classes.
    */

  public final boolean isGlue ()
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
    * Returns 0.
    */

  public int getWidth ()
  {
    return 0;
  }

  /**
    * Returns 0.
    */

  public int getStretchability ()
  {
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
    * Returns 0.
    */

  public int getHeight ()
  {
    return 0;
  }

  /**
    * Returns 0.
    */

  public int getDepth ()
  {
    return 0;
  }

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
    * Returns the penalty should a line end here.
    */

  public int getPenalty ()
  {
    return penalty;
  }

  /**
    * Returns the flag given.
    */

  public boolean getPenaltyFlag ()
  {
    return flag;
  }

  /**
    * Returns null.
    */

  public Item getHyphen ()
  {
    return null;
  }

  /**
    * Returns an empty instruction list: a penalty shows nothing.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    return new StringBuffer ("");
  }

  /**
    * Return short description of this penalty.
    */

  public String toString ()
  {
    return "penalty {penalty = "+penalty+", flag = "+flag+"}";
  }
}
