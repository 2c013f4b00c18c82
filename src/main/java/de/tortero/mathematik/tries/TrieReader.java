package de.tortero.mathematik.tries;

/**
 * Read access to a trie whose nodes are addressed by code points.
 */
public interface TrieReader<T>
{
	/**
	 * A position in the trie.
	 */
	public interface TriePointer<T>
	{
		/**
		 * Returns the child for the code point, null when there is none.
		 */
		public TriePointer<T> descend(int codepoint);

		/**
		 * Returns the value stored at this node, null when there is none.
		 */
		public T getInfo();
	}

	public TriePointer<T> getRoot();
}
