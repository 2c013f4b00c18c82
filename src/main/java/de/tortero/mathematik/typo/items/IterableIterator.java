package de.tortero.mathematik.typo.items;

import java.util.Iterator;

/**
  * An iterator that can also stand in a for-each loop, where it is used
  * up once.
  */

public class IterableIterator<T> implements Iterator<T>, Iterable<T>
{
  /**
    * The wrapped iterator.
    */

  private Iterator<T> it;

  /**
    * Wraps the given iterator.
    */

  public IterableIterator (Iterator<T> it)
  {
    this.it = it;
  }

  /**
    * Returns whether the wrapped iterator has more elements.
    */

  public boolean hasNext ()
  {
    return it.hasNext ();
  }

  /**
    * Returns the next element of the wrapped iterator.
    */

  public T next ()
  {
    return it.next ();
  }

  /**
    * Removes through the wrapped iterator.
    */

  public void remove ()
  {
    it.remove ();
  }

  /**
    * Returns this iterator itself.
    */

  public Iterator<T> iterator ()
  {
    return this;
  }
}
