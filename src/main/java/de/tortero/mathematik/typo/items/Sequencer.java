package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;
import de.tortero.mathematik.typo.fonts.afm.AdobeGlyphList;
import de.tortero.mathematik.typo.fonts.afm.AdobeGlyphListInitializer;

/**
 * The sequencer generates a horizontal sequence from chars.
 * 
 * This class is used to generate a horizontal sequence from single chars.
 * It keeps track of the last char to provide kerning as well as the font
 * size and the font metrics. A line breaker may call some methods to
 * add stretchability and shrinkability to interword glue.
 */
public class Sequencer {

  /* the horizontal sequence the generated items are appended to */
  private HorizontalSequence hseq;

  /* the font metrics for the current subsequence of the horizontal
   * sequence */
  private FontMetrics fm;

  /* the size for the current subsequence of the horizontal sequence */
  private int size;

  /* <code>lastChar</code> is the last character read via 
   * <code>add</code>. <code>lastCharEncoding</code> contains
   * the encodings of <code>lastChar</code>. Both values are only defined
   * if <code>lastCharDefined</code> is set.
   * If the encoding is not known but the glyph name is known,
   * the field <code>lastCharName</code> contains the glyph name and
   * <code>lastCharEncoding</code> is <code>-1</code>.
   * Note that if <code>lastCharName</code> is set, then
   * <code>lastCharEncoding</code> is unset (<code>-1</code>).
   */
  private boolean lastCharDefined;
  private int lastChar;
  private int lastCharEncoding;
  private String lastCharName;

  /* the current default width for a blank character */
  private int spaceWidth;

  /* the current default shrinkability */
  private int shrinkability;

  /* the current default stretchability */
  private int stretchability;

  /* this flag is set if interword glue should be added before the next glyph */
  private boolean addGlue;

  /* each item added will be wrapped by this wrapper */
  private ItemWrapper wrapper;

  /* The en-dash and the em-dash entry */
  private int endash, emdash;

  /* if the en-dash and the em-dash are supported. Otherwise the corresponding flags are not set */
  private boolean endashSupported, emdashSupported;

  /* Used to convert glyph names to font metric keys */
  private AdobeGlyphList glyphList;
  
  /**
   * Create a sequencer for a given horizontal sequence.
   *
   * @param hseq the horizontal sequence the characters will be
   *             appended to
   */
  public Sequencer(HorizontalSequence hseq) {
    // The font metrics stay null until setFont runs, and add(int) asserts that they are set, so
    // this constructor alone is not enough before adding characters.
    this.hseq = hseq;
    fm = null;
    this.size = 0;
    this.shrinkability = 0;
    this.stretchability = 0;
    this.lastCharDefined = false;
    // -1 marks "no font code". processLastChar reads it only together with lastCharName.
    this.lastCharEncoding = -1;
    this.addGlue = false;
    this.wrapper = null;
    this.glyphList = null;
  }

  /**
   * Create a sequencer for a given horizontal sequence assuming a given
   * font and font size.
   *
   * @param hseq the horizontal sequence the characters will be
   *             appended to
   * @param fm   the current font metrics
   * @param size the current font size
   */
  public Sequencer(HorizontalSequence hseq, FontMetrics fm, int size) {
    this(hseq);
    setFont(fm, size);
  }

  /**
   * Someone may register a wrapper - see interface <code>ItemWrapper</code>.
   * Note that only a single registered wrapper will be invoked, it is up
   * to this single wrapper to take more arguments.
   *
   * @param wrapper an <code>ItemWrapper</code> or <code>null</code> to unregister
   *           the current wrapper
   */
  public void setWrapper(ItemWrapper wrapper) {
    this.wrapper = wrapper;
  }

  /**
   * Add a complete item to the horizontal sequence. Use the currently
   * set wrapper (can be <code>null</code>).
   * This method should only be called if the last character entry is
   * completely processed which is indicated by
   * <code>lastCharDefined</code> being <code>false</code>.
   * Note that this
   * method must not be called if <code>addGlue</code> is set or if
   * <code>lastCharDefined</code> is set.
   *
   * @param item the new item to append to the end of the horizontal
   *             sequence.
   */
  private void add(Item item) {
    // The wrapper applies to every item this class emits: glyph boxes, kerning boxes, penalties
    // and glue alike.
    if (wrapper != null) {
      item = wrapper.wrap(item);
    }
    hseq.add(item);
  }

