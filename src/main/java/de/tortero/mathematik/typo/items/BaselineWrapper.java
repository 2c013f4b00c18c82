package de.tortero.mathematik.typo.items;

/**
  * Wraps an Item into this standard class for baseline usage and bottom alignment
  * of the different types of boxes.
  * The class can be used with the various line breaking algorithms to achieve a 
  * straightforward placement of elements in a horizontal line above a baseline.
  */

public class BaselineWrapper implements ItemWrapper
{
  /**
   * Each call creates a new LinedItem, so wrapping the same item twice gives two separate
   * wrappers.
   */
  public Item wrap (Item item)
  {
    return new LinedItem (item);
  }
}
