/*
 * A rule is an iterable sequence of hyphenation points.
 */
package de.tortero.mathematik.typo.hyphen;

public interface HyphenationRule extends Iterable<HyphenationPoint> {}
