/*
 * Tokenizes standard input with comments included and prints each token until the lexer returns
 * the end or error symbol, reporting the error case.
 */
package de.tortero.mathematik.typo.afm;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * just for test purpose
 */
public class TestLex {
	
	public static void main(String[] args) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		Lex lex = new Lex(reader);
		Lex.Token t;
		while (true) {
			t = lex.getTokenOrComment();
			// 1: end of input, 0: error
			if (t.symbol == 1 || t.symbol == 0)
				break;
			System.out.println(t);
		}
		if (t.symbol == 0)
			System.out.println("error!");
	}
}
