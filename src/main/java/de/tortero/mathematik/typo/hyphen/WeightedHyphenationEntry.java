/*
 * Same chain structure as the plain hyphenation entry, but each node carries a weight instead of a
 * value. Nodes are linked by next in rising position, and iteration, equality, hashing and
 * printing all run from a node to the chain's end. Two chains are equal only when they have the
 * same length and the same position and weight at each step.
 */
package de.tortero.mathematik.typo.hyphen;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class WeightedHyphenationEntry implements WeightedHyphenationRule, WeightedHyphenationPoint
{


	/**
	 * Starts at the given node and returns it and each following node; hasNext turns false after
	 * the last one.
	 */
	public class WeightedHyphenationEntryIterator implements Iterator<WeightedHyphenationPoint>
	{
		private WeightedHyphenationEntry entry;

		public WeightedHyphenationEntryIterator(WeightedHyphenationEntry start)
		{
			this.entry = start;
		}

		public boolean hasNext()
		{
			return entry != null;
		}

		public void remove() { throw new UnsupportedOperationException(); }

		public WeightedHyphenationEntry next()
		{
			if (entry == null) throw new NoSuchElementException();
			WeightedHyphenationEntry entry = this.entry;
			this.entry = this.entry.next;
			return entry;
		}
	}

	public int getPosition() { return pos; }

	public int getWeight() { return weight; }

	public Iterator<WeightedHyphenationPoint> iterator() { return new WeightedHyphenationEntryIterator(this); }

	protected int pos;
	protected int weight;
	protected WeightedHyphenationEntry next;

	public boolean equals(Object o)
	{
		// walks both chains directly instead of using iterators
		if (o instanceof WeightedHyphenationEntry) {
			WeightedHyphenationEntry entry1 = this;
			WeightedHyphenationEntry entry2 = (WeightedHyphenationEntry) o;

			if (entry1 == entry2) return true;
		
			for (;;) {
				if (entry1.pos != entry2.pos || entry1.weight != entry2.weight) return false;
				if ((entry1.next == null) != (entry2.next == null)) return false;
				if (entry1.next == null) return true;
				entry1 = entry1.next;
				entry2 = entry2.next;
			}
		} else return false;
	}

	/**
	 * Each node rotates the running hash left by 3 bits before mixing in the position shifted by 4
	 * and the weight; for example, 2:3 alone gives 35.
	 */
	public int hashCode()
	{
		// not a perfect hash function
		int hash = 0;
		WeightedHyphenationEntry entry = this;
		do {
			hash = Integer.rotateLeft(hash, 3) ^ (entry.pos << 4) ^ entry.weight;
			entry = entry.next;
		} while (entry != null);
		return hash;
	}

	protected WeightedHyphenationEntry(int pos, int weight, WeightedHyphenationEntry next)
	{
		// Requires a strictly greater position in next, so chains stay ordered.
		assert(next == null || pos < next.pos);
		this.pos = pos;
		this.weight = weight;
		this.next = next;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		boolean first = true;
		buffer.append("{");
		WeightedHyphenationEntry entry = this;
		while (entry != null) {
			if (first) first = false; else buffer.append(", ");
			buffer.append(entry.pos + ":" + entry.weight);
			entry = entry.next;
		}
		buffer.append("}");
		return buffer.toString();
	}
}
