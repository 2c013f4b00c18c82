/*
 * Parses one kerning line of an AFM file into two glyphs, given either by names or by codes, and
 * an x and a y offset. The constructor primes an inner tokenizer and runs parse, which accepts
 * exactly one entry per line. parseKerningPair fills the fields according to the keyword. Unset
 * names stay null and unset codes stay -1, and KerningPairTable uses this to decide which lookup a
 * pair goes into.
 */
package de.tortero.mathematik.typo.afm;

public class KerningPair {

    /**
     * Holds the offending text and a message; for an unknown keyword the text is the keyword
     * rather than the line.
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
     * Same tokenizer scheme as in CharacterMetrics, but with no semicolon token: a ';' or any
     * other unexpected character yields ERROR, and identifiers must start with a letter.
     */
    private class Lex {
        private String line;
        private int index;
        private char ch;
        private boolean eof;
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
        public static final int IDENTIFIER = 2;
        public static final int INTEGER = 3;
        public int sy;
        public String ident;
        public int intval;
        public void getsy() {
            String s;
            while (!this.eof && Character.isWhitespace(this.ch))
                this.nextch();
            if (this.eof) {
                this.sy = EOF;
            } else if (Character.isLetter(this.ch)) {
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
                    // The text between '<' and '>' is read as hex, so <56> gives 86; anything that
                    // is not hex yields ERROR.
                    this.intval = Integer.parseInt(s, 16);
                    this.sy = INTEGER;
                } catch (NumberFormatException ex) {
                    this.sy = ERROR;
                }
                this.nextch();
            } else {
                this.sy = ERROR;
            }
        }
        public Lex(String line) {
            this.line = line;
            this.index = 0;
            this.eof = false;
            this.nextch();
        }
    }

    private void expect(int sy, String item)
            throws KerningPair.ParserException {
        if (this.lex.sy != sy)
            throw new KerningPair.ParserException(this.line,
                                                  item + " expected");
    }

    private int fetchint(String item)
            throws KerningPair.ParserException {
        this.expect(Lex.INTEGER, "integer");
        int x = this.lex.intval;
        this.lex.getsy();
        return x;
    }

    private String fetchident(String item)
            throws KerningPair.ParserException {
        this.expect(Lex.IDENTIFIER, item);
        String s = this.lex.ident;
        this.lex.getsy();
        return s;
    }

    private void parseKerningPair()
            throws KerningPair.ParserException {
        String keyword = this.fetchident("keyword");
        // KP reads two names and two offsets, e.g. "KP A V -80 0".
        if (keyword.equals("KP")) {
            this.name1 = this.fetchident("name1");
            this.name2 = this.fetchident("name2");
            this.offsetx = this.fetchint("number1");
            this.offsety = this.fetchint("number2");
        } else if (keyword.equals("KPH")) {
            this.code1 = this.fetchint("hex1");
            this.code2 = this.fetchint("hex2");
            this.offsetx = this.fetchint("number1");
            this.offsety = this.fetchint("number2");
        } else if (keyword.equals("KPX")) {
            this.name1 = this.fetchident("name1");
            this.name2 = this.fetchident("name2");
            this.offsetx = this.fetchint("number");
            this.offsety = 0;
        } else if (keyword.equals("KPY")) {
            this.name1 = this.fetchident("name1");
            this.name2 = this.fetchident("name2");
            this.offsetx = 0;
            this.offsety = this.fetchint("number");
        } else {
            throw new KerningPair.ParserException(keyword,
                    "invalid keyword for kerning pair");
        }
    }

    private void parse()
            throws KerningPair.ParserException {
        this.parseKerningPair();
        // Tokens left after a complete entry, such as a fifth number on a KP line, fail as a
        // syntax error.
        if (this.lex.sy != Lex.EOF)
            throw new KerningPair.ParserException(this.line, "syntax error");
    }

    private int code1, code2, offsetx, offsety;
    private String line;
    private String name1, name2;
    private Lex lex;

    /**
     * Prints the names when they are present and otherwise the codes in hex, matching the two ways
     * a pair can be given.
     */
    public String toString() {
        if (this.name1 != null)
            return "kerning pair (" + this.name1 + ", " + this.name2 +
                   ") = (" + this.offsetx + ", " + this.offsety + ")";
        else
            return "kerning pair " + "(<" + Integer.toString(this.code1,16) +
                   ">, <" + Integer.toString(this.code2,16) +
                   ">) = (" + this.offsetx + ", " + this.offsety + ")";
    }

    public String getName1() {
        return this.name1;
    }

    public String getName2() {
        return this.name2;
    }

    public int getCode1() {
        return this.code1;
    }

    public int getCode2() {
        return this.code2;
    }

    public int getKerningX() {
        return this.offsetx;
    }

    public int getKerningY() {
        return this.offsety;
    }

    /**
     * Null names and -1 codes mark the form the line does not use; the first token is read before
     * parse because every step inspects lex.sy.
     */
    public KerningPair(String line)
            throws KerningPair.ParserException {
        this.line = line;
        this.name1 = null;
        this.name2 = null;
        this.code1 = -1;
        this.code2 = -1;
        this.lex = new Lex(line);
        this.lex.getsy();
        this.parse();
    }

}
