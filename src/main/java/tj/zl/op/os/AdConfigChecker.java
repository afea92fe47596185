/*
 * Checks the host app's grants for INTERNET and ACCESS_NETWORK_STATE and returns true only when
 * both are granted.
 */
package tj.zl.op.os;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import tj.zl.core.Logger;

/** Checks that the host app is set up for the offer wall. */
public class AdConfigChecker {

	/** Permissions that the offer wall's requests and downloads need. */
	private static final String[] REQUIRED_PERMISSIONS = {
			Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_NETWORK_STATE,
	};

	/**
	 * Tells whether the app holds every required permission.
	 *
	 * @param quiet true checks without logging; false logs each missing permission.
	 */
	public static boolean check(Context context, boolean quiet) {
		boolean ok = true;
		// The loop does not stop at the first miss, so when not quiet every missing permission is
		// logged; for example, with only INTERNET granted the result is false and one line is
		// logged.
		for (String permission : REQUIRED_PERMISSIONS) {
			if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				ok = false;
				if (!quiet) {
					Logger.error("Missing permission: " + permission);
				}
			}
		}
		return ok;
	}
}
