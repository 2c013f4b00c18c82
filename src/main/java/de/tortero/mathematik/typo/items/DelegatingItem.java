package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * A small class implementing an <code>Item</code> to delegate all calls 
  * to a held internal <code>Item</code>.
  * Derived classes might introduce modifications to this delegation.
  */

public class DelegatingItem implements Item
{
  /**
    * The underlying item to be delegated upon.
    */

  protected Item item;

  /**
    * Creates a delegating item for the given underlying item - any
    * Item will do.
    */

  public DelegatingItem (Item item)
  {
    // A null item is rejected only with assertions enabled. Every method dereferences item.
    assert (item != null);
    this.item = item;
  }

  /**
    * Returns <code>true</code> if the contained item is a penalty.
    */

  public boolean isPenalty ()
  {
    // Kind queries pass through, so a wrapped box still counts as a box for layout and for frame
    // drawing.
    return item.isPenalty ();
  }

  /**
    * Returns <code>true</code> if the contained item is a glue.
    */

  public boolean isGlue ()
  {
    return item.isGlue ();
  }

  /**
    * Returns <code>true</code> if the contained item is a box of any kind.
    */

  public boolean isBox ()
  {
    return item.isBox ();
  }

  /**
    * Returns width of underlying item.
    */

  public int getWidth ()
  {
    // Subclasses that add space, such as BorderedItem, override only the dimensions and the
    // output. All other calls pass through.
    return item.getWidth ();
  }

  /** 
    * Returns, by how much an item is allowed to strech.
    */

  public int getStretchability ()
  {
    return item.getStretchability ();
  }

  /**
    * Returns, by how much an item is allowed to shrink.
    */

  public int getShrinkability ()
  {
    return item.getShrinkability ();
  }

  /**
    * Change the width of the underlying item.
    */

  public void shrink (int abs)
  {
    // shrink and stretch act on the wrapped item itself, so its width changes for every holder of
    // that item.
    item.shrink (abs);
  }

  /**
    * Change the width of the underlying item.
    */

  public void stretch (int abs)
  {
    item.stretch (abs);
  }

  /**
    * Returns height of underlying item.
    */

  public int getHeight ()
  {
    return item.getHeight ();
  }

  /**
    * Returns depth of underlying item.
    */

  public int getDepth ()
  {
    return item.getDepth ();
  }

  /**
    * Returns character of underlying item.
    */

  public int getChar ()
  {
    return item.getChar ();
  }

  /**
    * Returns font of underlying item.
    */

  public FontMetrics getFont ()
  {
    return item.getFont ();
  }

  /**
    * Returns font size of underlying item.
    */

  public int getFontSize ()
  {
    return item.getFontSize ();
  }

  /**
    * Returns wether the underlying is kerning.
    */

  public boolean isKerning ()
  {
    return item.isKerning ();
  }

  /**
    * Returns penalty of underlying item.
    */

  public int getPenalty ()
  {
    return item.getPenalty ();
  }

  /**
    * Returns penalty flag of underlying item.
    */

  public boolean getPenaltyFlag ()
  {
    return item.getPenaltyFlag ();
  }

  /**
    * Returns hyphen of underlying item.
    */

  public Item getHyphen ()
  {
    return item.getHyphen ();
  }

  /**
    * Calls genPostScript of underlying item.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    // Output passes through unchanged. Subclasses add their drawing before or after this call.
    return item.genPostScript (context);
  }
}
