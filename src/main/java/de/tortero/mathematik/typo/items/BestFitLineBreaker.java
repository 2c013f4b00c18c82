package de.tortero.mathematik.typo.items;

/**
  * Implements the best fit line breaking algo.
  */

public class BestFitLineBreaker extends BasicLineBreaker
{
  /**
    * factory for best fit line breakers
    */

  static public class Constructor implements LineBreakerFactory.Constructor
  {
    public LineBreaker create ()
    {
      return new BestFitLineBreaker ();
    }
  }

  /**
    * Returns an adequately scaled measure for bad fitness of an item
    * to a certain width.
    * @param width    the width of the item to be fitted
    * @param maxw     the width of the container to be fitted into
    * @return the penalty for this choice
    */

  static private double computeBadness (Width width, int maxw)
  {
    // Lines shorter than maxw with stretch score gap/stretch, e.g. gap 100 and stretch 50 give 2.
    // Without stretch they score 100 plus twice the gap. A width equal to maxw scores 0.
    double badness = 0;
    // get course of mismatch
    if (width.getWidth () < maxw)
      {
        if (width.getStretchability () > 0)
          {
            // we inflate it
            badness = ((double) maxw - width.getWidth ())
                       / width.getStretchability ();
          }
        else
          // nothing to do about it
          badness = 100 + 2*(maxw - width.getWidth ());
      }
    else
      // too long
      if (width.getShrinkability () > 0)
        {
            // Overflow divided by available shrink. Above 1 the line cannot be shrunk enough and
            // gets the cap 1073741823.
            badness = ((double) width.getWidth () - maxw)
                        / width.getShrinkability ();
            // was supposed to be below 1
            if (badness > 1)
              // this was too much for us even then
              badness = 1073741823.0;
        }
      else if (width.getWidth () > maxw)
        // nothing to do about it
        badness = 536870911 + 2*(width.getWidth () - maxw);
    return badness;
  }

  /**
    * determine width of a line from current items width and possibly
    * the breakpoint following it, considering an existing hyphen.
    */

  static private Width computeWidth (HorizontalSequence current, Item breakpoint)
  {
    // Includes the hyphen that only appears if the line is broken at this breakpoint.
    Width w = current.getWidth ();
    if (breakpoint != null)
      {
        Item hyphen = breakpoint.getHyphen ();
        if (hyphen != null)
          w.add (hyphen);
      }
    return w;
  }

  /**
    * Breaks the paragraph into lines: for every line the break with the
    * least badness seen before the line can no longer be shrunk to the
    * given width is taken.
    */

  public Item breakParagraph (HorizontalSequence hseq, 
                              int width, int interlineSkip)
  {
    // create paragraph container box
    VerticalBox vbox = new VerticalBox (interlineSkip);

    // collect words in this as current line
    HorizontalSequence current = null;
    // remember in this the best fit
    HorizontalSequence best = null;
    // Hyphen of the break after best. It is added only when best is emitted as a line.
    Item bestHyphen = null;
    // remember in this the rest of the bestfit choice
    HorizontalSequence rest = null;
    // current badness to best fit
    double bestBadness = 0;

    // now this might get ugly: loop over sequence
    Item breakpoint = null;
    // current is the line being built, best is its lowest-badness prefix so far, and rest holds
    // the words after best that move to the next line.
    for (HorizontalSequence word : hseq.getWords ())
      {
        // get starting word of line
        if (current == null)
          current = word;
        else
          {
            current.add (breakpoint);
            current.add (word);
          }
        // rest needed in case of best fit
        if (best != null)
          {
            // Words after best's break are collected here so they can start the next line if best
            // is emitted.
            if (rest == null)
              rest = word;
            else
              {
                rest.add (breakpoint);
                rest.add (word);
              }
          }

        // so grab the following breakpoint
        breakpoint = word.getFollowingBreakpoint ();
        // get breakpoint width relatively to starting word and breakpoint
        Width w = computeWidth (current, breakpoint);
        // get some helper locals here
        Item hyphen = breakpoint.getHyphen ();
        double badness = computeBadness (w, width);

        // remember best position
        if (best == null || badness < bestBadness)
          {
            // current keeps growing after this point, so best is kept as a clone and not as the
            // same sequence.
            best = current.clone ();
            bestHyphen = hyphen;
            bestBadness = badness;
            // next round, next best fit record
            rest = null;
          }

        // before too long try to shrink
        if (w.getWidth () - w.getShrinkability () > width)
          {
            if (best == null)
              // nothing to try, ugly
              {
                // de-virtualize breakpoint
                if (hyphen != null)
                  current.add (hyphen);
                add (vbox, current, width);
                current = null;
              }
            else
              // use best known split
              {
                // deal with virtual breakpoint case in word or line
                if (bestHyphen != null)
                  best.add (bestHyphen);
                // After best is emitted, rest becomes the start of the next line and all best-fit
                // state is cleared.
                add (vbox, best, width);
                current = rest;
                rest = null;
                best = null;
                bestHyphen = null;
              }
          }
          
        // still best need something initialized
        if (best == null && current != null)
          {
            // Seeds best from the carried-over line, so the next word is compared against a real
            // badness.
            best = current.clone ();
            bestHyphen = hyphen;
            bestBadness = computeBadness (computeWidth (best, breakpoint), width);
            rest = null;
          }
      }

    // last straw: current maybe printed from below
    if (current != null)
      {
        // The last line keeps the trailing breakpoint of its final word.
        current.add (breakpoint);
        add (vbox, current, width);
      }

    // return vbox
    return vbox;
  }
}
