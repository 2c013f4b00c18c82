/*
 * Tests the item layer against the AFM fixture, which is loaded once for the class. It covers the
 * demo programs that print EPS or fitter reports, the Sequencer that turns code points into glyph
 * boxes, kerning, glue and penalties, the first-fit and best-fit line breakers, glue fitting,
 * PostScript text output and vertical stacking. The describe helper prints a sequence one word per
 * item, so most checks compare plain strings. Item widths are font units times the size, so a
 * kerning of -80 at size 10 becomes -800.
 */
package de.tortero.mathematik.typo.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.tortero.mathematik.typo.Fixture;
import de.tortero.mathematik.typo.fonts.FontMetrics;
import de.tortero.mathematik.typo.fonts.afm.AdobeFontMetrics;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ItemsTest {

    private static String afm;
    private static FontMetrics fm;

    @BeforeClass
    public static void font() throws Exception {
        afm = Fixture.file(Fixture.AFM);
        fm = new AdobeFontMetrics(afm);
    }

    /** Runs the text through a sequencer at size 10. */
    private static HorizontalSequence sequence(String text) {
        HorizontalSequence hs = new SimpleHorizontalSequence();
        Sequencer sq = new Sequencer(hs, fm, 10);
        // Each code point goes in on its own, and finish ends the input before the sequence is
        // read.
        text.codePoints().forEach(sq::add);
        sq.finish();
        return hs;
    }

    /** One word an item: glyphs by name, kerning and glue by width, penalties. */
    private static String describe(Iterable<Item> items) {
        StringBuilder sb = new StringBuilder();
        for (Item i : items) {
            if (sb.length() > 0)
                sb.append(' ');
            if (i.isKerning())
                sb.append("k").append(i.getWidth());
            else if (i.isBox())
                sb.append(i instanceof NormalizedNamedGlyphBox ? "named:" : "")
                  .append(fm.getName(i.getChar()) != null ? fm.getName(i.getChar()) : i.getChar());
            else if (i.isGlue())
                sb.append("g").append(i.getWidth());
            else
                sb.append(i.getHyphen() != null ? "hyph" : "pen").append(i.getPenalty());
        }
        return sb.toString();
    }

    @Test
    public void testBoxesWritesKernedLines() throws Exception {
        String eps = Fixture.run(TestBoxes::main, "AV a\nfa\n", afm, "10", "12");
        // The arguments are the font file, size 10 and line spacing 12, so the A and V kerning of
        // -800 appears as a move of -0.8.
        assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0\n%%BoundingBox: -10 "));
        assertTrue(eps.contains("/Test-Roman findfont 10 scalefont setfont\n"
                + "(A) show\n-0.8 0 rmoveto\n(V a) show\n"));
        assertTrue(eps.contains("0 -12.0 rmoveto\ncurrentpoint\n(fa) show\n"));
        // a last line without a newline
        eps = Fixture.run(TestBoxes::main, "AV a\nfa", afm, "10", "12");
        assertTrue(eps.contains("(fa) show\n"));
    }

    @Test
    public void testFramedBoxesFramesEachGlyph() throws Exception {
        String eps = Fixture.run(TestFramedBoxes::main, "AV\n", afm, "10", "12");
        // Each glyph gets a red frame drawn with relative lines before it is shown.
        assertTrue(eps.contains("1 0 0 setrgbcolor\n7.0 0 rlineto\n0 7.0 rlineto\n-7.0 0 rlineto\n"));
        assertTrue(eps.contains("(A) show\n-0.8 0 rmoveto\n"));
        eps = Fixture.run(TestFramedBoxes::main, "A\nV", afm, "10", "12");
        assertTrue(eps.contains("(V) show\n"));
    }

    @Test
    public void testFitterFillsTheWidth() throws Exception {
        String out = Fixture.run(TestFitter::main, "AV a a\n", afm, "10", "30000");
        assertTrue(out.contains("glue box {width = 3900, stretchability = 0, shrinkability = 2080}"));
        assertTrue(out.endsWith("width = 30000\nstretchability = 0\nshrinkability = 4160\n"));
    }

    @Test
    public void testCenteringFramedParBreaksAndCenters() throws Exception {
        for (String lb : new String[] { "first", "best" }) {
            // Both strategies, chosen by the last argument, must break at the discretionary hyphen
            // in a column of 40, which prints as a-.
            String eps = Fixture.run(TestCenteringFramedPar::main, "aaaa aa\\-aa aaaa\n",
                    afm, "10", "12", "40", lb);
            assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0\n%%BoundingBox: -10 "));
            assertTrue(eps.contains("(a-) show"));
        }
    }

    @Test
    public void sequencerKernsAndMakesDashesAndHyphenations() {
        assertEquals("A k-800 V", describe(sequence("AV")));
        // Two hyphens make an en dash, three an em dash, and one stays a hyphen. Each is followed
        // by a penalty of 1, so a line may break after it.
        assertEquals("a endash pen1 a emdash pen1 a hyphen pen1 a",
                describe(sequence("a--a---a-a")));
        // These dashes, typed directly, print as code points because the metrics have no name for
        // those codes.
        assertEquals("a 8211 pen1 a 8212 pen1 a", describe(sequence("a\u2013a\u2014a")));
        assertEquals("a hyph1 a", describe(sequence("a\\-a")));
        // é is not encoded in the font, so it becomes a named glyph box for 233, still kerned
        // after f by -30 times 10.
        assertEquals("f k-300 named:233 g2500 a", describe(sequence("f\u00e9 a")));
        // A character the font cannot show leaves no item.
        assertEquals("a a", describe(sequence("a\u0416a")));
        // \u00b1 has the code point 177 of the en dash but stays apart from the hyphen: 5000 + 3000
        assertEquals(8000, sequence("\u00b1-").getWidth().getWidth());
    }

    private static List<String> lines(LineBreaker lb, String text, int width) {
        List<String> lines = new ArrayList<String>();
        lb.setLineWrapper(hs -> {
            // Every line must fit once all of its shrink is taken.
            assertTrue(hs.getWidth().getWidth() - hs.getWidth().getShrinkability() <= width);
            lines.add(describe(hs));
            return hs;
        });
        HorizontalSequence hs = sequence(text);
        // A closing zero penalty gives the last line a break point, printed as pen0.
        hs.add(new Penalty(0, false));
        lb.breakParagraph(hs, width, 12000);
        return lines;
    }

    @Test
    public void lineBreakersKeepWidthAndHyphenOnlyAtBreak() {
        String text = "aaaa aa\\-aa aaaa aa\\-aa";
        List<String> expected = List.of("a a a a g2500 a a hyphen", "a a g2500 a a a a",
                "a a hyph1 a a pen0");
        // A hyphenation penalty becomes a hyphen glyph only where a line breaks on it; elsewhere
        // it stays hyph1.
        assertEquals(expected, lines(new FirstFitLineBreaker(), text, 40000));
        assertEquals(expected, lines(new BestFitLineBreaker(), text, 40000));
        // first fit shrinks the line, best fit prefers the hyphen
        text = "aaaa aaaa aaa\\-a aa";
        assertEquals(List.of("a a a a g2500 a a a a g2500 a a a hyph1 a", "a a pen0"),
                lines(new FirstFitLineBreaker(), text, 64000));
        assertEquals(List.of("a a a a g2500 a a a a g2500 a a a hyphen", "a g2500 a a pen0"),
                lines(new BestFitLineBreaker(), text, 64000));
        // a line exactly as wide as the paragraph fits
        assertEquals(List.of("a a hyph1 a a hyphen", "a a pen0"),
                lines(new BestFitLineBreaker(), "aa\\-aa\\-aa", 23000));
        // the glue after " - " moves on with its word when the line ends in a hyphen, and is
        // stretched once
        FirstFitLineBreaker lb = new FirstFitLineBreaker();
        List<Integer> widths = new ArrayList<Integer>();
        lb.setHorizontalBoxWrapper(box -> { widths.add(box.getWidth()); return box; });
        HorizontalSequence hs = sequence("aaaa - aa\\-aa aaaa");
        hs.add(new Penalty(0, false));
        lb.breakParagraph(hs, 44000, 12000);
        assertEquals(List.of(44000, 44000), widths);
    }

    /** Fits glue, a box of 1000 and glue to width; returns the two glue widths. */
    private static List<Integer> fit(int width, int stretch1, int stretch2, int shrink) {
        // The second glue gets three times the shrink, so shrinking splits 1 to 3.
        Glue g1 = new Glue(1000, stretch1, shrink), g2 = new Glue(1000, stretch2, 3 * shrink);
        HorizontalSequence hs = new SimpleHorizontalSequence();
        hs.add(g1);
        hs.add(new KerningBox(1000));
        hs.add(g2);
        HorizontalFitter.fit(hs, width);
        return List.of(g1.getWidth(), g2.getWidth());
    }

    @Test
    public void fitterSharesByStretchAndShrink() {
        // Here 400 extra split 100 to 300 gives 1100 and 1300, and in the next check 400 short
        // split 1 to 3 gives 900 and 700.
        assertEquals(List.of(1100, 1300), fit(3400, 100, 300, 0));
        assertEquals(List.of(900, 700), fit(2600, 0, 0, 100));
        // centring glue shares equally, and nothing is lost to rounding
        assertEquals(List.of(1500, 1501), fit(4001, 1073741823, 1073741823, 0));
        assertEquals(List.of(1000, 1000), fit(2000, 100, 300, 0));
        // a second adjustment replaces the first
        Glue g = new Glue(100, 30, 20);
        g.stretch(10);
        g.shrink(10);
        // Both adjustments count from the natural glue. Shrinking by 10 gives width 90 and moves
        // 10 from shrinkability (20 to 10) to stretchability (30 to 40), with no trace of the
        // earlier stretch.
        assertEquals(List.of(90, 40, 10),
                List.of(g.getWidth(), g.getStretchability(), g.getShrinkability()));
    }

    @Test
    public void postScriptContextEscapesAndSwitchesFonts() {
        PostScriptContext pc = new PostScriptContext();
        // The first character sets the font. The same font and size then add nothing, as the text
        // string stays open.
        assertEquals("/Test-Roman findfont 10 scalefont setfont\n", pc.addTo(fm, 10, '(').toString());
        assertEquals("", pc.addTo(fm, 10, ')').toString());
        pc.addTo(fm, 10, '\\');
        pc.addTo(fm, 10, 177);
        // Parentheses and backslash get a backslash, and code 177 is written as octal 261. A size
        // change shows the open string before it sets the new size.
        assertEquals("(\\(\\)\\\\\\261) show\n/Test-Roman findfont 12 scalefont setfont\n",
                pc.addTo(fm, 12, 'a').toString());
        assertEquals(12, pc.getCurrentSize());
        // A glyph given by name shows the open string and uses glyphshow.
        assertEquals("(a) show\n/eacute glyphshow\n", pc.addTo(fm, 12, "eacute").toString());
        assertEquals("", pc.closeString().toString());
    }

    @Test
    public void verticalBoxStacksByBaselineSkip() {
        VerticalBox vb = new VerticalBox(12000);
        assertEquals(0, vb.getDepth());
        vb.add(new GlyphBox(fm, 10, 'a'));
        vb.add(new GlyphBox(fm, 10, 'A'));
        vb.add(new GlyphBox(fm, 10, 'a'));
        assertEquals(7000, vb.getWidth());
        assertEquals(4500, vb.getHeight());
        // Width is the widest glyph and height that of the first. Depth runs from the first
        // baseline: two skips of 12000 plus 100 below the last.
        assertEquals(24100, vb.getDepth());
    }
}
