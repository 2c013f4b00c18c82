package de.tortero.mathematik.typo.items;

/**
  * A box of a given width and no height or depth, moving the following
  * glyph closer to or further from the last one.
  */

public class KerningBox extends Box
{
  private int width;

  /**
    * Creates a kerning of the given width.
    */

  public KerningBox (int width)
  {
    this.width = width;
  }

  /**
    * Returns the width given.
    */

  public int getWidth ()
  {
    return width;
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
    * Returns true.
    */

  public boolean isKerning ()
  {
    return true;
  }

  /**
    * Ships out the pending string and moves right, as Glue does.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    StringBuffer sb = context.closeString ();
    sb.append (""+(width/1000.0)+" 0 rmoveto\n");
    return sb;
  }

  /**
    * Return short description of this kerning.
    */

  public String toString ()
  {
    return "kerning box of width "+width;
  }
}
