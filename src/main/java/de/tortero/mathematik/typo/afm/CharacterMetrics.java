/*
 * Parses one character-metrics line of an AFM file, such as "C 65 ; WX 600 ; N A ; B 10 0 590 700
 * ;", into a property table and a name. The constructor primes an inner tokenizer with the first
 * token and runs parse, which reads semicolon-separated entries through parseProperty. That method
 * records the code and name in fields as well as in properties. The getters then read the stored
 * integer properties and return zeros when a value is absent.
 */
package de.tortero.mathematik.typo.afm;

public class CharacterMetrics {

    /**
     * Carries the whole offending line and a message; toString joins them as message, colon, line.
     */
    public static class ParserException extends Exception {

        public final String line, message;

        public ParserException(String line, String message) {
            this.line = line;
            this.message = message;
        }

        public String toString() {
            return this.message + ": " + this.line;
        }

    }

    /**
     * Tokenizer over a single line: ch holds the current character, index the position of the next
     * one, and sy together with ident or intval describes the token most recently produced by
     * getsy.
     */
    private class Lex {
        private String line;
        private int index;
        private char ch;
        private boolean eof;
        /**
         * At the end of the line this sets eof and leaves ch unchanged, so callers must test eof
         * before looking at ch.
         */
        private void nextch() {
            if (this.eof)
                return;
            if (this.index == this.line.length()) {
                this.eof = true;
            } else {
                this.ch = this.line.charAt(this.index);
                this.index++;
            }
        }
        public static final int EOF = 0;
        public static final int ERROR = 1;
        public static final int SEMICOLON = 2;
        public static final int IDENTIFIER = 3;
        public static final int INTEGER = 4;
        public int sy;
        public String ident;
        public int intval;
        /**
         * Skips whitespace and reads one token. An identifier starts with a letter or '.' and runs
         * to the next whitespace, so a ';' written directly after a name becomes part of that
         * name. A number is an optional '-' followed by digits; a lone '-' fails to parse and
         * yields ERROR.
         */
        public void getsy() {
            String s;
            while (!this.eof && Character.isWhitespace(this.ch))
                this.nextch();
            if (this.eof) {
                this.sy = EOF;
            } else if (this.ch == ';') {
                this.nextch();
                this.sy = SEMICOLON;
            } else if (Character.isLetter(this.ch) || this.ch == '.') {
                this.ident = new Character(this.ch).toString();
                this.nextch();
                while (!this.eof && !Character.isWhitespace(this.ch)) {
                    this.ident += this.ch;
                    this.nextch();
                }
                this.sy = IDENTIFIER;
            } else if (this.ch == '-' || Character.isDigit(this.ch)) {
                s = new Character(this.ch).toString();
                this.nextch();
                while (!this.eof && Character.isDigit(this.ch)) {
                    s += this.ch;
                    this.nextch();
                }
                try {
                    this.intval = Integer.parseInt(s, 10);
                    this.sy = INTEGER;
                } catch (NumberFormatException ex) {
                    this.sy = ERROR;
                }
            } else if (this.ch == '<') {
                // hexadecimal value enclosed in angle brackets
                s = "";
                this.nextch();
                while (!this.eof && this.ch != '>') {
                    s += this.ch;
                    this.nextch();
                }
                try {
                    // Everything up to '>' is read as hex, so <41> gives 65; an empty or non-hex
                    // body yields ERROR.
                    this.intval = Integer.parseInt(s, 16);
                    this.sy = INTEGER;
                } catch (NumberFormatException ex) {
                    this.sy = ERROR;
                }
                // Consumes the closing '>'; if the line ended first, nextch just stays at eof.
                this.nextch();
            } else {
                this.sy = ERROR;
            }
        }
        public Lex(String line) {
            this.line = line;
            this.index = 0;
            this.eof = false;
            // Loads the first character so that getsy starts with ch already set.
            this.nextch();
        }
    }

    private void expect(int sy, String item)
            throws CharacterMetrics.ParserException {
        if (this.lex.sy != sy)
            throw new CharacterMetrics.ParserException(this.line,
                                                       item + " expected");
    }

    private int fetchint(String item)
            throws CharacterMetrics.ParserException {
        this.expect(Lex.INTEGER, "integer");
        int x = this.lex.intval;
        this.lex.getsy();
        return x;
    }

    private String fetchident(String item)
            throws CharacterMetrics.ParserException {
        this.expect(Lex.IDENTIFIER, item);
        String s = this.lex.ident;
        this.lex.getsy();
        return s;
    }

    /**
     * Turns a PropertyTable failure into a ParserException tied to this line, so callers see a
     * single exception type.
     */
    private void addProperty(String key, Object value)
            throws CharacterMetrics.ParserException {
        try {
            this.properties.add(key, value);
        } catch (PropertyTable.PropertyTableException ex) {
            throw new CharacterMetrics.ParserException(this.line, ex.toString());
        }
    }

    private void addIntegerProperty(String key, int value)
            throws CharacterMetrics.ParserException {
        this.addProperty(key, new Integer(value));
    }

