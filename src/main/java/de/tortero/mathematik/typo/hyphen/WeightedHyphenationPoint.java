/*
 * Read access to a hyphenation point's position and weight.
 */
package de.tortero.mathematik.typo.hyphen;

public interface WeightedHyphenationPoint
{
	public int getPosition();
	public int getWeight();
}
