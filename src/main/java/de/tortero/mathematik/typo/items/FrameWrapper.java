package de.tortero.mathematik.typo.items;

/**
  * Wraps items into framed items.
  */

public class FrameWrapper implements ItemWrapper
{
  public Item wrap (Item i)
  {
    // Each wrap records the item's width at that moment as the frame's original width.
    return new FramedItem (i);
  }
}