    private void parseProperty()
            throws CharacterMetrics.ParserException {
        String keyword = this.fetchident("property");
        // C and CX both set the code field that CharacterMetricsTable keys on, and both are stored
        // under the single property C.
        if (keyword.equals("C") || keyword.equals("CX")) {
            this.code = this.fetchint(keyword);
            this.addIntegerProperty("C", this.code);
        } else if (keyword.equals("W")) {
            int x = this.fetchint("WX");
            int y = this.fetchint("WY");
            this.addIntegerProperty("WX", x);
            this.addIntegerProperty("WY", y);
        } else if (keyword.equals("W0")) {
            int x = this.fetchint("W0X");
            int y = this.fetchint("W0Y");
            this.addIntegerProperty("W0X", x);
            this.addIntegerProperty("W0Y", y);
        } else if (keyword.equals("W1")) {
            int x = this.fetchint("W1X");
            int y = this.fetchint("W1Y");
            this.addIntegerProperty("W1X", x);
            this.addIntegerProperty("W1Y", y);
        } else if (keyword.equals("WX")) {
            this.addIntegerProperty("WX", this.fetchint("WX"));
            this.addIntegerProperty("WY", 0);
        } else if (keyword.equals("WY")) {
            this.addIntegerProperty("WY", this.fetchint("WY"));
            this.addIntegerProperty("WX", 0);
        } else if (keyword.equals("VV")) {
            int x = this.fetchint("VVX");
            int y = this.fetchint("VVY");
            this.addIntegerProperty("VVX", x);
            this.addIntegerProperty("VVY", y);
        } else if (keyword.equals("N")) {
            // The name field keeps ".notdef" for getName and the tables, but no N property is
            // added for it.
            this.name = this.fetchident("name");
            if (!this.name.equals(".notdef"))
                this.addProperty("N", this.name);
        } else if (keyword.equals("B")) {
            int llx = this.fetchint("B llx");
            int lly = this.fetchint("B lly");
            int urx = this.fetchint("B urx");
            int ury = this.fetchint("B ury");
            this.addIntegerProperty("B.llx", llx);
            this.addIntegerProperty("B.lly", lly);
            this.addIntegerProperty("B.urx", urx);
            this.addIntegerProperty("B.ury", ury);
        } else if (keyword.equals("L")) {
            // ligature entries are read but not stored
            this.fetchident("successor");
            this.fetchident("ligature");
        }
    }

    /**
     * Reads entries separated by semicolons, skipping empty entries such as ";;" and a trailing
     * ';'. A keyword that parseProperty does not recognize consumes nothing after itself, so its
     * arguments stop the loop and produce "syntax error". An empty line fails at once with
     * "property expected".
     */
    private void parse()
            throws CharacterMetrics.ParserException {
        this.parseProperty();
        while (this.lex.sy == Lex.SEMICOLON) {
            this.lex.getsy();
            if (this.lex.sy != Lex.SEMICOLON && this.lex.sy != Lex.EOF)
                this.parseProperty();
        }
        if (this.lex.sy != Lex.EOF)
            throw new CharacterMetrics.ParserException(this.line,
                                                       "syntax error");
    }

    private int code;
    private String line;
    private String name;
    private PropertyTable properties;
    private Lex lex;

    public String toString() {
        if (this.name != null)
            return "character metrics of " + this.name +
                    ": " + this.properties.toString();
        else
            return "character metrics " + this.properties.toString();
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public boolean defined(String property) {
        return this.properties.defined(property);
    }

    /**
     * Throws when the property is absent; getWX, getWY and getBoundingBox turn that into 0.
     */
    public int get(String property)
            throws PropertyTable.PropertyTableException {
        return ((Integer) this.properties.get(property)).intValue();
    }

    public int getWX() {
        try {
            return this.get("WX");
        } catch (PropertyTable.PropertyTableException ex) {
            return 0;
        }
    }

    public int getWY() {
        try {
            return this.get("WY");
        } catch (PropertyTable.PropertyTableException ex) {
            return 0;
        }
    }

    /**
     * Without a B entry the box is all zeros; the loop also clears any corners that were read
     * before the missing one.
     */
    public int[] getBoundingBox() {
        int[] box = new int[4];
        try {
            box[0] = this.get("B.llx");
            box[1] = this.get("B.lly");
            box[2] = this.get("B.urx");
            box[3] = this.get("B.ury");
        } catch (PropertyTable.PropertyTableException ex) {
            for (int i = 0; i < 4; i++)
                box[i] = 0;
        }
        return box;
    }

    /**
     * A code of -1 and a null name mark absent values, and CharacterMetricsTable rejects an entry
     * where both stay that way. The first token is read before parse because every parse step
     * inspects lex.sy.
     */
    public CharacterMetrics(String line)
            throws CharacterMetrics.ParserException {
        this.line = line;
        this.name = null;
        this.code = -1;
        this.properties = new PropertyTable();
        this.lex = new Lex(line);
        this.lex.getsy();
        this.parse();
    }

}
