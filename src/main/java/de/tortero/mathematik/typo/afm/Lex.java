package de.tortero.mathematik.typo.afm;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * A line-oriented lexer for AFM files.
 * Symbols: 0 error, 1 end of input, 2 StartFontMetrics, 3 EndFontMetrics,
 * 4 key, 5 comment, 6 value, 7 start of a block, 8 line inside a block,
 * 9 end of a block, 10 StartKernData, 11 EndKernData.
 */
public class Lex {
	
	/** Names of the symbols, for printing only. */
	private static final String[] NAMES = { "error", "end of input",
			"StartFontMetrics", "EndFontMetrics", "key", "comment", "value",
			"start of block", "block line", "end of block", "StartKernData",
			"EndKernData" };
	
	/**
	 * A token: its line, its kind and its object.
	 */
	public static class Token {
	
		/** The line the token was read from. */
		public final int line;
	
		/** The kind of the token. */
		public final int symbol;
	
		/** The keyword, value, line or text of the token, or null. */
		public final Object object;
	
		/**
		 * Constructor; all fields must be final.
		 */
		public Token(int line, int symbol, Object object) {
			this.line = line;
			this.symbol = symbol;
			this.object = object;
		}
	
		/**
		 * convert token to a string.
		 */
		public String toString() {
			return "line " + line + ": " + NAMES[symbol]
					+ (object != null ? " " + object : "");
		}
	}
	
	/** The input file. */
	private final BufferedReader reader;
	
	/** The number of the last line read. */
	private int line;
	
	/** flag whether the lexer is inside a block */
	private boolean inBlock;
	
	/** The value that follows the last key, or the EOF token once reached. */
	private Token pending;
	
	/**
	 * Constructor: read tokens from the given reader.
	 */
	public Lex(BufferedReader reader) {
		this.reader = reader;
	}
	
	/**
	 * get the next token, skipping comments.
	 */
	public Token getToken() {
		Token t;
		do
			t = getTokenOrComment();
		while (t.symbol == 5);
		return t;
	}
	
	/**
	 * get the next token, comments included.
	 */
	public Token getTokenOrComment() {
		if (pending != null) {
			Token t = pending;
			// The EOF token stays pending, so it is returned again and again.
			if (t.symbol != 1)
				pending = null;
			return t;
		}
		String s;
		try {
			do {
				s = reader.readLine();
				if (s == null)
					return pending = new Token(line, 1, null);
				line++;
				s = s.trim();
			} while (s.length() == 0);
		} catch (IOException e) {
			return new Token(line, 0, e.toString());
		}
		int i = 0;
		while (i < s.length() && !Character.isWhitespace(s.charAt(i)))
			i++;
		String key = s.substring(0, i);
		String rest = s.substring(i).trim();
		if (key.equals("Comment"))
			return new Token(line, 5, rest);
		if (key.startsWith("End")) {
			inBlock = false;
			if (key.equals("EndFontMetrics"))
				return new Token(line, 3, null);
			if (key.equals("EndKernData"))
				return new Token(line, 11, null);
			return new Token(line, 9, key.substring(3));
		}
		if (inBlock)
			return new Token(line, 8, s);
		if (!Character.isLetter(s.charAt(0)))
			return new Token(line, 0, s);
		Token t;
		if (key.equals("StartKernData"))
			return new Token(line, 10, null);
		else if (key.equals("StartFontMetrics"))
			t = new Token(line, 2, null);
		else if (key.startsWith("Start")) {
			t = new Token(line, 7, key.substring(5));
			inBlock = true;
		} else
			t = new Token(line, 4, key);
		if (rest.length() > 0)
			pending = new Token(line, 6, rest);
		return t;
	}
}
