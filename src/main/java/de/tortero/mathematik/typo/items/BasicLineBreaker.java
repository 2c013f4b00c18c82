package de.tortero.mathematik.typo.items;

/**
  * Basic line breaking facility modelled with the functionality of the
  * <code>LineBreaker</code> interface.
  * The only abstract method remaining after the implementation of this class
  * is the <code>breakParagraph</code> method to be implemented by all
  * descendant classes.
  */

public abstract class BasicLineBreaker implements LineBreaker
{
  /**
    * Instance of wrapping facility for <code>HorizontalSequence</code>
    */

  protected SequenceWrapper wrapper;

  /**
    * Instance of wrapping facility for <code>Item</code>
    */

  protected ItemWrapper hboxwrapper;

  /**
    * Instantiates a basic line breaking environment.
    */

  protected BasicLineBreaker ()
  {
    // Both wrappers are optional. add() skips any that is still null, so by default lines are
    // boxed without wrapping.
    wrapper = null;
    hboxwrapper = null;
  }

  /**
    * Sets the line wrapper to be called to wrap every single line ready for
    * fitting onto pages. (No more line breaking done after that.)
    */

  public void setLineWrapper (SequenceWrapper wrapper)
  {
    this.wrapper = wrapper;
  }

  public void setHorizontalBoxWrapper (ItemWrapper hboxwrapper)
  {
    this.hboxwrapper = hboxwrapper;
  }

  /**
    * This method is called to add a line to the paragraph box currently built.
    */

  protected void add (VerticalBox box, HorizontalSequence hseq, int width)
  {
    // The line wrapper runs before fitting, so glue it adds (such as centering glue) takes part in
    // stretching the line to the width.
    if (wrapper != null)
      hseq = wrapper.wrap (hseq);
    // set all glue accordingly for this line
    HorizontalFitter.fit (hseq, width);
    // The box is built after fitting, so it takes the adjusted glue widths. The item wrapper then
    // wraps the finished line box.
    Item hbox = new HorizontalBox (hseq);
    if (hboxwrapper != null)
      hbox = hboxwrapper.wrap (hbox);
    box.add (hbox);
  }

  /**
    * This method performs the line breaking algorithm. The only thing left for
    * inheriting line breakers.
    */

  public abstract Item breakParagraph (HorizontalSequence hseq, int width,
                                       int interlineSkip);
}
