package de.tortero.mathematik.typo.items;

import java.util.LinkedList;

/**
  * Single sequence item for making horizontal boxes, that is, creating a single
  * item from some of a sequence item lists items forming a line.
  */

public class HorizontalBox extends Box
{
  /**
    *  Items in this horizontal box.
    */

  private LinkedList<Item> items;

  /**
    * Horizontal extension.
    */

  private int width;

  /**
    * Vertical extension over baseline.
    */

  private int height;

  /**
    * Vertical extension under baseline.
    */

  private int depth;
 
  /**
    * Creates an empty horizontal box.
    * The horizontal box will be buildable by adding items.
    */

  public HorizontalBox ()
  {
    items = new LinkedList<Item> ();
    width = 0;
    height = 0;
    depth = 0;
  }

  /**
    * Creates a horizontal box with all items of an horizontal sequence inside.
    */

  public HorizontalBox (HorizontalSequence hseq)
  {
    this ();
    // Dimensions are summed as items are added, so glue must be fitted before the box is built.
    // Later stretching does not update the width.
    for (Item i : hseq)
      add (i);
  }

  /**
    * Adds an item to this horizontal box.
    * @param i the item to be added to this boxes end
    */

  public void add (Item i)
  {
    items.addLast (i);
    // Width is the sum of the item widths, while height and depth are maxima. E.g. heights 7000
    // and 9000 with depths 0 and 2000 give 9000 and 2000.
    width += i.getWidth ();
    // Height and depth start at 0, so an empty box is 0 by 0 by 0 and negative values never lower
    // them.
    if (i.getHeight () > height)
      height = i.getHeight ();
    if (i.getDepth () > depth)
      depth = i.getDepth ();
  }

  /**
    * Returns the summed width of the enclosed items.
    */

  public int getWidth ()
  {
    return width;
  }
  
  /**
    * Returns the maximum height of enclosed items.
    */

  public int getHeight ()
  {
    return height;
  }

  /**
    * Returns the maximum depth of enclosed items.
    */

  public int getDepth ()
  {
    return depth;
  }

  /**
    * Produces a PostScript code instruction list for this horizontal box by
    * concatenating the code of all enclosed items.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    StringBuffer sb = new StringBuffer ("");
    // Output is the children's code in order. No absolute positions are written, so placement
    // relies on the current point.
    for (Item i : items)
      sb.append (i.genPostScript (context));

    return sb;
  }

  /**
    * Return long description of this horizontal box.
    */

  public String toString ()
  {
    StringBuffer sb = new StringBuffer ("");
    sb.append ("horizontal box of width = "+width+":\n");
    for (Item i : items)
      sb.append (i.toString ()+"\n");
    sb.append ("end of horizontal box\n");

    return sb.toString ();
  }
}
