package de.tortero.mathematik.typo.items;

/**
  * A discretionary break: a flagged penalty of 1 that brings a hyphen,
  * added to the line only when it is broken here.
  */

public class Hyphenation extends Penalty
{
  private Item hyphen;

  /**
    * Creates a discretionary break showing hyphen when broken.
    */

  public Hyphenation (Item hyphen)
  {
    super (1, true);
    this.hyphen = hyphen;
  }

  /**
    * Returns the hyphen item.
    */

  public Item getHyphen ()
  {
    return hyphen;
  }
}
