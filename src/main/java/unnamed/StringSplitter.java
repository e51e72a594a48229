/*
 * Splits a string into the text between occurrences of its delimiters, taking at each point the
 * earliest delimiter found, and keeps empty tokens. The constructor finds the first match; each
 * nextToken returns the text up to that match, moves past it and searches again.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Vector;

public final class StringSplitter
{
	private String text;
	private int position;
	private String[] delimiters;
	/**
	 * Start of the next match, or -1 when none remains.
	 */
	private int matchIndex;
	private int matchDelimiter;
	private int limit;
	/**
	 * Counts indexOf attempts, one per delimiter per search. Once it reaches limit, no further
	 * matches are found and the rest of the text becomes the last token; -1 disables the limit.
	 */
	private int searchCount;
	
	public StringSplitter(final String text, final String delimiter) {
		this(text, new String[] { delimiter }, -1);
	}
	
	private StringSplitter(final String text, final String[] delimiters, final int limit) {
		this.matchIndex = -1;
		this.matchDelimiter = -1;
		this.text = text;
		this.delimiters = delimiters;
		this.limit = limit;
		this.findNextMatch(0);
	}
	
	private void findNextMatch(int from) {
		this.matchIndex = -1;
		for (int i = 0; i < this.delimiters.length; ++i) {
			++this.searchCount;
			int index;
			if (this.limit != -1 && this.searchCount >= this.limit) {
				index = -1;
			}
			else {
				index = this.text.indexOf(this.delimiters[i], from);
			}
			// Strict less-than means that when two delimiters match at the same index, the one
			// earlier in the array wins.
			if (index >= 0 && (this.matchIndex == -1 || index < this.matchIndex)) {
				this.matchIndex = index;
				this.matchDelimiter = i;
			}
		}
	}
	
	public final boolean hasMoreTokens() {
		// position becomes -1 only after the token with no delimiter after it has been returned,
		// so "a," yields "a" and then "", and empty text yields one "".
		return this.position != -1;
	}
	
	public final String nextToken() throws NoSuchElementException {
		if (!this.hasMoreTokens()) {
			throw new NoSuchElementException();
		}
		try {
			final String substring = this.text.substring(this.position, (this.matchIndex >= 0) ? this.matchIndex : this.text.length());
			// After "a,,b" with "," the tokens are "a", "" and "b".
			this.position = (this.matchIndex != -1) ? this.matchIndex + this.delimiters[this.matchDelimiter].length() : -1;
			this.findNextMatch(this.position);
			return substring;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// A failure returns null instead of throwing.
			return null;
		}
	}
	
	/**
	 * Consumes the remaining tokens, so a second call returns an empty array.
	 */
	public final String[] splitAll() {
		final Vector<String> vector = new Vector<String>();
		while (this.hasMoreTokens()) {
			vector.addElement(this.nextToken());
		}
		final String[] array = new String[vector.size()];
		for (int i = 0; i < vector.size(); ++i) {
			array[i] = vector.elementAt(i);
		}
		return array;
	}
}