  /**
   * If <code>lastCharDefined</code> is set, then add the next character
   * to the horizontal sequence. If <code>addGlue</code> is set, add a
   * glue. Only do one of them. If none of both is set, nothing is done.
   * Uses the fields <code>lastCharDefined</code>, <code>lastChar</code>,
   * <code>size</code>, and <code>addGlue</code>.
   * 
   * It may only be applied if
   * the corresponding interword glue did not occur yet
   * or if the font metrics are still defined.
   * It resets the field <code>lastCharDefined</code> and
   * <code>addGlue</code>.
   */
  private void processLastChar() {
    // Only one item is emitted per call. A pending glyph takes priority, and addGlue is left
    // untouched in that case.
    if(lastCharDefined) {
      Box b;
      if(lastCharName != null) 
        b = new NormalizedNamedGlyphBox(fm,size,lastCharName, lastChar);
      else
        b = new NormalizedGlyphBox(fm,size,lastCharEncoding,lastChar);
      add(b);
      // Each hyphen, en-dash or em-dash box is followed by a penalty of 1, which
      // SimpleHorizontalSequence treats as a breakpoint.
      if ( (lastChar == '-') ||                      // hyphen
           (endashSupported && (lastCharEncoding == endash)) || // en-dash
           (emdashSupported && (lastCharEncoding == emdash))) { // em-dash
        // insert a new breakpoint behind a hyphen, en-dash or em-dash
        add(new Penalty(1,true));
      }                         
      lastCharDefined = false;
      // Cleared so that the next pending character is not built as a named glyph unless it sets
      // the name again.
      lastCharName = null;
    } else if(addGlue) {
      // The glue values are per unit of size. For example, spaceWidth 250 at size 10 gives width
      // 2500, stretch 1250 and shrink 830.
      add(new Glue(spaceWidth*size,
                   stretchability * size,
                   shrinkability * size));
      addGlue = false;
    }
  }
  /**
   * Set both the font metrics and size. When the fonts change, space
   * width, shrink, and stretch width may have to be set again.
   * The default space width is set to the width of a blank character.
   * The shrinkability and stretchability are set to 1/3 (1/2) of
   * the space width.
   * 
   * @param fm   the font metrics for the subsequent characters
   * @param size the size of the subsequent characters.
   */
  public void setFont(FontMetrics fm, int size) {
    // The pending glyph or glue is flushed with the old font and size first, because
    // processLastChar reads fm and size when it builds the item.
    processLastChar();
    assert fm != null;
    this.fm = fm;
    this.size = size;
    spaceWidth = fm.getWidth(' ');
    // Integer division: a space width of 250 gives shrink 83 and stretch 125. Both values are
    // reset on every font change, overriding earlier setter calls.
    shrinkability = spaceWidth / 3;
    stretchability = spaceWidth / 2;
    endash = fm.getCodeByName("endash");
    // A dash counts as supported only for a positive code. Zero or negative results disable the
    // dash ligatures and the dash breakpoints.
    endashSupported = endash > 0;
    emdash = fm.getCodeByName("emdash");
    emdashSupported = emdash > 0;
  }
  
  /**
   * Sets the default inter word space width (see <code>setFont</code>).
   *
   * @param spaceWidth the default inter word space width to be used
   *                   for the interword glue.
   */
  public void setSpaceWidth(int spaceWidth) {
    this.spaceWidth = spaceWidth;
  }

  /**
   * Sets the default inter word space shrinkability
   * (see <code>setFont</code>).
   *
   * @param shrinkability the default inter word space shrinkability
   */
  public void setShrinkability(int shrinkability) {
    this.shrinkability = shrinkability;
  }

  /**
   * Sets the default inter word space stretchability
   * (see <code>setFont</code>).
   *
   * @param stretchability the default inter word space stretchability
   */
  public void setStretchability(int stretchability) {
    this.stretchability = stretchability;
  }

