/*
 * Builds a new StringJoiner from the given delimiter, prefix and suffix on each call. A null
 * argument throws NullPointerException.
 */
package app.util;

import java.util.StringJoiner;

public final class JoinerFactory {
	public static StringJoiner create(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
		return new StringJoiner(delimiter, prefix, suffix);
	}
}
