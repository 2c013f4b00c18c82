package de.tortero.mathematik.typo.hyphen;

import de.tortero.mathematik.tries.TrieReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class TestHyphen
{
	// returns the word with the hyphen string inserted at each hyphenation point
	public static String hyphenateAndInsert(Hyphenator hyphenator, String line, String hyphen)
	{
		int[] positions = hyphenator.hyphenate(line);
		if (positions == null) return line;
		int[] word = new int[line.codePointCount(0, line.length())];
		for (int i = 0, j = 0; i < line.length(); i = line.offsetByCodePoints(i, 1), j++) {
			word[j] = line.codePointAt(i);
		}
		StringBuffer output = new StringBuffer();
		int counter = 0;
		// Positions arrive in ascending order, so a single pass with a counter inserts each hyphen
		// before its code point. Positions at or past the end are never inserted.
		for (int i = 0; i < word.length; i++) {
			if (counter < positions.length && positions[counter] == i) {
				output.append(hyphen);
				++counter;
			}
			output.appendCodePoint(word[i]);
		}
		return output.toString();
	}

	/**
	 * Reads stdin, hyphenates each run of letters and copies every other character unchanged. The
	 * rules file is the only argument.
	 */
	public static void main(String args[])
	{
		if (args.length != 1) {
			System.err.println("Usage: TestHyphen hyphen.rules");
		} else {
			try {
				// stdin and stdout buffered with the default charset
				BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
				BufferedWriter output = new BufferedWriter(new OutputStreamWriter(System.out));
	
				// use the default charset of the system
				TrieReader<HyphenationEntry> hyphenbase = HyphenationTableLoader.open(args[0]);
				SimpleHyphenator hyphenator = new SimpleHyphenator(hyphenbase);
				
				StringBuffer buffer = new StringBuffer();
				for (;;) {
					int codepoint = input.read();
					if (Character.isLetter(codepoint)) {
						buffer.appendCodePoint(codepoint);
					} else {
						if (buffer.length() > 0) {
							// Inserts the two characters \- at each break.
							String word = hyphenateAndInsert(hyphenator, buffer.toString(), "\\-");
							output.write(word, 0, word.length());
							buffer.setLength(0);
						}
						// The end of input comes here too, so the last word is written first.
						if (codepoint < 0) break;
						output.write(codepoint);
					}
				}
				output.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
