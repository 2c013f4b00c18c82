/*
 * Finds hyphen positions by matching every substring of the dot-framed, lowercased word against
 * the pattern trie. For each gap it keeps the highest value any match assigns, and odd values mark
 * breaks. Results are code point indexes into the original word in ascending order, or null when
 * there are none.
 */
package de.tortero.mathematik.typo.hyphen;

import de.tortero.mathematik.tries.TrieReader;

import java.util.Iterator;

public class SimpleHyphenator implements Hyphenator
{
	private int leftmin = 2;
	private int rightmin = 2;

	private TrieReader<HyphenationEntry> patterns;

	public SimpleHyphenator(TrieReader<HyphenationEntry> patterns)
	{
		this.patterns = patterns;
		this.leftmin = 2;
		this.rightmin = 2;
	}

	public SimpleHyphenator(TrieReader<HyphenationEntry> patterns, int leftmin, int rightmin)
	{
		this.patterns = patterns;
		assert(leftmin >= 1);
		assert(rightmin >= 1);
		this.leftmin = leftmin;
		this.rightmin = rightmin;
	}

	public int getLeftMin() { return leftmin; }
	public int getRightMin() { return rightmin; }
	public int getMinWeight() { return 1; }
	public int getMaxWeight() { return 1; }

	public int[] hyphenate(String original)
	{
		// The dots frame the word so patterns can match at its start and end.
		String word = "." + original + ".";
		int[] string = new int[word.codePointCount(0, word.length())];
		// create extended word
		int j = 0, k;
		for (k = 0; j < word.length(); j = word.offsetByCodePoints(j, 1)) {
			string[k] = word.codePointAt(j);
			if (Character.isUpperCase(string[k])) {
				string[k] = Character.toLowerCase(string[k]);
			}
			k++;
		}
		int[] weights = new int[string.length + 1];

		for (int i = 0; i + rightmin < string.length; i++) {
			// descend trie
			TrieReader.TriePointer<HyphenationEntry> pointer = patterns.getRoot();
			// Walks the trie along string[i..], checking the root and each node it reaches for a
			// pattern; stops when descend gives null or the word ends.
			for (j = i; pointer != null; pointer = j < string.length ? pointer.descend(string[j++]) : null) {
				HyphenationEntry entry = pointer.getInfo();
				if (entry != null) {
					// the nested Hyphenator.HyphenationPoint would shadow the package interface here
					Iterator<de.tortero.mathematik.typo.hyphen.HyphenationPoint> it = entry.iterator();
					while (it.hasNext()) {
						de.tortero.mathematik.typo.hyphen.HyphenationPoint p = it.next();
						// Pattern positions count from i in the framed word, and minus 1 drops the
						// leading dot. Example: in .table. a pattern ab with point 1 found at i =
						// 2 gives position 2, a break before b: ta-ble.
						int position = i + p.getPosition() - 1;
						if (position < leftmin) continue;
						// string.length is the word length plus 2, so this keeps at least rightmin
						// characters after the break.
						if (position + rightmin >= string.length - 1) continue;
						int currentweight = p.getValue();
						if (currentweight > weights[position]) {
							weights[position] = currentweight;
						}
					}
				}
			}
		}

		// found everything after applying the trie
		int count = 0;
		for (int i = 0; i <= string.length; i++) {
			if (weights[i] % 2 == 1) count++;
		}

		if (count == 0) return null;
		int pos[] = new int[count];
		k = 0;
		for (int i = 0; i <= string.length; i++) {
			if (weights[i] % 2 == 1) pos[k++] = i;
		}

		return pos;
	}
}
