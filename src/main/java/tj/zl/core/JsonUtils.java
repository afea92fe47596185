/*
 * Reads typed values from org.json objects and arrays, falling back to a default, and writes
 * values while dropping JSONException. Lookups use opt, which gives null for a missing key or
 * index, so an absent value and a value of the wrong type both end in the default. A null object
 * or array is read like an empty one, but the put methods need a non-null object.
 */
package tj.zl.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that never throw: a getter returns its default when the key is absent or its value
 * is not of the asked type.
 */
public class JsonUtils {

	public static String getString(JSONObject json, String key, String defaultValue) {
		Object value = value(json, key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		Object value = value(json, key);
		// Only a boxed Integer counts, so a Double such as 1.5 or a Long value yields the default.
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public static long getLong(JSONObject json, String key, long defaultValue) {
		Object value = value(json, key);
		// An Integer is widened, so 7 yields 7L, but a Double such as 2.0 still yields the
		// default.
		return value instanceof Integer || value instanceof Long ? ((Number) value).longValue() : defaultValue;
	}

	public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
		Object value = value(json, key);
		return value instanceof JSONArray ? (JSONArray) value : defaultValue;
	}

	private static Object value(JSONObject json, String key) {
		return json == null ? null : json.opt(key);
	}

	public static String getStringAt(JSONArray array, int index, String defaultValue) {
		Object value = array == null ? null : array.opt(index);
		return value instanceof String ? (String) value : defaultValue;
	}

	public static void put(JSONObject json, String key, String value) {
		putValue(json, key, value);
	}

	public static void put(JSONObject json, String key, int value) {
		putValue(json, key, value);
	}

	public static void put(JSONObject json, String key, long value) {
		putValue(json, key, value);
	}

	private static void putValue(JSONObject json, String key, Object value) {
		try {
			// A null json is not caught here and throws NullPointerException; only the
			// JSONException of put is dropped.
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	/** Null when the text is not a JSON object. */
	public static JSONObject toJSONObject(String text) {
		if (text == null) {
			return null;
		}
		try {
			// Text that parses to something other than an object, such as "[]", fails here and
			// also gives null.
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}
}
