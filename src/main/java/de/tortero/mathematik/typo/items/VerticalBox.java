package de.tortero.mathematik.typo.items;

import java.util.LinkedList;

/**
  * Single sequence item stacking items downwards, their baselines a fixed
  * skip apart, each starting at the left edge of the first.
  */

public class VerticalBox extends Box
{
  /**
    * Items in this vertical box, the first on top.
    */

  private LinkedList<Item> items;

  /**
    * Distance of two baselines.
    */

  private int skip;

  /**
    * Widest item.
    */

  private int width;

  /**
    * Creates an empty vertical box.
    */

  public VerticalBox (int skip)
  {
    items = new LinkedList<Item> ();
    this.skip = skip;
    width = 0;
  }

  /**
    * Adds an item below the last one.
    */

  public void add (Item i)
  {
    items.addLast (i);
    if (i.getWidth () > width)
      width = i.getWidth ();
  }

  /**
    * Returns the width of the widest item.
    */

  public int getWidth ()
  {
    return width;
  }

  /**
    * Returns the height of the first item.
    */

  public int getHeight ()
  {
    if (items.isEmpty ())
      return 0;
    return items.getFirst ().getHeight ();
  }

  /**
    * Returns the distance from the first baseline down to the bottom of
    * the last item.
    */

  public int getDepth ()
  {
    if (items.isEmpty ())
      return 0;
    return (items.size () - 1) * skip + items.getLast ().getDepth ();
  }

  /**
    * Shows each item from the same left x on its own baseline, then moves
    * to the right end of the first baseline.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    StringBuffer sb = context.closeString ();
    sb.append ("currentpoint\n");
    for (Item i : items)
      {
        sb.append ("currentpoint\n");
        sb.append (i.genPostScript (context));
        sb.append (context.closeString ());
        sb.append ("moveto 0 "+(-skip/1000.0)+" rmoveto\n");
      }
    sb.append ("moveto "+(width/1000.0)+" 0 rmoveto\n");
    return sb;
  }
}
