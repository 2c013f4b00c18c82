package de.tortero.mathematik.typo.items;

/**
  * Makes line breakers.
  */

public interface LineBreakerFactory
{
  /**
    * Creates one kind of line breaker.
    */

  public interface Constructor
  {
    /**
      * Returns a new line breaker.
      */

    public LineBreaker create ();
  }
}
