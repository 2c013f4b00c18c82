package de.tortero.mathematik.typo.items;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The basic horizontal sequence implementation.
 *
 * This class implements a simple horizontal sequences of items. It implicitly
 * identifies possible breakpoints between the added items and divides the
 * added items into words. Especially, it allows the user to iterate over all
 * words in the horizontal sequence.
 */
public class SimpleHorizontalSequence implements HorizontalSequence {

  /**
   * This inner class implements a node in a double linked list of items.
   */
  private class Node {
    /* the stored item */
    public Item item;
    /* the previous and next Nodes in the double linked list. <code>prev</code>
     * is <code>null</code> for the first item, <code>next</code> is only set
     * if another item has been added after.
     */
    public Node next, prev;
    /* indicates whether this item ends a word. If this flag is set,
     * the width of the current word is fetched from the field
     * <code>wwidth</code>.
     */
    public boolean isBreakpoint;
    /* The next glue item in the list. Only use this field if
     * <code>isGlue</code> is set! 
     */
    public Node nextglue;
    /* points to the next breakpoint in the list of breakpoints. If there is
     * no next breakpoint, this value is <code>null</code>.
     */
    public Node nextbp;
    /* points to the first item of the word this item belongs to.
     */
    public Node begin;
    /* tis field is used to store the width of a word. It is only used if
     * <code>isBreakpoint</code> is set.
     */
    public Width wwidth;
    /* this flag indicates if this item is a glue item or not. */
    public boolean isGlue;
    /**
     * Initialize a node holding item.
     * @param item the object to store in this node
     */
    public Node(Item item) {
      // nextglue, nextbp, begin and isGlue keep their Java defaults (null and false) until
      // SimpleHorizontalSequence.add sets them.
      this.item = item;
      this.next = null;
      this.prev = null;
      this.wwidth = null;
      this.isBreakpoint = false;
    }
  }

  /* the current items */
  private Node head, tail;
  /* flag indicating whether the current item begins a word */
  private boolean beginWord;
  /* the beginning of the current word */
  private Node begin;
  /* the last and the first breakpoint */
  private Node lastbp;
  /**
   * Breakpoints form a singly linked chain from firstbp through nextbp to lastbp. WordIterator
   * walks this chain.
   */
  private Node firstbp;
  /* the last and the first glue item */
  private Node lastglue, firstglue;
  /* the width of the entire horizontal sequence */
  private Width width;
  /* the width of the current word */
  private Width wwidth;

  /**
   * This class implements an iterator over the items in a horizontal
   * sequence. All added items are simply returned by the iterator.
   */
  private abstract class BasicItemIterator implements Iterator<Item> {
    /* The next item to return on class <code>next</code>. If
     * <code>node</code> is undefined (<code>null</code>) and
     * <code>extension</code> is defined, then this iterator returns
     * items of that extension (see Subsequence).
     */
    protected Node node;
    /* The last item to return. This is used by subsequences where
     * only some items are returned.
     */
    protected Node tail;
    /* An optional iterator over further items. This is used by subsequences
     * where parts of the entries are kept in a sub-sequence and only some
     * are kept out of it as a subsequence.
     */
    protected Iterator<Item> extension;
    /* This flag indicates whether the iterator already returns items from
     * the <code>extension</code> list.
     */
    protected boolean inExtension;
    /**
     * Once inExtension is set, the node list is never consulted again.
     */
    public boolean hasNext() {
      if (inExtension)
        return extension.hasNext();
      else
        return node != null;
    }
    public abstract void nextInList();
    public Item next() throws NoSuchElementException {
      if (inExtension)
        return extension.next();
      // node is null when the list is exhausted or when the iterator started empty.
      if (node == null) {
        throw new NoSuchElementException("end of horizontal sequence");
      }
      // fetch item ...
      Item i = node.item;
      // ... and move further
      if (node == tail)
        node = null;
      else 
        nextInList();
      // The switch to the extension happens right after the last own item is returned, so hasNext
      // reflects the extension from then on.
      if ((node == null) && (extension != null)) {
        inExtension = true;
      }
      return i;
    }
    public void remove()
        throws UnsupportedOperationException {
      throw new UnsupportedOperationException();
    }
    
  }

