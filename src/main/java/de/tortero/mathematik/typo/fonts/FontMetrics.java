package de.tortero.mathematik.typo.fonts;

/**
 * Font metrics whose characters are addressed by code and by glyph name.
 */
public interface FontMetrics extends de.tortero.mathematik.typo.afm.FontMetrics {

    /**
     * Returns the code of the glyph, -1 when the glyph has no code, and a value that is neither
     * positive nor -1 when the font lacks the glyph.
     */
    public int getCodeByName(String name);
    public int getKerning(String name1, String name2);

    public int getWidth(String name);
    public int[] getBoundingBox(String name);

}
