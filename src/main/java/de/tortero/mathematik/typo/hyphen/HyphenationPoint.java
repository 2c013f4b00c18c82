/*
 * Read access to one hyphenation point: its position and its value.
 */
package de.tortero.mathematik.typo.hyphen;

public interface HyphenationPoint
{
	public int getPosition();
	public int getValue();
}
