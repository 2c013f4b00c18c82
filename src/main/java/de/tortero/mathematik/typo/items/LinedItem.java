package de.tortero.mathematik.typo.items;

/**
  * An item with its baseline drawn in a colored line across its width.
  */

public class LinedItem extends DelegatingItem
{
  /**
    * Creates a new LinedItem delegating all calls to item.
    */

  public LinedItem (Item item)
  {
    super (item);
  }

  /**
    * Draws the baseline inside gsave and grestore, then shows the item.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    StringBuffer sb = context.gsave ();
    sb.append ("currentpoint newpath moveto\n");
    sb.append ("1 0 1 setrgbcolor\n");
    sb.append (""+(item.getWidth ()/1000.0)+" 0 rlineto\n");
    sb.append ("stroke\n");
    sb.append (context.grestore ());
    sb.append (item.genPostScript (context));
    return sb;
  }
}
