package de.tortero.mathematik.typo.items;

import java.util.LinkedList;

/**
  * Simple class to wrap Items by several ItemWrappers,
  * all of them in the order of adding them via add ().
  * In fact, this wrapper simply keeps a wrapper list.
  */

public class CombinedWrapper implements ItemWrapper
{
  /**
   * Wrappers are applied in the order they were added, so the first one ends up innermost.
   */
  private LinkedList<ItemWrapper> wrappers;

  /**
    * Creates an empty ItemWrapper that simply returns the same item as
    * it gets supplied.
    */

  public CombinedWrapper ()
  {
    wrappers = new LinkedList<ItemWrapper> ();
  }

  /**
    * Creates an ItemWrapper with one initial single wrapper.
    */

  public CombinedWrapper (ItemWrapper w)
  {
    this ();
    add (w);
  }

  /**
    * Creates an ItemWrapper with two initial wrappers.
    */

  public CombinedWrapper (ItemWrapper w1, ItemWrapper w2)
  {
    this ();
    add (w1);
    add (w2);
  }

  /**
    * Creates an ItemWrapper with three initial wrappers.
    */

  public CombinedWrapper (ItemWrapper w1, ItemWrapper w2, ItemWrapper w3)
  {
    this ();
    add (w1);
    add (w2);
    add (w3);
  }

  /**
    * Adds another wrapper to apply on a supplied Item.
    */

  public void add (ItemWrapper w)
  {
    // A null wrapper is rejected only with assertions enabled; otherwise wrap() fails later with a
    // NullPointerException.
    assert (w != null);
    wrappers.addLast (w);
  }

  /**
    * Wraps supplied item by invoking all the registered wrappers in order.
    */

  public Item wrap (Item item)
  {
    // With no wrappers registered, the same item instance is returned.
    Item w = item;
    for (ItemWrapper i : wrappers)
      w = i.wrap (w);
    return w;
  }
}
