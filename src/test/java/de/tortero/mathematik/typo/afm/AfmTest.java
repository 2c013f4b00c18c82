/*
 * Checks the AFM lexer and parser against Fixture.AFM in two ways: through the printed output of
 * the TestLex, TestParser, TestFontMetrics and TestAV commands, and through direct lookups in the
 * tables a Parser builds. The expected line numbers and counts follow the fixture's layout.
 */
package de.tortero.mathematik.typo.afm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.tortero.mathematik.typo.Fixture;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;

public class AfmTest {

    /**
     * Parsing happens during construction, so malformed text throws here, which
     * propertyGivenTwiceIsRejected relies on.
     */
    private static Parser parse(String text) throws Parser.ParserException {
        return new Parser(new Lex(new BufferedReader(new StringReader(text))));
    }

    @Test
    public void testLexPrintsEveryTokenWithComments() throws Exception {
        String out = Fixture.run(TestLex::main, Fixture.AFM);
        assertTrue(out.startsWith("line 1: StartFontMetrics\nline 1: value 2.0\n"
                + "line 2: comment a test font\nline 3: key FontName\nline 3: value Test-Roman\n"));
        assertTrue(out.contains("line 7: start of block CharMetrics\nline 7: value 11\n"
                + "line 8: block line C 32 ; WX 250 ; N space ; B 0 0 0 0 ;\n"));
        // The lexer strips End from EndKernPairs, so the block end carries the name KernPairs.
        assertTrue(out.endsWith("line 24: end of block KernPairs\nline 25: EndKernData\n"
                + "line 26: EndFontMetrics\n"));
    }

    @Test
    public void testParserPrintsTheTables() throws Exception {
        String out = Fixture.run(TestParser::main, Fixture.AFM);
        assertTrue(out.startsWith("Version: 2.0\n"));
        assertTrue(out.contains("FontName=Test-Roman"));
        assertTrue(out.contains("character metrics of endash"));
        assertTrue(out.contains("kerning pair (A, V) = (-80, 0)"));
    }

    @Test
    public void testParserReportsMissingEnd() throws Exception {
        String text = Fixture.AFM.replace("EndFontMetrics\n", "");
        assertEquals("Parse error: at line 25: end of input: EndFontMetrics expected\n",
                Fixture.run(TestParser::main, text));
    }

    @Test
    public void testFontMetricsPrintsWidthsAndKerning() throws Exception {
        String out = Fixture.run(TestFontMetrics::main, "AV W", Fixture.file(Fixture.AFM));
        // W, code 87, is not in the fixture, while A and V kern by -80.
        assertEquals("font Test-Roman loaded successfully.\n"
                + "Got A with a width of 700\nKerning: -80\nGot V with a width of 600\n"
                + "Got space with a width of 250\nUndefined char: 87\n", out);
        // a font whose characters have names only
        String uncoded = Fixture.file(Fixture.AFM.replaceAll("C \\d+ ;", "C -1 ;"));
        // Replacing every C n with C -1 leaves no glyph with a code, so even A is undefined.
        assertEquals("font Test-Roman loaded successfully.\nUndefined char: 65\n",
                Fixture.run(TestFontMetrics::main, "A", uncoded));
    }

    @Test
    public void testAVReadsItsFixedPath() throws Exception {
        String out = Fixture.run(TestAV::main, "");
        // Either outcome passes, depending on whether this path exists on the machine.
        if (new File("/usr/local/teTeX/share/texmf-dist/fonts/afm/adobe/times/ptmr8a.afm").exists())
            assertTrue(out.contains("width of A = ") && out.contains("kerning = "));
        else
            assertTrue(out.contains("FileNotFoundException"));
    }

    @Test
    public void metricsAndPairsAreFoundByCodeAndByName() throws Exception {
        // KPH gives the pair by hex codes: 0x61 is 97 and 0x66 is 102, the fixture's a and f.
        Parser p = parse(Fixture.AFM.replace("KPX f eacute -30", "KPH <61> <66> -5 0"));
        CharacterMetricsTable cms = p.getCharacterMetrics();
        assertEquals(700, cms.get(65).getWX());
        assertEquals(450, cms.get("eacute").getWX());
        // eacute is found by name, but its code -1 is not entered as a key.
        assertFalse(cms.defined(-1));
        KerningPairTable kp = p.getKerningPairs();
        assertEquals(-80, kp.get(65, 86).getKerningX());
        assertEquals(-5, kp.get("a", "f").getKerningX());
    }

    @Test
    public void unknownBlockIsSkipped() throws Exception {
        Parser p = parse(Fixture.AFM.replace("EndFontMetrics",
                "StartComposites 1\nCC Aacute 2 ; PCC A 0 0 ; PCC acute 195 212 ;\n"
                + "EndComposites\nEndFontMetrics"));
        // The lexer returns the Composites lines as block lines until EndComposites, and the
        // character count stays 11.
        assertEquals(11, p.getCharacterMetrics().length());
    }

    @Test
    public void propertyGivenTwiceIsRejected() {
        try {
            parse(Fixture.AFM.replace("Ascender 700", "Ascender 700\nAscender 710"));
            fail();
        } catch (Parser.ParserException e) {
            assertTrue(e.toString().contains("property multiply defined: Ascender 710"));
        }
    }

    @Test
    public void lexerSendsErrorForLineWithoutLetter() {
        Lex lex = new Lex(new BufferedReader(new StringReader("FontName X\n12 bad\n")));
        // FontName X yields a key and then its pending value. 12 bad starts with a digit and
        // becomes an error. End of input then repeats, because the EOF token stays pending.
        assertEquals(4, lex.getToken().symbol);
        assertEquals(6, lex.getToken().symbol);
        assertEquals(0, lex.getToken().symbol);
        assertEquals(1, lex.getToken().symbol);
        assertEquals(1, lex.getToken().symbol);
    }
}
