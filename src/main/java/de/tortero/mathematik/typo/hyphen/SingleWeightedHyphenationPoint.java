/*
 * Fixed position and weight pair, created only from within the package.
 */
package de.tortero.mathematik.typo.hyphen;

public class SingleWeightedHyphenationPoint implements WeightedHyphenationPoint
{
	private int position;
	private int weight;

	SingleWeightedHyphenationPoint(int position, int weight)
	{
		this.position = position;
		this.weight = weight;
	}

	public int getPosition() { return position; }

	public int getWeight() { return weight; }
}
