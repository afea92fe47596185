/*
 * True for null or zero-length text; text made only of spaces does not count as empty.
 */
package tj.zl.core;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
