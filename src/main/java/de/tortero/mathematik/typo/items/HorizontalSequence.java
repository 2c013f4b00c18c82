package de.tortero.mathematik.typo.items;

/**
  * A sequence of items divided into words by its breakpoints.
  */

public interface HorizontalSequence extends Iterable<Item>
{
  /**
    * Adds an item at the end.
    */

  public void add (Item i);

  /**
    * Adds all items of hs at the end.
    */

  public void add (HorizontalSequence hs);

  /**
    * Returns the summed width of the items.
    */

  public Width getWidth ();

  /**
    * Returns the words, each followed by its breakpoint.
    */

  public IterableIterator<HorizontalSequence> getWords ();

  /**
    * Returns the breakpoint following a single word, or null.
    */

  public Item getFollowingBreakpoint ();

  /**
    * Returns the glue items.
    */

  public IterableIterator<Item> getGlueItems ();

  /**
    * Returns a copy to which items can be added without changing this one.
    */

  public HorizontalSequence clone ();
}