  /**
   * This class implements an iterator over the items in a horizontal
   * sequence. All added items are simply returned by the iterator.
   */
  private class ItemIterator extends BasicItemIterator {
    /**
     * Create a new iterator over all items starting with
     * <code>node</code>.
     * 
     * @param node the first item to iterate over
     */
    public ItemIterator(Node node) {
      this.node = node;
      this.tail = null;
      this.extension = null;
      this.inExtension = false;
    }
    /**
     * Create a new iterator over a range of items.
     *
     * @param node the first item to iterate over
     * @param bound the last item to iterate over
     *
     */
    public ItemIterator(Node node, Node bound) {
      this(node);
      this.tail = bound;
    }
    /**
     * Create a new iterator over a range of items and some more items.
     *
     * @param node   the first item to iterate over
     * @param bound  the last item to iterate over
     * @param extension a second list of items to iterate over
     *
     */
    public ItemIterator(Node node, Node bound, Iterator<Item> extension) {
      this(node, bound);
      this.extension = extension;
      // With no own range, iteration starts directly in the extension.
      if (node == null)
        this.inExtension = true;
    }
    public void nextInList() {
      node = node.next;
    }
  }

  /**
   * This class implements an iterator over all glue items in a horizontal
   * sequence.
   */
  private class GlueItemIterator extends BasicItemIterator {
    /**
     * Create a new iterator over all glue items starting with
     * <code>node</code>.
     * 
     * @param node the first item to iterate over
     */
    public GlueItemIterator(Node node) {
      this.node = node;
      this.tail = null;
      this.extension = null;
      this.inExtension = false;
    }
    /**
     * Create a new iterator over a range of items.
     *
     * @param node the first item to iterate over
     * @param bound the last item to iterate over
     *
     */
    public GlueItemIterator(Node node, Node bound) {
      this(node);
      this.tail = bound;
    }
    /**
     * Create a new iterator over a range of items and some more items.
     *
     * @param node   the first item to iterate over
     * @param bound  the last item to iterate over
     * @param extension a second list of items to iterate over
     *
     */
    public GlueItemIterator(Node node, Node bound, Iterator<Item> extension) {
      this(node, bound);
      this.extension = extension;
    }
    public void nextInList() {
      // Follows the glue chain, so a bound given to this iterator must itself be a glue node on
      // that chain.
      node = node.nextglue;
    }
  }

  /**
   * This class implements an iterator splitting a subsection of the entire
   * horizontal sequence into subsequent horizontal sequences.
   */
  private class WordIterator implements Iterator<HorizontalSequence> {
    /* the next breakpoint to return in the current range */
    private Node bp;
    /* the last breakpoint to return. This value is <code>null</code>
     * if the entire horizontal sequence is iterated over
     */
    private Node lastbp;
    /* An optional iterator over further sequences. This is used by subsequenes
     * where some breakpoints are in the object <code>this</code> but some in
     * <code>extension</code>. When more sequences would have to be returned
     * by <code>this</code>, the sequences are returned by
     * <code>exstension</code>.
     */
    private Iterator<HorizontalSequence> extension;
    /* This flag indicates whether this iterator returns items from
     * the object <code>this</code> it belongs to or from <code>extension</code>
     */
    private boolean inExtension;

