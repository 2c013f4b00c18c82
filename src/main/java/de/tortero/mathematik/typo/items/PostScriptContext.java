package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * Collects shown characters into a pending PostScript string and keeps
  * track of the current font.
  */

public class PostScriptContext
{
  /**
    * The font and size last selected.
    */

  private FontMetrics font;
  private int size;

  /**
    * The characters not yet shown.
    */

  private StringBuffer pending;

  /**
    * Creates a context with no font selected and nothing pending.
    */

  public PostScriptContext ()
  {
    font = null;
    size = 0;
    pending = new StringBuffer ("");
  }

  /**
    * Closes the pending string and selects the font if it is not the
    * current one; does nothing otherwise.
    */

  private StringBuffer setFont (FontMetrics fm, int size)
  {
    StringBuffer sb = new StringBuffer ("");
    if (fm != font || size != this.size)
      {
        sb = closeString ();
        sb.append ("/"+fm.getName ()+" findfont "+size+" scalefont setfont\n");
        font = fm;
        this.size = size;
      }
    return sb;
  }

  /**
    * Adds the code to the pending string. Returns what has to be written
    * before, which selects the font when it changes.
    */

  public StringBuffer addTo (FontMetrics fm, int size, int encoding)
  {
    StringBuffer sb = setFont (fm, size);
    if (encoding == '(' || encoding == ')' || encoding == '\\')
      pending.append ("\\"+(char) encoding);
    else if (encoding >= 32 && encoding < 127)
      pending.append ((char) encoding);
    else
      pending.append (String.format ("\\%03o", encoding));
    return sb;
  }

  /**
    * Shows a glyph by its name.
    */

  public StringBuffer addTo (FontMetrics fm, int size, String name)
  {
    StringBuffer sb = setFont (fm, size);
    sb.append (closeString ());
    sb.append ("/"+name+" glyphshow\n");
    return sb;
  }

  /**
    * Returns a new instruction list showing the pending string, empty when
    * nothing is pending.
    */

  public StringBuffer closeString ()
  {
    StringBuffer sb = new StringBuffer ("");
    if (pending.length () > 0)
      {
        sb.append ("("+pending+") show\n");
        pending.setLength (0);
      }
    return sb;
  }

  /**
    * Closes the pending string and saves the graphics state.
    */

  public StringBuffer gsave ()
  {
    return closeString ().append ("gsave\n");
  }

  /**
    * Restores the graphics state.
    */

  public StringBuffer grestore ()
  {
    return new StringBuffer ("grestore\n");
  }

  /**
    * Returns the font last selected, or null.
    */

  public FontMetrics getCurrentFont ()
  {
    return font;
  }

  /**
    * Returns the size last selected, or 0.
    */

  public int getCurrentSize ()
  {
    return size;
  }
}
