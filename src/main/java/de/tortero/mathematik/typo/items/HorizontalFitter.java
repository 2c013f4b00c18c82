package de.tortero.mathematik.typo.items;

/**
  * Sets the glue of a horizontal sequence so that it gets a given width.
  */

public class HorizontalFitter
{
  /**
    * Stretches (or shrinks) every glue of hseq by its share of the
    * difference to width, in proportion to its stretchability (or
    * shrinkability). Without any, the glue stays as it is.
    */

  static public void fit (HorizontalSequence hseq, int width)
  {
    long diff = (long) width - hseq.getWidth ().getWidth ();
    boolean stretch = diff > 0;
    // sums in long: glue of 1073741823 may come more than once
    long total = 0;
    for (Item i : hseq.getGlueItems ())
      total += stretch ? i.getStretchability () : i.getShrinkability ();
    if (diff == 0 || total == 0)
      return;
    // each glue gets the rounded running share less what the glue before
    // got, so the shares add up to the difference
    long sum = 0, given = 0;
    for (Item i : hseq.getGlueItems ())
      {
        sum += stretch ? i.getStretchability () : i.getShrinkability ();
        long share = diff * sum / total - given;
        given += share;
        if (stretch)
          i.stretch ((int) share);
        else
          i.shrink ((int) -share);
      }
  }
}
