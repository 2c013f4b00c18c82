/*
 * Adapts the AFM metrics parsed by the superclass to the name-based FontMetrics interface, using
 * the inherited character table cms and kerning table kpairs. A name the font lacks gets a zero
 * value: code 0, kerning 0, width 0 or an all-zero box.
 */
package de.tortero.mathematik.typo.fonts.afm;

import de.tortero.mathematik.typo.afm.CharacterMetrics;
import de.tortero.mathematik.typo.afm.Parser;
import de.tortero.mathematik.typo.fonts.FontMetrics;

import java.io.FileNotFoundException;

/**
 * Font metrics read from an AFM file, with characters and kerning looked up by code and by glyph
 * name.
 */
public class AdobeFontMetrics extends de.tortero.mathematik.typo.afm.AdobeFontMetrics
        implements FontMetrics {

    public AdobeFontMetrics(String filename)
            throws Parser.ParserException, FileNotFoundException {
        super(filename);
    }

    /**
     * Returns 0 for a glyph the font lacks.
     */
    public int getCodeByName(String name) {
        CharacterMetrics m = this.cms.get(name);
        if (m != null)
            return m.getCode();
        else
            return 0;
    }

    public int getKerning(String name1, String name2) {
        // Checking defined first lets an unlisted pair give 0, meaning no adjustment, without
        // calling get on it.
        if (this.kpairs.defined(name1, name2))
            return this.kpairs.get(name1, name2).getKerningX();
        else
            return 0;
    }

    public int getWidth(String name) {
        CharacterMetrics m = this.cms.get(name);
        if (m != null)
            return m.getWX();
        else
            return 0;
    }

    public int[] getBoundingBox(String name) {
        CharacterMetrics m = this.cms.get(name);
        // A new array on each call means no caller shares the zero box with another.
        if (m != null)
            return m.getBoundingBox();
        else
            return new int[] { 0, 0, 0, 0 };
    }

}