  /**
   * Set a new character. If the last character is still in the buffer
   * (<code>lastCharDefined</code> is set, then kerning is added. If
   * the last character exists in the font metrics, then the new
   * character replaces the last entry. The <code>size</code> field
   * is only used to generate the kerning.
   * If <code>addGlue</code> is set before, then interword glue is added.
   * Checks if <code>newChar</code> is defined in the font metric.
   * Unknown characters are simply ignored.
   *
   * @param newChar the next char to add.
   */
  public void add(int newChar) { 
    boolean noset;
    assert(fm != null);
    // glue item or something printable?
    if(Character.isWhitespace(newChar)) {
      // glue item!
      // remember previous glue item. Avoid to add everything twice
      if (!addGlue) {
        processLastChar();
        addGlue = true;
      }
    } else if ((newChar < 128) && fm.defined(newChar)) {
      // this is a glyph the metric contains and the ASCII encoding
      // knows (and the metric contains)
      int kerning;
      noset = false;
      if(lastCharDefined) {
        if(lastCharName == null) {
          // The first hyphen is still pending and gets replaced, so "--" emits one en-dash box. A
          // third hyphen then turns the pending en-dash into an em-dash.
          if(endashSupported && (newChar == '-') && (lastChar == '-')) {
            // replace two hyphens by an en-dash
            newChar = endash;
          } else if (endashSupported && emdashSupported && 
                     (newChar == '-') && (lastCharEncoding == endash)) {
            // replace an en-dash followed by a hyphen by an em-dash
            newChar = emdash;
          } else if((lastChar == '\\') && (newChar == '-')) { 
            // A backslash followed by a hyphen becomes a hyphenation item. The pending backslash
            // is discarded without a box, and noset keeps the hyphen from becoming pending.
            add(new Hyphenation(new NormalizedGlyphBox(fm,size,'-')));
            lastCharDefined = false;
            noset = true;
          } else {
            // The previous code is captured before flushing, so the kerning pair is (previous,
            // new). The kerning box lands after the previous glyph and after its dash penalty, if
            // any.
            int lastCharEncodingCopy = lastCharEncoding;
            processLastChar();
            // apply kerning
            kerning = fm.getKerning(lastCharEncodingCopy,newChar);
            if(kerning != 0)
              add(new KerningBox(kerning*size));
          }
        } else {
          // last char: is set but no AFM entry
          // we have to check for kerning: actually the glyph name 
          // knowledge is not needed anymore but the next char must
          // exist for kerning.
          // TODO Perhaps we should take the kerning value and store it
          // on the lastCharDefined entry. But that requires changes to
          // the kerning mechanism.
          String s = lastCharName;
          // The previous glyph is known only by name, so kerning is looked up by name pair. If the
          // new character has no name, no kerning is added.
          processLastChar();
          String name = fm.getName(newChar);
          if(name != null) {
            // ok, we know the glyph name; apply kerning
            kerning = fm.getKerning(s,name);
            if(kerning != 0)
              add(new KerningBox(kerning*size));
          }
        }
      } else if (addGlue) {
        // A pending interword glue is emitted before the new glyph becomes pending.
        processLastChar();
      }
      if (!noset) {
        lastChar = newChar;
        // For ASCII input the character and its font code are the same value.
        lastCharEncoding = newChar;
        lastCharDefined = true;
      }
    } else {
      // this is a glyph which is not contained in the ASCII encoding
      // but the font metric may have it, let's see if we find a
      // sufficient AGL entry.
      String s = null;
      // The previous glyph's name must be taken before processLastChar clears lastCharName.
      if(lastCharDefined) {
        if(lastCharName != null)
          s = lastCharName;
        else 
          s = fm.getName(lastCharEncoding);
      }
      processLastChar();
      // The glyph list is built on the first non-ASCII character and reused afterwards.
      if(glyphList == null) {
        // maybe we need this later ...
        glyphList = new AdobeGlyphList();
        AdobeGlyphListInitializer.init(glyphList);
      }
      // glyph name and AGL known?
      String name = glyphList.getName(newChar);
      // A character without a glyph-list name is dropped. Any pending item has already been
      // flushed, so no kerning is applied across it.
      if(name != null) {
        // Kerning necessary?
        // TODO See above for detailed comment. I think the same should
        // be done here ...
        if (s != null) {
          int kerning = fm.getKerning(s,name);
          if (kerning != 0)
            add(new KerningBox(kerning*size));
        }
        int next = fm.getCodeByName(name);
        // Positive means a font code and -1 means a name only. Any other result drops the
        // character.
        if (next > 0) {
          // ok, there is an adobe standard encoding for that
          lastChar = newChar;
          lastCharEncoding = next;
          lastCharDefined = true;
        } else if (next == -1) {
          // ok, there is NO adobe standard encoding for that,
          // but at least a glyph name 
          lastChar = newChar; 
          // -1 tells processLastChar to build the box from lastCharName.
          lastCharEncoding = -1;
          lastCharName = name;
          lastCharDefined = true;
        }
      }
    }

  }

  /**
   * Finishes this sequencer.
   * This might be used if a partial result must be taken. Usually
   * <code>finishParagraph</code> must be called instead.
   */
  public void finish() {
    // Only a pending glyph is flushed. A pending glue from trailing whitespace is never emitted.
    if(lastCharDefined) {
      processLastChar();
    }
  }

  /**
   * Finish this sequencer. All kerning is done; after that the glue 
   * items have still its default stretch and shrink values
   */
  public void finishParagraph() {
    finish();
    // A zero-width glue whose stretch equals the value SimpleHorizontalSequence treats as the
    // penalty limit. It lets the last line stretch, and after a box it is also the final
    // breakpoint.
    add(new Glue(0, 1073741823, 0));
  }
}
