package de.tortero.mathematik.typo.afm;

/**
 * A parser for AFM files.
 */
public class Parser {
	
	/**
	 * all exceptions are combined into this one.
	 * note: IOExeptions are not catched.
	 */
	public static class ParserException extends Exception {
	
		/** The position of the error is at the last token. */
		public final Lex.Token token;
	
		/** The error message. */
		public final String message;
	
		/**
		 * Constructor; all fields must be final.
		 */
		public ParserException(Lex.Token token, String message) {
			this.token = token;
			this.message = message;
		}
	
		/**
		 * convert exception to a string.
		 */
		public String toString() {
			return "at " + token + ": " + message;
		}
	}
	
	/** The input file is read by this lexer. */
	private final Lex lex;
	
	/** The last scanned token. */
	private Lex.Token token;
	
	/** The last scanned property table. */
	private PropertyTable properties;
	
	/** The last scanned character metrics table. */
	private CharacterMetricsTable cms;
	
	/** The last scanned kerning pair table. */
	private KerningPairTable kpairs;
	
	/** flag whether next token has to be fetched again */
	private boolean nextToken;
	
	/** current level of nesting */
	private int nestlevel;
	
	/** The version number */
	private String version;
	
	/**
	 * Constructor: parse the given file and throw an exception if there is a
	 * parse error. 
	 * Parse error: invalid keys, invalid values,
	 * redundant property entries.
	 * Use the get methods to retrieve the parsed data.
	 */
	public Parser(Lex l) throws ParserException {
		lex = l;
		properties = new PropertyTable();
		cms = new CharacterMetricsTable();
		kpairs = new KerningPairTable();
		// True means no token has been read yet, so the first getToken fetches from the lexer.
		nextToken = true;
		parse();
		// Pairs are resolved only after the whole file is parsed, so every character metric is
		// already in cms, whatever order the sections came in.
		kpairs.resolve(cms);
	}
	
	/**
	 * get the properties.
	 */
	public PropertyTable getProperties() {
		return properties;
	}
	
	/**
	 * get the character metrics table.
	 */
	public CharacterMetricsTable getCharacterMetrics() {
		return cms;
	}
	
	/**
	 * get the kerning pair table.
	 */
	public KerningPairTable getKerningPairs() {
		return kpairs;
	}
	
	/**
	 * get the version number.
	 */
	public String getVersion() {
		return version;
	}
	
	/**
	 * debugging only: print contents of the afm file
	 */
	public String toString() {
		return "Version: " + version + "\n"
				+ "Properties: " + properties.toString() + "\n"
				+ "CharacterMetrics: " + cms.toString() + "\n"
				+ "KerningPairs: " + kpairs.toString() + "\n";
	}
	
	//
	// private methods follow
	//
	
	/**
	 * advance token by reading next one
	 */
	private void nextToken() {
		// Every caller has read the current token first, so advancing normally just raises the
		// flag and the lexer is read lazily by the next getToken.
		if (nextToken) token = lex.getToken(); else nextToken = true;
	}
	
	/**
	 * get the current token, fetch it from lexer if necessary
	 */
	private Lex.Token getToken() {
		// Fetching clears the flag, so repeated calls return the same token until nextToken is
		// called.
		if (nextToken) {
			token =lex.getToken();
			nextToken = false;
		}
		return token;
	}
		
	/**
	 * check whether the current token is of the correct kind.
	 */
	private void expect(int sym, String message) throws ParserException {
		// Only the kind is checked and nothing is consumed; the token stays current so the caller
		// can read its object.
		if (getToken().symbol != sym)
			throw new ParserException(getToken(), message + " expected");
	}
	
	/**
	 * warning: this routine skips the current token!
	 * check whether the current token is of the correct kind.
	 * then advance.
	 */
	private void skip(int sym, String message) throws ParserException {
		expect(sym, message);
		nextToken();
	}

    /**
	 * add a property to the property table.
	 */
	private void addProperty(String key, Object val) throws ParserException {
		try {
			properties.add(key, val);
		} catch (PropertyTable.PropertyTableException e) {
			// A duplicate key is reported at the current token: the value, or the token after a
			// bare key.
			throw new ParserException(getToken(), e.toString());
		}
	}
		
