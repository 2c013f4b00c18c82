/*
 * Reads a pattern file character by character, passes each newline-ended line to the table
 * constructor and returns the finished trie. The filename variant opens the file with the
 * platform's default charset and closes it after reading.
 */
package de.tortero.mathematik.typo.hyphen;

import de.tortero.mathematik.tries.TrieReader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class HyphenationTableLoader
{
	public static TrieReader<HyphenationEntry> open(String filename) throws FileNotFoundException, IOException
	{
		try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
			return open(reader);
		}
	}

	public static TrieReader<HyphenationEntry> open(BufferedReader reader) throws IOException
	{
		HyphenationTableConstructor builder = new HyphenationTableConstructor();

		StringBuffer buffer = new StringBuffer();

		for (;;) {
			int codepoint = reader.read();
			if (codepoint < 0) break;
			if (codepoint == '\n') {
				builder.add(buffer.toString());
				buffer.setLength(0);
			} else {
				buffer.appendCodePoint(codepoint);
			}
		}
		return builder.finish();
	}
}
