/*
 * A lazily created singleton whose post queues a task on the main looper from any thread;
 * isMainThread compares the caller's looper with that looper.
 */
package tj.zl.core;

import android.os.Handler;
import android.os.Looper;

/** Posts work onto the main looper. */
public class MainThreadHandler {

	private static MainThreadHandler instance;

	public static synchronized MainThreadHandler getInstance() {
		if (instance == null) {
			instance = new MainThreadHandler();
		}
		return instance;
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public void post(Runnable task) {
		// A new Handler per call is enough, because every one of them feeds the same main message
		// queue.
		new Handler(Looper.getMainLooper()).post(task);
	}
}
