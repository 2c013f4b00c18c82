package de.tortero.mathematik.typo.items;

/**
  * This wrapper simply wraps an Item into a bordered item wrapper,
  * that adds a border around any items width, height and depth.
  */

public class BorderingWrapper implements ItemWrapper
{
  private int border;

  /**
    * Creates a wrapper that adds the given space as border around boxes.
    */

  public BorderingWrapper (int border)
  {
    // Every wrapped item gets this same border. A negative value is rejected only when assertions
    // are enabled.
    assert (border >= 0);
    this.border = border;
  }

  /**
    * Wraps supplied item.
    */

  public Item wrap (Item item)
  {
    return new BorderedItem (item, border);
  }
}
