package de.tortero.mathematik.typo.items;

/**
  * Implements the first fit line breaking algo.
  */

public class FirstFitLineBreaker extends BasicLineBreaker
{
  /**
    * Constructor for first fit line breakers.
    */

  static public class Constructor implements LineBreakerFactory.Constructor
  {
    public LineBreaker create ()
    {
      return new FirstFitLineBreaker ();
    }
  }

  /**
    * Breaks lines as soon as the next word does not fit anymore.
    * Single words exceeding the line width are not recognized and
    * remain in one row.
    */

  public Item breakParagraph (HorizontalSequence hseq, 
                              int width, int interlineSkip)
  {
    // create paragraph container box
    VerticalBox vbox = new VerticalBox (interlineSkip);

    // collect words in this as current line
    HorizontalSequence current = null;

    // now this might get ugly: loop over sequence
    Item breakpoint = null;
    // Each word brings its trailing breakpoint. The break between two words is the one remembered
    // from the previous word.
    for (HorizontalSequence word : hseq.getWords ())
      {
        // grab the following breakpoint
        Item prevbreakpoint = breakpoint;
        breakpoint = word.getFollowingBreakpoint ();

        // get starting word of line
        if (current == null)
          {
            // The first word of a line is taken without a width check, so an over-wide word stays
            // alone on its line.
            current = word;
            continue;
          }

        // width of current line extended by the next word
        Width w = new Width (current.getWidth ());
        // The candidate is the current line plus the break before the word plus the word, e.g. 400
        // + 30 + 80 = 510.
        w.add (prevbreakpoint);
        w.add (word.getWidth ());
        if (w.getWidth () > width)
          if (w.getWidth () - w.getShrinkability () <= width)
            // with all shrinking its ok
            {
              // The word fits only by shrinking, so the line is closed right after it, including
              // its trailing hyphen.
              current.add (prevbreakpoint);
              current.add (word);

              // de-virtualize breakpoint
              Item hyphen = breakpoint.getHyphen ();
              if (hyphen != null)
                current.add (hyphen);

              add (vbox, current, width);
              current = null;
            }
          else
            // no fit, the last word starts the next line
            {
              // de-virtualize breakpoint
              Item hyphen = prevbreakpoint.getHyphen ();
              // Only the hyphen of the break before the word ends this line. The break itself is
              // not added.
              if (hyphen != null)
                current.add (hyphen);

              add (vbox, current, width);
              current = word;
            }
        else
          {
            // fits, simply add
            current.add (prevbreakpoint);
            current.add (word);
          }
      }

    // last straw: current maybe printed from below
    if (current != null)
      {
        // The final line keeps the trailing breakpoint of its last word.
        current.add (breakpoint);
        add (vbox, current, width);
      }

    // return vbox
    return vbox;
  }
}
