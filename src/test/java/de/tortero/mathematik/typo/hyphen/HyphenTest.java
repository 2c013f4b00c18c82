/*
 * Tests pattern-driven hyphenation. The TestHyphen program runs end to end on a pattern file, and
 * SimpleHyphenator is then used directly to check how pattern digits combine, letter case, the
 * leftmin and rightmin limits, and the result for a word with no break.
 */
package de.tortero.mathematik.typo.hyphen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.tortero.mathematik.typo.Fixture;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

public class HyphenTest {

    private static SimpleHyphenator hyphenator(String patterns, int leftmin, int rightmin)
            throws Exception {
        return new SimpleHyphenator(HyphenationTableLoader.open(
                new BufferedReader(new StringReader(patterns))), leftmin, rightmin);
    }

    @Test
    public void testHyphenMarksBreaksAndCopiesTheRest() throws Exception {
        String rules = Fixture.file("hy3ph\nhen5at\n");
        assertEquals("Hy\\-phen\\-ation, of hy\\-phen.\n",
                Fixture.run(TestHyphen::main, "Hyphenation, of hyphen.\n", rules));
    }

    @Test
    public void highestDigitWinsAndOddAllowsBreak() throws Exception {
        SimpleHyphenator h = hyphenator("1b\na2b\nba3b\n", 1, 1);
        // Trace for abab: offset 1 gets 1 and 2 and keeps the even 2, so there is no break there;
        // offset 3 gets 1, 2 and 3 and keeps the odd 3.
        assertArrayEquals(new int[] { 3 }, h.hyphenate("abab"));
        assertArrayEquals(new int[] { 3 }, h.hyphenate("ABAB"));
    }

    @Test
    public void leftminAndRightminHold() throws Exception {
        // The pattern 1a allows a break before every a, at offsets 1 to 5 of six letters. Limits
        // of 2 and 2 keep offsets 2 to 4, and limits of 3 and 1 keep offsets 3 to 5.
        assertArrayEquals(new int[] { 2, 3, 4 }, hyphenator("1a\n", 2, 2).hyphenate("aaaaaa"));
        assertArrayEquals(new int[] { 3, 4, 5 }, hyphenator("1a\n", 3, 1).hyphenate("aaaaaa"));
    }

    @Test
    public void wordWithoutBreakGivesNull() throws Exception {
        // No pattern matches, so the result is null rather than an empty array.
        assertNull(hyphenator("1a\n", 2, 2).hyphenate("xyz"));
    }
}