	/**
	 * just a single line:
	 * KEY VALUE
	 */
	private void parseSimpleProperty() throws ParserException {
		// Symbol 4 is a key and symbol 6 a value.
		expect(4, "property");
		String key = (String) getToken().object;
		nextToken();
		// A key with no value token is stored with null, so it counts as defined but reads back as
		// null.
		if (getToken().symbol == 6) {
			addProperty(key, getToken().object);
			nextToken();
		} else {
			addProperty(key, null);
		}
	}
		
	/**
	 * parse a block of character metrics
	 * note: check whether all necessary values are specified are left to the
	 * class CharacterMetrics
	 */
	private void parseCharacterMetrics() throws ParserException {
		// Symbol 8 is one metrics line; the loop ends at the first other token, which is left for
		// the end-of-block check.
		while (getToken().symbol == 8) {
			String line = (String) getToken().object;
			try {
				CharacterMetrics m = new CharacterMetrics(line);
				cms.add(m);
			} catch (Exception e) {
				// Any failure building or adding a line is reported at that line's token.
				throw new ParserException(getToken(), e.toString());
			}
			nextToken();
		}
	}
		
	/**
	 * parse a block of kerning pairs.
	 * note: check whether all necessary values are specified are left to the
	 * class KerningPair
	 */
	private void parseKerningPairs() throws ParserException {
		while (getToken().symbol == 8) {
			String line = (String) getToken().object;
			try {
				KerningPair k = new KerningPair(line);
				kpairs.add(k);
			} catch (Exception e) {
				throw new ParserException(getToken(), e.toString());
			}
			nextToken();
		}
	}
		
	/**
	 * find str1 ... endstr2 or endstr1
	 * warning: no checking whether str2 is reachable from str1 is done.
	 */
	private void parseBlock() throws ParserException {
		// Level 1 is the top of the file and KernData adds a level, so CharMetrics is recognised
		// only at top level and KernPairs only inside KernData.
		nestlevel ++;
		expect(7, "start of a block");
		String starts = (String) getToken().object;
		nextToken();
		// The value after a block start is required but not kept.
		expect(6, "value of " + starts);
		nextToken();
		if (nestlevel == 1 && starts.equals("CharMetrics"))
			parseCharacterMetrics();
		else if (nestlevel == 2 && starts.equals("KernPairs"))
			parseKerningPairs();
		else
		{
			// skip block that we cant parse or don't want to.
			while (getToken().symbol == 8)
				nextToken();
		}
		// Any end-of-block token is accepted; the start name only appears in the message.
		expect(9, "End" + starts);
		nextToken();
		// Not restored when an exception escapes; the failing constructor leaves no parser to
		// reuse.
		nestlevel--;
	}
		
	/**
	 * parse a valid sequence of parseBlocks.
	 * note: check whether str2 is fixed to str1 is done by parseBlock.
	 */
	private void parseListOfBlocks() throws ParserException {
		// The first token that does not start a block is left for the caller.
		while (getToken().symbol == 7)
			parseBlock();
	}
		
	/**
	 * parse a KernData section, containing some ListOfBlocks.
	 */
	private void parseKernData() throws ParserException {
		nestlevel ++;
		skip(10, "StartKernData");
		parseListOfBlocks();
		skip (11, "EndKernData");
		nestlevel --;
	}
		
	/**
	 * parse a sequence over blocks, SimpleProperties and KernData.
	 * advance if and only if parsing is successful.
	 */
	private void parseListOfProperties() throws ParserException {
	    // Stops at the first token that is neither a block start, a key nor StartKernData, without
	    // consuming it.
	    loop:
		while (true) {
			switch (getToken().symbol) {
				case 7:
					parseBlock();
					continue;
				case 4:
					parseSimpleProperty();
					continue;
				case 10:
					parseKernData();
					continue;
				default:
					break loop;
			}
		}
	}
		
	/**
	 * parse the whole file.
	 */
	private void parse() throws ParserException {
		// StartFontMetrics must come first, followed by the version value.
		skip(2, "StartFontMetrics");
		expect(6, "version number");
		version = (String) getToken().object;
		// Reset before the body so that top-level blocks count as level 1.
		nestlevel = 0;
		nextToken();
		parseListOfProperties();
		skip(3, "EndFontMetrics");
		// Any token after EndFontMetrics other than end of input is an error.
		expect(1, "EOF");
	}
}
