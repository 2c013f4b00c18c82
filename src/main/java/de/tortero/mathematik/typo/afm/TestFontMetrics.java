/*
 * Loads the AFM file named by the single argument, then reads characters from standard input. For
 * each character the font defines, it prints the name and width, and before that the kerning with
 * the preceding defined character when that kerning is nonzero.
 */
package de.tortero.mathematik.typo.afm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * Attention: unlike TestParser, this test needs exactly one argument:
 * the name of the AFM file (with path).
 * this test reads and interpretes standard input.
 */
public class TestFontMetrics {
	
	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println("Usage: TestFontMetrics font.afm");
		} else {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(args[0]));
				FontMetrics afm = new AdobeFontMetrics(reader);
				reader.close();
				reader = new BufferedReader(new InputStreamReader(System.in));
				run(afm, reader);
			} catch (Exception e) {
				System.out.println("Unable to load " + args [0] + ": " + e.toString());
			}
		}
	}
		
	private static void run(FontMetrics afm, BufferedReader reader) {
		System.out.println("font " + afm.getName() + " loaded successfully.");
		// -1 means no defined character precedes, so the first character, and any character after
		// an undefined one, gets no kerning lookup.
		int last_ch = -1;
		try {
			int ch;
			// read returns one char at a time and -1 at end of input.
			while ((ch = reader.read()) >= 0) {
				if (afm.defined(ch)) {
					if (last_ch >= 0) {
						int kerning = afm.getKerning(last_ch, ch);
						if (kerning != 0)
							System.out.println("Kerning: " + kerning);
					}
					System.out.println("Got " + afm.getName(ch) + " with a width of " + afm.getWidth(ch));
					last_ch = ch;
				} else {
					System.out.println("Undefined char: " + ch);
					last_ch = -1;
				}
			}
		} catch (Exception e) {
			System.out.println("Error: " + e.toString());
		}
	}
}
