/*
 * Contract for hyphenators: the minimum number of characters kept to the left and right of a
 * break, and hyphenate, which maps a word to break positions. The two nested classes are plain
 * position and weight holders; their one-argument constructors set the weight to 1.
 */
package de.tortero.mathematik.typo.hyphen;

public interface Hyphenator
{
	public int getLeftMin();
	public int getRightMin();
	public int[] hyphenate(String word);

	public class HyphenationPoint
	{
		public int position;
		public int weight;

		public HyphenationPoint(int position)
		{
			this.position = position;
			this.weight = 1;
		}

		public HyphenationPoint(int position, int weight)
		{
			this.position = position;
			this.weight = weight;
		}
	}

	public class WeightedHyphenationPoint
	{
		public int position;
		public int weight;

		public WeightedHyphenationPoint(int position)
		{
			this.position = position;
			this.weight = 1;
		}

		public WeightedHyphenationPoint(int position, int weight)
		{
			this.position = position;
			this.weight = weight;
		}
	}
}
