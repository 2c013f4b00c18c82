package de.tortero.mathematik.typo.items;

/**
  * Small derived class to hold an arbitrary item, but to add distances from all
  * sides.
  */

public class BorderedItem extends DelegatingItem
{
  /**
    * Base height/width for additionally added distance.
    */

  private int border;

  /**
    * Creates an item with a border around.
    */

  public BorderedItem (Item item, int border)
  {
    // A negative border is rejected only when assertions are enabled.
    super (item);
    assert (border >= 0);
    this.border = border;
  }

  /**
    * Returns the width of the underlying plus this border on both sides.
    */

  public int getWidth ()
  {
    // Width adds the border on both sides, height and depth add it once each. E.g. width 100,
    // height 50, depth 10 with border 5 give 110, 55 and 15.
    return item.getWidth () + 2 * border;
  }

  /**
    * Returns the height of the underlying plus this border on the top side.
    */

  public int getHeight ()
  {
    return item.getHeight () + border;
  }

  /**
    * Returns the depth of the underlying plus this border on the bottom side.
    */

  public int getDepth ()
  {
    return item.getDepth () + border;
  }

  /**
    * Generating PostScript is a little harder this time due to the need of 
    * moving the current point before and after the underlying item.
    */
  public StringBuffer genPostScript (PostScriptContext context)
  {
    // so instead of placing the box on the current point, we first will move
    // the current point by a rmoveto <border> 0

    StringBuffer sb = new StringBuffer ("");
    // Output units are thousandths, so a border of 2500 becomes a 2.5 rmoveto before and after the
    // item.
    if (border > 0)
      sb.append ((border/1000.0) + " 0 rmoveto\n");

    sb.append (item.genPostScript (context));

    // move past the border on the right side as well
    if (border > 0)
      sb.append ((border/1000.0) + " 0 rmoveto\n");

    return sb;
  }
}
