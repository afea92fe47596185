/*
 * Logs a throwable's stack trace text, causes included, through Logger.
 */
package tj.zl.util;

import android.util.Log;

public class ErrorLog {

	public static void log(Throwable e) {
		tj.zl.core.Logger.error(Log.getStackTraceString(e));
	}
}
