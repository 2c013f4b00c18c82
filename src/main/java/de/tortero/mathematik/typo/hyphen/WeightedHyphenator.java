/*
 * A hyphenator that also reports its weight range and returns weighted points for a word.
 */
package de.tortero.mathematik.typo.hyphen;

public interface WeightedHyphenator extends Hyphenator
{
	public int getMinWeight();
	public int getMaxWeight();
	public WeightedHyphenationRule hyphenateWithWeights(String word);
}
