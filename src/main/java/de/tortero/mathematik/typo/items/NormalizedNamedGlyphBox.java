package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * The glyph box the sequencer makes for a glyph the font has by name only.
  */

public class NormalizedNamedGlyphBox extends GlyphBox
{
  /**
    * The glyph name in the font.
    */

  private String name;

  /**
    * Creates a glyph box for the glyph name showing codepoint.
    */

  public NormalizedNamedGlyphBox (FontMetrics fm, int size, String name,
                                  int codepoint)
  {
    super (fm, size, -1, codepoint);
    this.name = name;
    this.bbox = fm.getBoundingBox (name);
  }

  /**
    * Returns the width of the named glyph in current display size.
    */

  public int getWidth ()
  {
    return getFont ().getWidth (name) * getFontSize ();
  }

  /**
    * Shows the glyph by its name.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    return context.addTo (getFont (), getFontSize (), name);
  }
}
