package de.tortero.mathematik.typo.items;

/**
  * Wraps an item into another item.
  */

public interface ItemWrapper
{
  /**
    * Returns the wrapped item.
    */

  public Item wrap (Item item);
}
