/*
 * Exposes the font-wide and per-character metrics of one AFM font through FontMetrics. The
 * constructor runs a Parser over the reader once and keeps its property table, character metrics
 * and kerning pairs. It copies the character metrics into an array indexed by code, so later
 * lookups by code are direct. Font-wide values are string properties parsed on each call.
 * Per-character queries pass through defined and return 0, null or an all-zero box for codes
 * without metrics.
 */
package de.tortero.mathematik.typo.afm;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Scanner;

public class AdobeFontMetrics implements FontMetrics {

    private Parser parser;
    private PropertyTable properties;
    protected CharacterMetricsTable cms;
    private int minCode, maxCode;
    private CharacterMetrics[] cm;
    protected KerningPairTable kpairs;

    public AdobeFontMetrics(BufferedReader reader)
            throws Parser.ParserException {
        Lex lex = new Lex(reader);
        this.parser = new Parser(lex);
        this.properties = this.parser.getProperties();
        this.cms = this.parser.getCharacterMetrics();
        // Slots are indexed directly by code, so the array spans 0 to maxCode. Codes below minCode
        // and codes without an entry stay null. A font without codes has -1 for both and no slot.
        this.cm = new CharacterMetrics[this.cms.maxCode() + 1];
        this.minCode = this.cms.minCode();
        this.maxCode = this.cms.maxCode();
        for (int i = Math.max(this.minCode, 0); i <= this.maxCode; i++)
            this.cm[i] = this.cms.get(i);
        this.kpairs = this.parser.getKerningPairs();
    }

    public AdobeFontMetrics(String filename)
            throws Parser.ParserException, FileNotFoundException {
        this(new BufferedReader(new FileReader(filename)));
    }

    /**
     * Returns the property as a string, or null when the table has no such key.
     */
    private String get(String property) {
        try {
            return (String) this.properties.get(property);
        } catch (PropertyTable.PropertyTableException ex) {
            return null;
        }
    }

    /**
     * Reads the first whitespace-separated integer of the property, so a value of "718" yields
     * 718; a missing property, or one that does not start with an integer, yields 0.
     */
    private int getInt(String property) {
        String v = this.get(property);
        if (v == null)
            return 0;
        try {
            Scanner scan = new Scanner(v);
            return scan.nextInt();
        } catch (Exception ex) {
            return 0;
        }
    }

    public String getName() {
        return this.get("FontName");
    }

    public String getName(int c) {
        if (this.defined(c))
            return this.cm[c].getName();
        else
            return null;
    }

    public int minCode() {
        return this.minCode;
    }

    public int maxCode() {
        return this.maxCode;
    }

    public int length() {
        return this.cms.length();
    }

    /**
     * The range checks run before the array access, so a code above maxCode never indexes past the
     * end of the array.
     */
    public boolean defined(int c) {
        return c >= this.minCode && c <= this.maxCode && this.cm[c] != null;
    }

    /**
     * Expects FontBBox to hold four integers in the order they are read, e.g. "-10 -200 1000 900"
     * gives {-10, -200, 1000, 900}; without that property the box stays all zeros.
     */
    public int[] getBoundingBox() {
        int[] box = new int[] { 0, 0, 0, 0 };
        String s = this.get("FontBBox");
        if (s != null) {
            Scanner scan = new Scanner(s);
            for (int i = 0; i < 4; i++)
                box[i] = scan.nextInt();
        }
        return box;
    }

    public int[] getBoundingBox(int c) {
        if (this.defined(c))
            return this.cm[c].getBoundingBox();
        else
            return new int[] { 0, 0, 0, 0 };
    }

    public int getVersalHeight() {
        return this.getInt("CapHeight");
    }

    public int getXHeight() {
        return this.getInt("XHeight");
    }

    public int getDescender() {
        return this.getInt("Descender");
    }

    public int getAscender() {
        return this.getInt("Ascender");
    }

    public int getWidth(int c) {
        if (this.defined(c))
            return this.cm[c].getWX();
        else
            return 0;
    }

    /**
     * Looks only in the code-keyed table, so a pair given just by glyph names counts here only
     * once KerningPairTable.resolve has mapped it to codes; the result is the horizontal offset,
     * or 0 when no pair exists.
     */
    public int getKerning(int c1, int c2) {
        if (this.kpairs.defined(c1, c2))
            return this.kpairs.get(c1, c2).getKerningX();
        else
            return 0;
    }

}
