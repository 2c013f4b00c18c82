package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * The glyph box the sequencer makes for a glyph the font has by code.
  */

public class NormalizedGlyphBox extends GlyphBox
{
  /**
    * Creates a glyph box for the font code encoding showing codepoint.
    */

  public NormalizedGlyphBox (FontMetrics fm, int size, int encoding,
                             int codepoint)
  {
    super (fm, size, encoding, codepoint);
  }

  /**
    * Creates a glyph box from encoding only, using it as codepoint as well.
    */

  public NormalizedGlyphBox (FontMetrics fm, int size, int encoding)
  {
    super (fm, size, encoding);
  }
}
