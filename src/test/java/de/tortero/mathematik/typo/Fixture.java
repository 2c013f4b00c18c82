/*
 * Supplies a small AFM font as text, plus two helpers for testing command mains. file puts text
 * into a temporary file for commands that read a path. run feeds a string as standard input and
 * returns everything the command printed. Because run swaps the global System streams for the
 * length of the call, calls to run must not overlap.
 */
package de.tortero.mathematik.typo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small AFM font and a way to run a command's main on given input.
 */
public class Fixture {

    public static final String AFM = "StartFontMetrics 2.0\n"
            + "Comment a test font\n"
            + "FontName Test-Roman\n"
            + "FontBBox 0 -200 1000 800\n"
            + "Ascender 700\n"
            + "Descender -200\n"
            + "StartCharMetrics 11\n"
            + "C 32 ; WX 250 ; N space ; B 0 0 0 0 ;\n"
            + "C 45 ; WX 300 ; N hyphen ; B 40 200 260 260 ;\n"
            + "C 65 ; WX 700 ; N A ; B 0 0 700 700 ;\n"
            + "C 86 ; WX 600 ; N V ; B 0 0 600 700 ;\n"
            + "C 92 ; WX 200 ; N backslash ; B 0 0 200 700 ;\n"
            + "C 97 ; WX 500 ; N a ; B 20 -10 480 450 ;\n"
            + "C 102 ; WX 400 ; N f ; B 20 0 380 700 ;\n"
            + "C 177 ; WX 500 ; N endash ; B 0 200 500 250 ;\n"
            + "C 208 ; WX 1000 ; N emdash ; B 0 200 1000 250 ;\n"
            + "C 201 ; WX 500 ; N plusminus ; B 0 0 500 500 ;\n"
            + "C -1 ; WX 450 ; N eacute ; B 20 -10 430 680 ;\n"
            + "EndCharMetrics\n"
            + "StartKernData\n"
            + "StartKernPairs 2\n"
            + "KPX A V -80\n"
            + "KPX f eacute -30\n"
            + "EndKernPairs\n"
            + "EndKernData\n"
            + "EndFontMetrics\n";

    /** Writes text to a temporary file and returns its path. */
    public static String file(String text) throws Exception {
        File f = File.createTempFile("fixture", ".txt");
        // The file is removed when the JVM exits normally.
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    /** A command's main. */
    public interface Main {
        void main(String[] args) throws Exception;
    }

    /** Runs main with input on standard input; returns standard output and error. */
    public static String run(Main main, String input, String... args) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true, "UTF-8");
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
            System.setOut(capture);
            // Both streams write to one buffer, so the result also holds error messages, in the
            // order they were written.
            System.setErr(capture);
            main.main(args);
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString("UTF-8");
    }
}
