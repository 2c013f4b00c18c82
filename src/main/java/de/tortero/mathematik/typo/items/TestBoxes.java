package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;
import de.tortero.mathematik.typo.fonts.afm.AdobeFontMetrics;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Generate an EPS file for the standard input, one line of glyph boxes
 * per input line. AFM files are required.
 */
public class TestBoxes {
	
  /** 
   * <code>java TestBoxes font.afm size baselineskip</code> reads characters
   * from the standard input and generates an EPS file.
   *
   * @param args the command line arguments for a font file, a size,
   *             and a baseline skip.
   */
  public static void main(String args[]) {
    // Now let's apply the correct font metrics
    if(args.length != 3) {
      System.out.println("Usage: TestBoxes font.afm size baselineskip");
    } else {
      try {
        FontMetrics fm 
          = new AdobeFontMetrics(args[0]);
        // The size is passed unscaled.
        int size = new Integer(args[1]).intValue();
        // The baseline skip is multiplied by 1000, so 12 becomes 12000.
        int skip = new Integer(args[2]).intValue() * 1000;
        run(fm, size, skip,
            new BufferedReader(new InputStreamReader(System.in)));
      } catch(Exception e) {
        System.out.println("TestBoxes: " + e.toString());
      }
    }
  }

  private static void run(FontMetrics fm, int size, int skip,
                          BufferedReader r) {
    // get the context used to write the resulting object
    PostScriptContext pc = new PostScriptContext();
    boolean lastDefined;
    // the last character read
    int lastChar = -1;
    // the current line
    HorizontalBox line = new HorizontalBox();
    VerticalBox page = new VerticalBox(skip);
    
    try {
      int nextChar;
      lastDefined = false;
      while ((nextChar = r.read()) >= 0) {
        // Characters the metrics lack, including blanks and newlines, add no box and break the
        // kerning chain.
        if(fm.defined(nextChar)) {
          // the font metrics know the next char!
          if(lastDefined) {
            int kerning = fm.getKerning(lastChar,nextChar);
            // apply kerning
            if(kerning != 0)
              line.add(new KerningBox(kerning*size));
          }
          // add the new char
          line.add(new GlyphBox(fm,size,nextChar));
          lastChar = nextChar;
          lastDefined = true;
        } else {
          // A newline closes a line; a last line without one is added after the loop.
          if(nextChar == '\n') {
            // OK, start a new line
            page.add(line);
            line = new HorizontalBox();
          }
          lastDefined = false;
        }
      }
      if(line.getWidth() != 0)
        page.add(line);
      System.out.print(EPSWrapper.gen(pc, page));
    } catch (Exception e) {
      System.out.println("Error: " + e.toString());
    }
  }
}
