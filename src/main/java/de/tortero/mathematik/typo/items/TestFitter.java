package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;
import de.tortero.mathematik.typo.fonts.afm.AdobeFontMetrics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;

/**
 * Insert stretch and shrink values into a horizontal sequence 
 */
public class TestFitter {
	
  /** 
   * <code>java TestFitter font.afm size width</code>
   * reads characters from the standard input, fits them to the given
   * width and prints the resulting items.
   *
   * @param args the command line arguments for a font file, a size,
   *             and a line width
   */
  public static void main(String args[]) {
    // Now let's apply the correct font metrics
    if(args.length != 3) {
      System.out.println("Usage: TestFitter font.afm size width");
    } else {
      try {
        FontMetrics fm 
          = new AdobeFontMetrics(args[0]);
        int size = new Integer(args[1]).intValue();
        // Unlike the baseline values in the other test programs, the width is passed without
        // scaling by 1000.
        int w    = new Integer(args[2]).intValue();
        run(fm, size, w,
            new BufferedReader(new InputStreamReader(System.in)));
      } catch(Exception e) {
        System.out.println("TestFitter: " + e.toString());
      }
    }
  }
  
  private static void run(FontMetrics fm, int size, 
                          int w, BufferedReader r) {
    HorizontalSequence hs = new SimpleHorizontalSequence();
    Sequencer sq = new Sequencer(hs);
    // Same effect as the three-argument constructor. The space width, stretch and shrink come from
    // this font.
    sq.setFont(fm,size);
    
    try {
      int nextChar;
      while ((nextChar = r.read()) >= 0) {
        sq.add(nextChar);
      }
      // The fitting changes the sequence itself, so the widths printed below are the fitted
      // values.
      HorizontalFitter.fit(hs,w);
      System.out.println("the entire sequence:");
      // The totals are recomputed from the items as they are printed, not taken from
      // hs.getWidth().
      Width width = new Width();
      Iterator<Item> it = hs.iterator();
      while(it.hasNext()) {
        Item i = it.next();
        width.add(i);
        System.out.println(i.toString());
      }
      System.out.println("width = " + width.getWidth());
      System.out.println("stretchability = " + width.getStretchability());
      System.out.println("shrinkability = "  + width.getShrinkability());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
