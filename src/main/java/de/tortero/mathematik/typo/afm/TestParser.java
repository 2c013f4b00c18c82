/*
 * Parses AFM data read from standard input and prints the parser's dump of version, properties,
 * metrics and kerning pairs, or the parse error.
 */
package de.tortero.mathematik.typo.afm;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * just for test purpose
 */
public class TestParser {
	
	public static void main(String[] args) {
		BufferedReader reader =
				new BufferedReader(new InputStreamReader(System.in));
		Lex lex = new Lex(reader);
		try {
			Parser parser = new Parser(lex);
			System.out.println (parser);
		} catch (Exception e) {
			System.out.println("Parse error: " + e.toString());
		}
	}
}
