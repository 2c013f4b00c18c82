/*
 * Stores one hyphenation pattern's points as a singly linked chain of (position, value) nodes in
 * rising position order. The head node also stands for the whole rule: iterating, comparing,
 * hashing and printing all walk from a node through next to the end. Chains are built back to
 * front, so several heads can share one tail. Equality and hashing cover the node and everything
 * after it.
 */
package de.tortero.mathematik.typo.hyphen;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class HyphenationEntry implements HyphenationRule, HyphenationPoint
{
	protected int pos;
	protected int value;
	protected HyphenationEntry next;

	/**
	 * Returns the start node and then each following node until next is null; remove is not
	 * supported.
	 */
	public class HyphenationEntryIterator implements Iterator<HyphenationPoint>
	{
		private HyphenationEntry entry;

		public HyphenationEntryIterator(HyphenationEntry start)
		{
			this.entry = start;
		}

		public boolean hasNext()
		{
			return entry != null;
		}

		public void remove() { throw new UnsupportedOperationException(); }

		public HyphenationEntry next()
		{
			if (entry == null) throw new NoSuchElementException();
			HyphenationEntry entry = this.entry;
			this.entry = this.entry.next;
			return entry;
		}
	}

	public int getPosition() { return pos; }
	public int getValue() { return value; }

	public Iterator<HyphenationPoint> iterator() { return new HyphenationEntryIterator(this); }

	public boolean equals(Object o)
	{
		// walks both chains directly instead of using iterators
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

	/**
	 * Example: a lone node 2:3 hashes to (2<<4)^3 = 35. The chain 1:1, 2:2 gives 17 for the first
	 * node, then rotateLeft(17,3) = 136, and 136 ^ 32 ^ 2 = 170.
	 */
	public int hashCode()
	{
		// not a perfect hash function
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
		// Next must have a greater position, which keeps every chain in rising position order.
		assert(next == null || pos < next.pos);
		this.pos = pos;
		this.value = value;
		this.next = next;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		boolean first = true;
		buffer.append("{");
		HyphenationEntry entry = this;
		while (entry != null) {
			if (first) first = false; else buffer.append(", ");
			buffer.append(entry.pos + ":" + entry.value);
			entry = entry.next;
		}
		buffer.append("}");
		return buffer.toString();
	}
}
