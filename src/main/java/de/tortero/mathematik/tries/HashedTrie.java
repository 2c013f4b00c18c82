package de.tortero.mathematik.tries;

import java.util.HashMap;

/**
 * A trie that keeps the children of each node in a hash map by code point.
 */
public class HashedTrie<T> implements TrieReader<T>
{
	private class Node implements TriePointer<T>
	{
		private HashMap<Integer, Node> children = new HashMap<Integer, Node>();
		private T info;

		public Node descend(int codepoint) { return children.get(codepoint); }
		public T getInfo() { return info; }
	}

	private Node root = new Node();

	public TriePointer<T> getRoot() { return root; }

	/**
	 * Follows the key from the root, making each missing child, and stores info at the last node.
	 */
	public void insert(String key, T info)
	{
		Node node = root;
		for (int j = 0; j < key.length(); j = key.offsetByCodePoints(j, 1)) {
			int codepoint = key.codePointAt(j);
			Node child = node.children.get(codepoint);
			if (child == null) {
				child = new Node();
				node.children.put(codepoint, child);
			}
			node = child;
		}
		node.info = info;
	}
}
