/*
 * An iterable sequence of weighted hyphenation points.
 */
package de.tortero.mathematik.typo.hyphen;

public interface WeightedHyphenationRule extends Iterable<WeightedHyphenationPoint> {}