    /**
     * Create a new iterator over all sequences starting with
     * <code>bp</code>.
     * 
     * @param bp the first breakpoint to iterate over
     */
    public WordIterator(Node bp) {
      this.bp = bp;
      this.lastbp = null;
      this.extension = null;
      this.inExtension = false;
    }
    /**
     * Create a new iterator over a range of sequences.
     *
     * @param bp the first breakpoint to iterate over
     * @param lastbp the last breakpoint to iterate over
     *
     */
    public WordIterator(Node bp, Node lastbp) {
      this.bp = bp;
      this.lastbp = lastbp;
      this.extension = null;
      this.inExtension = false;
    }
    /**
     * Create a new iterator over a range of items and some more items.
     *
     * @param bp         the first breakpoint to iterate over
     * @param lastbp     the last breakpoint to iterate over
     * @param extension a second list of words to iterate over
     *
     */
    public WordIterator(Node bp, Node lastbp,
                        Iterator<HorizontalSequence> extension) {
      assert bp != null;
      this.bp = bp;
      this.lastbp = lastbp;
      this.extension = extension;
      this.inExtension = false;
      // disable the glue lists. They are not guaranteed to be up-to-date
      // afterwards.
      lastglue = firstglue = null;
    }
    public boolean hasNext() {
      if (inExtension)
        return extension.hasNext();
      else
        return bp != null;
    }
    public HorizontalSequence next() throws NoSuchElementException {
      if (inExtension)
        return extension.next();
      if (bp == null)
        throw new NoSuchElementException();
      // Each word is a Subsequence anchored on one breakpoint node. The nodes are shared with this
      // sequence, not copied.
      HorizontalSequence res = new Subsequence(bp);
      // move on to the next breakpoint
      if (bp == lastbp)
        bp = null;
      else 
        bp = bp.nextbp;
      if ((bp == null) && (extension != null)) {
        inExtension = true;
      }
      return res;
    }
    public void remove()
        throws UnsupportedOperationException {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * This class implements a subsection of another horizontal sequence.
   * In that subsection only one breakpoint does exist. 
   */
  private class Subsequence implements HorizontalSequence {
    /* The breakpoint represented by this subsequence */
    private Node bp;
    /* the last breakpoint to return in the range */
    private Node lastbp;
    /* The items in the range referred to by this subsequence. If
     * <code>head</code> is <code>null</code>, all items are kept in
     * <code>extension</code>.
     */
    private Node head, tail;
    /* the currently stored width of this subsequence */
    private Width width;
    /* a flag indicating whether this subsequence is from the sequence it
     * belongs to (<code>true</code>) or from another source
     * (<code>false</code>)
     */
    private boolean strictSubrange;
    /* This flag indicates whether the this subsequence has been extended
     * after adding it to its parent
     */
    private boolean extended;
    /* This field stores additional items a second horizontal sequence */
    private HorizontalSequence extension;
    /* The first and the last glue item within the range of this
     * subsequence.
     */
    private Node firstglue, lastglue;

    /**
     * Create a subsequence represented by the breakpoint <code>bp</code>.
     *
     * @param bp the breakpoint representing the subsequence
     */
    public Subsequence(Node bp) {
      // A word spans begin up to the node before the breakpoint, so the breakpoint item itself is
      // excluded. If a breakpoint directly follows another one, begin is null and the word is
      // empty.
      assert bp.isBreakpoint;
      this.bp = bp;
      this.lastbp = bp;
      this.head = bp.begin;
      this.tail = bp.prev;
      this.width = new Width(bp.wwidth);
      this.extended = false;
      this.extension = null;
      this.strictSubrange = true;
      this.lastglue = this.firstglue = null;
    }

    /**
     * Create a subsequence represented by a range of breakpoints.
     *
     * @param bp     the first breakpoint representing the subsequence
     * @param lastbp the last breakpoint representing the subsequence
     * @param width  the width of that range
     * @param firstglue the first glue item in the range
     * @param lastglue  the last glue item in the range
     */
    public Subsequence(Node bp, Node lastbp, Width width,
                       Node firstglue, Node lastglue) {
      assert bp.isBreakpoint;
      assert lastbp.isBreakpoint;
      this.bp = bp;
      this.lastbp = lastbp;
      this.head = this.bp.begin;
      // Unlike the single-word case, this range includes lastbp itself and starts out extended.
      this.tail = lastbp;
      this.width = width;
      this.extended = true;
      this.extension = null;
      this.strictSubrange = true;
      this.firstglue  = firstglue;
      this.lastglue   = lastglue;
    }

    /**
     * This internal constructor is used by the clone method to create a clone
     * of another <code>Subsequence</code> object. It takes all fields and
     * assigns them to the corresponding new object fields.
     * @param bp          the first breakpoint representing the subsequence
     * @param lastbp      the last breakpoint representing the subsequence
     * @param head        the first element in the range
     * @param tail        the last element in the range
     * @param width       the width of the sequence
     * @param strictSubrange means whether this subsequence is a strict
     *             subrange of the sequence it belongs to
     * @param extended    means whether this subsequence has additional items
     * @param extension   the horizontal sequence originally referred to by
     *              other object, but now referred to by this object
     * @param firstglue the first glue item
     * @param lastglue  the last glue item
     */
    private Subsequence(Node bp, Node lastbp,
                        Node head, Node tail, Width width,
                        boolean strictSubrange,
                        boolean extended,
                        HorizontalSequence extension,
                        Node firstglue, Node lastglue) {
      this.bp = bp;
      this.lastbp = lastbp;
      this.head = head;
      this.tail = tail;
      // The nodes stay shared, but the width and the extension are copied, so adds to the clone
      // leave the original's width and extension alone.
      this.width = new Width(width);
      this.strictSubrange = strictSubrange;
      this.extended = extended;
      if (extension == null)
        this.extension = null;
      else
        this.extension = extension.clone();
      this.firstglue = firstglue;
      this.lastglue  = lastglue;
    }

    public void add(Item i) {
      width.add(i);
      // either its the added breakpoint itself
      if (strictSubrange && (head == null) && (i == bp.item)) {
        head = tail = lastbp = bp;
      // or we just reached another item bounded by <code>[head,tail]</code>
      } else if (strictSubrange && (tail != null) &&
                 (tail.next != null) && (tail.next.item == i)) {
        tail = tail.next;
        if (tail.isBreakpoint) {
          // we have reached another breakpoint
          lastbp = tail;
        }
      // now we are not any more within the subrange or want to get the
      // data into the extension list
      } else {
        // This is no subrange anymore or we want to get the old items into the extension
        strictSubrange = false;
        // On the first mismatch, everything after the last breakpoint is moved into a fresh
        // extension. The extension then recomputes its own words and breakpoints.
        if (extension == null) {
          // perhaps we have at least to add some items from this horizontal sequence to
          // the new extension list ...
          extension = new SimpleHorizontalSequence();
          // if tail is a breakpoint we do not have to do this because everything is included
          // in our own bound already
          if (!tail.isBreakpoint) {
            Node cur;
            // Items behind lastbp are moved and the range is cut back to end at lastbp.
            if (tail.next != lastbp) {
              // The items behind the last breakpoint up to and including
              // tail are moved to the extension
              cur = lastbp.next;
              while (true) {
                extension.add(cur.item);
                // a moved glue item is counted by the extension alone
                if (cur == firstglue)
                  firstglue = lastglue = null;
                else if (cur == lastglue)
                  for (lastglue = lastbp; !lastglue.isGlue; lastglue = lastglue.prev);
                if (cur == tail)
                  break;
                cur = cur.next;
              }
              // the own range now ends with the last breakpoint
              tail = lastbp;
            } else {
              // The current word is not yet finished which means we have only one word to add
              // to the extension
              cur = head;
              // The range holds no complete word, so all of its items are copied and the own
              // bounds are cleared. Iteration then runs only over the extension.
              while (cur != tail.next) {
                extension.add(cur.item);
                cur = cur.next;
              }
              // everything added to a single word -- this means we can completely delete
              // the current bounds
              head = tail = lastbp = bp = null;
            }
          }
        }
        extension.add(i);
      }
      // adjust the glue items
      if (strictSubrange && tail.isGlue) {
        if (firstglue == null)
          firstglue = tail;
        lastglue = tail;
      }
      // in all cases we are extended
      extended = true;
    }

    public void add(HorizontalSequence hs) {
      Iterator<Item> it = hs.iterator();
      while (it.hasNext()) {
        add(it.next());
      }
    }

    public Width getWidth() {
      return new Width(width);
    }

    public IterableIterator<HorizontalSequence> getWords() {
      if (extension != null) {
        // The first sequence in a subsequence cannot have its own breakpoint
        // The returned list would become the initial list
        if (head == null)
          return extension.getWords();
        else
          return new IterableIterator<HorizontalSequence>
              (new WordIterator(bp, lastbp, extension.getWords()));
      } else 
        return new IterableIterator<HorizontalSequence>(new WordIterator(bp, lastbp));
    }

    public Item getFollowingBreakpoint() {
      // An unextended word is closed by bp, which lies outside head..tail.
      if (extended) {
        // I am not just one word any more
        return null;
      } else {
        // I am a complete word. The next breakpoint is the last item in this
        // word
        return bp.item;
      }
    }

    public IterableIterator<Item> getGlueItems() {
      // An unextended word reports no glue items, because its range ends before the breakpoint
      // glue.
      if (!extended)
        return new IterableIterator<Item>(new GlueItemIterator(null));
      else if ((firstglue == null) && (extension != null))
        return extension.getGlueItems();
      else if (extension == null)
        return new IterableIterator<Item>(new GlueItemIterator(firstglue,lastglue));
      else
        return new IterableIterator<Item>(new GlueItemIterator(firstglue,lastglue,extension.getGlueItems()));
    }

    public HorizontalSequence clone() {
      return new Subsequence(bp, lastbp, head, tail, width, strictSubrange,
                             extended, extension, firstglue, lastglue);
    }

    public Iterator<Item> iterator() {
      if (head == null) {
        // We do not need items from the current sequence
        if (extension == null)
          return new ItemIterator(null);
        else
          return extension.iterator();
      } else if (extension == null) {
        // We have no items in the extension list
        return new ItemIterator(head,tail);
      } else {
        return new ItemIterator(head,tail,extension.iterator());
      }
    }

  }

  /**
   * Creates an empty horizontal sequence assembled from to items.
   */
  public SimpleHorizontalSequence() {
    this.head = this.tail = null;
    this.beginWord = true;
    this.begin = null;
    this.lastbp = null;
    this.firstbp = null;
    this.lastglue = null;
    this.firstglue = null;
    this.width = new Width();
    this.wwidth = new Width();
  }

  /**
   * Returns true iff the given node is a breakpoint. This is the case
   * if it is a penalty < INFINITY or a glue following a box.
   * 
   * @param node the node to check
   * @return whether node represents a valid horizontal breakpoint
   */
  protected boolean isBreakpoint(Node node) {
    // The first item is never a breakpoint. A penalty breaks below 1073741823, and a glue breaks
    // only right after a box. For "a b" the glue between the two boxes breaks, but a second
    // consecutive glue does not.
    return (node.prev != null) &&
           ((node.item.isPenalty() && (node.item.getPenalty() < 1073741823)) || 
            (node.item.isGlue() && node.prev.item.isBox()));
  }

  /**
   * Adds a new item at the end of the horizontal sequence. The
   * item is added to the current word too. If the current item is
   * a good breakpoint, the current word is closed and the current
   * word becomes an empty word.
   * Kerning items at the beginning are simply ignored without a warning.
   *
   * @param i the item to append to the horizontal sequence.
   */

  public void add(Item i) {
    // kerning items at the beginning can be ignored
    if (i.isKerning() && (head == null))
      return;
    // create an Node object for the new item
    Node node = new SimpleHorizontalSequence.Node(i);
    // here we have to generate the begin-marker because perhaps 
    // this item becomes a new begin if it is not a breakpoint.
    // The glue item following a breakpoint becomes the new begin
    // item. 
    // Hint: The algorithm at the end of the method makes sure
    //  that *begin* is unset when reaching a breakpoint.
    node.begin = begin;
    // we already inserted some items into the list?
    if(head == null)
      head = node;
    else
      tail.next = node;
    // either this is the first entry in the list or not, we must set
    // the prev entry.
    node.prev = tail;
    // head, tail and prev are linked before the breakpoint test, because isBreakpoint reads
    // node.prev.
    tail = node;
    // increment widths of the entire sequence
    this.width.add(i);
    // update glue list
    if (i.isGlue()) {
      if (firstglue == null) {
        firstglue = node;
      }
      if (lastglue != null)
        lastglue.nextglue = node;
      // in all cases
      lastglue = node;
      // The new glue ends the glue chain until the next glue links to it.
      node.nextglue = null;
      node.isGlue = true;
    }
    // breakpoint?
    if (isBreakpoint(node)) {
      // close the breakpoint, this will contain items from *begin* to
      // node. But note that *begin* is unset at the end
      if(lastbp != null)
        lastbp.nextbp = node;
      node.isBreakpoint = true;
      if(firstbp == null)
        firstbp = node;
      // get ready for the next word
      node.wwidth = wwidth;
      // The breakpoint takes the finished word width, which excludes its own item. A fresh Width
      // keeps that stored value fixed.
      wwidth = new Width();
      lastbp = node;
      beginWord = true;
      // begin stays null until the next non-breakpoint item, so consecutive breakpoints produce
      // empty words.
      begin = null;
    } else {
      // we are not at breakpoint. Just add the new item to my current word
      wwidth.add(i);
      if(beginWord) {
        // the current item becomes the new begin
        begin = node;
        beginWord = false;
      }

    }
  }

  public void add(HorizontalSequence hs) {
    Iterator<Item> it = hs.iterator();
    while (it.hasNext()) {
      add(it.next());
    }
  }

  public Width getWidth() {
    return new Width(width);
  }

  public IterableIterator<HorizontalSequence> getWords() {
    // Only words closed by a breakpoint are returned. Items after the last breakpoint belong to no
    // word.
    return new IterableIterator<HorizontalSequence>(new WordIterator(firstbp));
  }

  public Item getFollowingBreakpoint() {
    // A whole sequence is never treated as a single word.
    return null;
  }

  public IterableIterator<Item> getGlueItems() {
    return new IterableIterator<Item>(new SimpleHorizontalSequence.GlueItemIterator(firstglue));
  }

  public Iterator<Item> iterator() {
    return new ItemIterator(head);
  }

  public HorizontalSequence clone() {
    // A sequence that ends in a breakpoint is shared as a range. Otherwise the items are re-added,
    // which recomputes breakpoints, words and glue links in the copy.
    if (head == null) {
      // empty sequence
      return new SimpleHorizontalSequence();
    }
    else if (tail.isBreakpoint) {
      // A subsequence with multiple words already exists. We can
      // return this sequence
      return new Subsequence(firstbp,lastbp,new Width(width),firstglue,lastglue);
    } else {
      // we are in the middle of a word, we cannot just refer to this item
      HorizontalSequence res = new SimpleHorizontalSequence();
      Iterator<Item> it = iterator();
      while (it.hasNext())
        res.add(it.next());
      return res;
    }
  }

}
