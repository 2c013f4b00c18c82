/*
 * Checks font metrics read from the AFM fixture, looked up by glyph name and by code, and the
 * code-to-name lookup of the Adobe glyph list once its initializer has filled it.
 */
package de.tortero.mathematik.typo.fonts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.tortero.mathematik.typo.Fixture;
import de.tortero.mathematik.typo.fonts.afm.AdobeFontMetrics;
import de.tortero.mathematik.typo.fonts.afm.AdobeGlyphList;
import de.tortero.mathematik.typo.fonts.afm.AdobeGlyphListInitializer;

import org.junit.Test;

public class FontsTest {

    @Test
    public void metricsByName() throws Exception {
        FontMetrics fm = new AdobeFontMetrics(Fixture.file(Fixture.AFM));
        assertEquals(177, fm.getCodeByName("endash"));
        // An encoded glyph gives its code and eacute gives -1. A name the metrics lack gives a
        // value not above zero that still differs from -1, so the two cases can be told apart.
        assertEquals(-1, fm.getCodeByName("eacute"));
        int absent = fm.getCodeByName("zcaron");
        assertTrue(absent <= 0 && absent != -1);
        assertEquals(-30, fm.getKerning("f", "eacute"));
        assertEquals(-80, fm.getKerning(65, 86));
        // Kerning pairs are ordered: A then V kerns, while V then A gives zero.
        assertEquals(0, fm.getKerning("V", "A"));
        assertEquals(450, fm.getWidth("eacute"));
        assertArrayEquals(new int[] { 20, -10, 430, 680 }, fm.getBoundingBox("eacute"));
        assertEquals(0, fm.getWidth("zcaron"));
    }

    @Test
    public void glyphListKeepsFirstName() {
        AdobeGlyphList agl = new AdobeGlyphList();
        AdobeGlyphListInitializer.init(agl);
        assertEquals("eacute", agl.getName(233));
        assertEquals("Cdot", agl.getName(266));
        assertEquals("mu", agl.getName(181));
        assertNull(agl.getName(0x10FFFF));
    }
}
