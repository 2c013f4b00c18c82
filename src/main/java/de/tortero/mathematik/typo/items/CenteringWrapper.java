package de.tortero.mathematik.typo.items;

/**
  * Wraps an HorizontalSequence into another HorizontalSequence, centering the
  * former by adding glues of equal fillabilities on both ends.
  */

public class CenteringWrapper implements SequenceWrapper
{
  private ItemWrapper iwrapper;

  /**
    * Creates a wrapper that simply adds two glues of equal looseliness to
    * an incoming sequence.
    */

  public CenteringWrapper ()
  {
    iwrapper = null;
  }

  /**
    * Creates a wrapper that additionally wraps the added glues.
    * @param iwrapper    an item wrapper to be applied on added glue
    */

  public CenteringWrapper (ItemWrapper iwrapper)
  {
    this.iwrapper = iwrapper;
  }

  /**
    * Wraps supplied hseq.
    */

  public HorizontalSequence wrap (HorizontalSequence hseq)
  {
    // Both ends get glue with zero width, no shrink and equal stretch 1073741823, so the free
    // space is shared between them.
    HorizontalSequence center = new SimpleHorizontalSequence ();

    // build precursor addition to hseq
    Item glue = new Glue (0, 1073741823, 0);
    // Each glue is wrapped on its own, so the item wrapper sees two distinct glue items.
    if (iwrapper != null)
      glue = iwrapper.wrap (glue);
    center.add (glue);

    center.add (hseq);

    // build pad at the rear 
    glue = new Glue (0, 1073741823, 0);
    if (iwrapper != null)
      glue = iwrapper.wrap (glue);
    center.add (glue);

    return center;
  }
}
