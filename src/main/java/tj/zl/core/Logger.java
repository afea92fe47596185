/*
 * Logs each message at error level under one fixed tag; a null message is logged as the text null.
 */
package tj.zl.core;

import android.util.Log;

public class Logger {

	private static final String TAG = "DiyOfferWall";

	public static void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
