/*
 * Makes the core JSON helpers callable through this package by inheritance; parseObject just
 * forwards to toJSONObject.
 */
package tj.zl.util;

import org.json.JSONObject;

/** The core JSON helpers, plus {@link #parseObject(String)}. */
public class JsonUtils extends tj.zl.core.JsonUtils {

	/** Null when the text is not a JSON object. */
	public static JSONObject parseObject(String text) {
		return toJSONObject(text);
	}
}
