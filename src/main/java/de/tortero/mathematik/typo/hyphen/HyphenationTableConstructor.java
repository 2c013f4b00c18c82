/*
 * Turns pattern lines such as a1b2c into chains of hyphenation points and stores each chain in a
 * trie under the pattern's letters. add is called once per line, and finish then hands out the
 * trie. A map of chains already built lets patterns reuse equal tails. The nested class mirrors
 * the package's entry type but is its own iterator; inside this class its name hides the top-level
 * type, which is why the fields spell out the full name.
 */
package de.tortero.mathematik.typo.hyphen;

import de.tortero.mathematik.tries.HashedTrie;
import de.tortero.mathematik.tries.TrieReader;

import java.util.HashMap;
import java.util.Iterator;

public class HyphenationTableConstructor
{
	public class HyphenationEntry implements HyphenationRule, HyphenationPoint, Iterator<HyphenationPoint>
	{
		protected int pos;
		protected int value;
		protected HyphenationEntry next;
		// the node the iteration returns next, starting at the head
		protected HyphenationEntry cursor;

		public int getPosition() { return pos; }
		public int getValue() { return value; }

		public boolean hasNext() { return cursor != null; }
		public HyphenationEntry next() { HyphenationEntry entry = cursor; cursor = cursor.next; return entry; }
		public void remove() { throw new UnsupportedOperationException(); }

		/**
		 * Resets the cursor to this node and returns this object itself, so a chain carries only
		 * one iteration state at a time.
		 */
		public Iterator<HyphenationPoint> iterator() { cursor = this; return this; }

		public boolean equals(Object o)
		{
			if (o instanceof HyphenationEntry) {
				HyphenationEntry entry1 = this;
				HyphenationEntry entry2 = (HyphenationEntry) o;
				if (entry1 == entry2) return true;
				for (;;) {
					if (entry1.pos != entry2.pos || entry1.value != entry2.value) return false;
					if ((entry1.next == null) != (entry2.next == null)) return false;
					if (entry1.next == null) return true;
					entry1 = entry1.next;
					entry2 = entry2.next;
				}
			} else return false;
		}

		public int hashCode()
		{
			int hash = 0;
			HyphenationEntry entry = this;
			do {
				hash = Integer.rotateLeft(hash, 3) ^ (entry.pos << 4) ^ entry.value;
				entry = entry.next;
			} while (entry != null);
			return hash;
		}

		protected HyphenationEntry(int pos, int value, HyphenationEntry next)
		{
			assert(next == null || pos < next.pos);
			this.pos = pos;
			this.value = value;
			this.next = next;
		}
	}

	/**
	 * Maps each chain to the first instance built with that content, so equal chains are shared.
	 */
	private HashMap<de.tortero.mathematik.typo.hyphen.HyphenationEntry, de.tortero.mathematik.typo.hyphen.HyphenationEntry> entries;
	private HashedTrie<de.tortero.mathematik.typo.hyphen.HyphenationEntry> trie;

	public HyphenationTableConstructor()
	{
		entries = new HashMap<de.tortero.mathematik.typo.hyphen.HyphenationEntry, de.tortero.mathematik.typo.hyphen.HyphenationEntry>();
		trie = new HashedTrie<de.tortero.mathematik.typo.hyphen.HyphenationEntry>();
	}

	public void add(String line)
	{
		int[] codepoints = new int[line.codePointCount(0, line.length())];
		int i = 0;
		StringBuffer pattern = new StringBuffer();
		for (int j = 0; j < line.length(); j = line.offsetByCodePoints(j, 1)) {
			int codepoint = line.codePointAt(j);
			codepoints[i++] = codepoint;
			if (!Character.isDigit(codepoint)) {
				pattern.appendCodePoint(codepoint);
			}
		}

		de.tortero.mathematik.typo.hyphen.HyphenationEntry entry = null;
		// Counts letters from the right: k is the number of non-digit characters before the
		// current index, and that count is the position stored for a digit. Example: a1b2c gives
		// the pattern abc. Scanning back, c sets k to 2, digit 2 becomes point 2:2, b sets k to 1,
		// and digit 1 becomes 1:1 linked to 2:2.
		int k = pattern.length();
		for (i = codepoints.length - 1; i >= 0; --i) {
			int codepoint = codepoints[i];
			if (Character.isDigit(codepoint)) {
				int value = Character.getNumericValue(codepoint);
				entry = new de.tortero.mathematik.typo.hyphen.HyphenationEntry(k, value, entry);
				// The new node already links to an interned tail, so a hit means the whole chain
				// exists, and the stored copy is used instead.
				de.tortero.mathematik.typo.hyphen.HyphenationEntry old = entries.get(entry);
				if (old != null) {
					// equals is field-wise
					entry = old;
				} else {
					entries.put(entry, entry);
				}
			} else {
				--k;
			}
		}
		// A line must hold at least one digit.
		assert(entry != null);
		trie.insert(pattern.toString(), entry);
	}

	public TrieReader<de.tortero.mathematik.typo.hyphen.HyphenationEntry> finish()
	{
		return trie;
	}
}
