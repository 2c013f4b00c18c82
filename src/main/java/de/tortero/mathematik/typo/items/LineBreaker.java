package de.tortero.mathematik.typo.items;

/**
  * Breaks a horizontal sequence into lines.
  */

public interface LineBreaker
{
  /**
    * Sets the wrapper called on every line before it is fitted.
    */

  public void setLineWrapper (SequenceWrapper wrapper);

  /**
    * Sets the wrapper called on every finished line box.
    */

  public void setHorizontalBoxWrapper (ItemWrapper hboxwrapper);

  /**
    * Returns the paragraph of lines no wider than width, their baselines
    * interlineSkip apart.
    */

  public Item breakParagraph (HorizontalSequence hseq, int width,
                              int interlineSkip);
}
