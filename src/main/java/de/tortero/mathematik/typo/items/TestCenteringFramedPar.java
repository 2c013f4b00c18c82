package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;
import de.tortero.mathematik.typo.fonts.afm.AdobeFontMetrics;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Generate an EPS file for the standard input as a centered paragraph
 * with framed items. AFM files are required.
 */
public class TestCenteringFramedPar {
	
  /** 
   * <code>java TestCenteringFramedPar font.afm size baselineskip parwidth
   *      first|best</code>
   * reads characters
   * from the standard input and generates an EPS file.
   *
   * @param args the command line arguments for a font file, a size,
   *             a baseline skip, a paragraph width and a line breaker.
   */
  public static void main(String args[]) {
    // Now let's apply the correct font metrics
    if(args.length != 5) {
      System.err.println("Usage: TestCenteringFramedPar " +
                      "font.afm size baselineskip parwidth first|best");
    } else {
      try {
        String linebreaker;
        FontMetrics fm = new AdobeFontMetrics(args[0]);
        int size = new Integer(args[1]).intValue();
        int bw   = new Integer(args[2]).intValue();
        int pw   = new Integer(args[3]).intValue();
        LineBreaker lb;
        
        // Any name other than "first" or "best" falls back to first fit after a warning.
        linebreaker = args[4];
        if (linebreaker.equals("first")) {
          lb = new FirstFitLineBreaker();
        } else if (linebreaker.equals("best")) {
          lb = new BestFitLineBreaker();
        } else {
          System.err.println("line breaker algorithm should " +
                             "be 'first' or 'best'; assuming 'first'");
          lb = new FirstFitLineBreaker();
        }
        // Finished lines are framed and centered. Horizontal boxes get a baseline and a frame.
        lb.setLineWrapper(new CenteringWrapper(new FrameWrapper()));
        lb.setHorizontalBoxWrapper(new CombinedWrapper(
                                       new BaselineWrapper(),
                                       new FrameWrapper()));
        // The baseline skip and the paragraph width are multiplied by 1000, so 12 becomes 12000.
        run(fm, size, bw*1000, pw*1000, lb,
            new BufferedReader(new InputStreamReader(System.in)));
      } catch(Exception e) {
        System.out.println("TestCenteringFramedPar: " + e.toString());
      }
    }
  }
  
  /**
   * Reads characters from <code>r</code>, breaks them into a paragraph
   * and prints it as an EPS file.
   *
   * @param fm the font metrics to use
   * @param size the size to use
   * @param bw the baseline distance used within a paragraph
   * @param pw the paragraph width
   * @param lb the line breaker used for breaking the paragraph
   * @param r  a buffered reader to get data from.
   */
  private static void run(FontMetrics fm, int size, int bw, int pw,
                          LineBreaker lb, BufferedReader r) {
    // get the context used to write the resulting object
    PostScriptContext pc = new PostScriptContext();
    HorizontalSequence hs = new SimpleHorizontalSequence();
    Sequencer sq = new Sequencer(hs,fm,size);
    // Every item the sequencer emits is framed, including glue, kerning and penalties.
    sq.setWrapper(new FrameWrapper());
    try {
      int nextChar;
      while ((nextChar = r.read()) >= 0) {
        sq.add(nextChar);
      }
      // finish rather than finishParagraph, so no final stretch glue is added. Glue from trailing
      // whitespace is also dropped.
      sq.finish();
      // make sure, we add a last entry, a breakpoint. 
      // and make sure we do wrap that item into a frame in order to
      // keep the code running.
      hs.add(new FramedItem(new Penalty(0, false)));
      Item i = lb.breakParagraph(hs,pw,bw);
      // The whole broken paragraph gets a frame of its own.
      FramedItem fi = new FramedItem(i);
      System.out.print(EPSWrapper.gen(pc, fi));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
