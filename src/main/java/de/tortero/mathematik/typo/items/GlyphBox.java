package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * Single sequence item for TrueType glyphs. This traditionally represents a
  * smallest unit box container for glyphs representing a single character, 
  * glued directly to other glyph boxes to compose words and not more.
  */

public class GlyphBox extends Box
{
  /**
    * Font metrics used to display this glyph.
    */

  private FontMetrics fm;

  /**
    * The user space encoding to draw.
    */

  private int encoding;

  /**
    * The default unicode codepoint.
    */

  private int codepoint;

  /**
    * The fontsize.
    */

  private int size;

  /**
    * The glyphs bounding box, since we get the dimensions from there
    * most often, provide a short cut.
    */

  protected int[] bbox;
 
  /**
    * Creates a glyph box with glyph id to use for generating PostScript output.
    */

  public GlyphBox (FontMetrics fm, int size, int encoding, int codepoint)
  {
    this.fm = fm;
    this.size = size;
    this.encoding = encoding;
    this.codepoint = codepoint;
    // The bounding box is fetched once here. Depth reads index 1 and height reads index 3, both
    // scaled by size.
    this.bbox = fm.getBoundingBox (encoding);
  }

  /**
    * Creates a glyph box from encoding only, using it as codepoint as well.
    */

  public GlyphBox (FontMetrics fm, int size, int encoding)
  {
    // This constructor takes the codepoint to be equal to the encoding.
    this.fm = fm;
    this.size = size;
    this.encoding = encoding;
    this.codepoint = encoding;
    this.bbox = fm.getBoundingBox (encoding);
  }

  /**
    * Returns the width of the glyph in current display size. This is a constant
    * attribute for glyph boxes.
    */

  public int getWidth ()
  {
    // Font width times size, e.g. 500 at size 12 gives 6000, written as 6.0 in output.
    return fm.getWidth (encoding) * size;
  }

  /**
    * Returns the glyph height in current display size.
    * Glyphs can only grow upwards, so filter negativ heights (descent).
    */

  public int getHeight ()
  {
    // E.g. box top 700 at size 10 gives height 7000. A glyph wholly below the baseline reports 0.
    int h = bbox[3]*size;
    if (h < 0)
      return 0;
    else
      return h;
  }

  /**
    * Returns the glyph depth in current display size.
    * A negative lower y-Coordinate becomes a positive depth, anything
    * above the baseline gives depth 0.
    */

  public int getDepth ()
  {
    // E.g. box bottom -200 at size 10 gives depth 2000. A glyph wholly above the baseline reports
    // 0.
    int d = -bbox[1]*size;
    if (d < 0)
      return 0;
    else
      return d;
  }

  /**
    * Returns the codepoint of this box.
    */

  public int getChar ()
  {
    return codepoint;
  }

  /**
    * Returns the FontMetrics instance describing the font used by this item.
    */

  public FontMetrics getFont ()
  {
    return fm;
  }

  /**
    * Returns the fontsize of this glyph item.
    */

  public int getFontSize ()
  {
    return size;
  }

  /**
    * Produces the PostScript code instruction list for this char box.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    // The glyph goes through the context, which collects characters that closeString later
    // flushes.
    return context.addTo (fm, size, encoding);
  }

  /**
    * Returns a short description of this glyph box.
    */

  public String toString ()
  {
    return "glyph box "+((char) codepoint)+" of width "+getWidth ();
  }
}
