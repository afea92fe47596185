/*
 * Subclasses may pass any Context, even an Activity; only its application context is kept, so a
 * long-lived manager does not hold on to the Activity.
 */
package tj.zl.core;

import android.content.Context;

/**
 * Base of the SDK's managers: keeps the application context.
 */
public class BaseManager {

	protected Context context;

	protected BaseManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}
}
