/*
 * Declares the metric queries a font offers: its name, code range and presence, bounding boxes,
 * font-wide vertical values, character widths and kerning, with character codes as the lookup key.
 */
package de.tortero.mathematik.typo.afm;

public interface FontMetrics {

    public String getName();
    public String getName(int code);

    public int minCode();
    public int maxCode();
    public int length();
    public boolean defined(int code);

    public int[] getBoundingBox();
    public int[] getBoundingBox(int code);

    public int getVersalHeight();
    public int getXHeight();
    public int getDescender();
    public int getAscender();

    public int getWidth(int code);
    public int getKerning(int code1, int code2);

}
