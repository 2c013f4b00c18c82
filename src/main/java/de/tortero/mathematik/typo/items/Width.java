package de.tortero.mathematik.typo.items;

/**
  * Running sum of the widths, stretchabilities and shrinkabilities of
  * items, each kept within plus or minus 1073741823 as in Glue.
  */

public class Width
{
  private int width;
  private int stretchability;
  private int shrinkability;

  /**
    * Clamps to plus or minus 1073741823.
    */

  private static int intoRange (long value)
  {
    return (int) Math.max (-1073741823, Math.min (1073741823, value));
  }

  /**
    * Creates an empty width.
    */

  public Width ()
  {
  }

  /**
    * Creates a copy of another width.
    */

  public Width (Width w)
  {
    add (w);
  }

  /**
    * Creates the width of a single item.
    */

  public Width (Item i)
  {
    add (i);
  }

  /**
    * Adds the dimensions of an item.
    */

  public void add (Item i)
  {
    width = intoRange ((long) width + i.getWidth ());
    stretchability = intoRange ((long) stretchability + i.getStretchability ());
    shrinkability = intoRange ((long) shrinkability + i.getShrinkability ());
  }

  /**
    * Adds another width.
    */

  public void add (Width w)
  {
    width = intoRange ((long) width + w.width);
    stretchability = intoRange ((long) stretchability + w.stretchability);
    shrinkability = intoRange ((long) shrinkability + w.shrinkability);
  }

  /**
    * Returns the summed width.
    */

  public int getWidth ()
  {
    return width;
  }

  /**
    * Returns the summed stretchability.
    */

  public int getStretchability ()
  {
    return stretchability;
  }

  /**
    * Returns the summed shrinkability.
    */

  public int getShrinkability ()
  {
    return shrinkability;
  }
}
