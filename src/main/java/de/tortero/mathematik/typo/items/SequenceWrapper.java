package de.tortero.mathematik.typo.items;

/**
  * Wraps a horizontal sequence into another horizontal sequence.
  */

public interface SequenceWrapper
{
  /**
    * Returns the wrapped sequence.
    */

  public HorizontalSequence wrap (HorizontalSequence hseq);
}
