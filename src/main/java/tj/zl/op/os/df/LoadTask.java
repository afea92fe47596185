/*
 * Subclasses supply load and the three callbacks. run performs load on the calling thread, then
 * posts a single decision to the main looper, so exactly one callback fires for each run.
 */
package tj.zl.op.os.df;

import android.content.Context;

import tj.zl.core.MainThreadHandler;

/**
 * Runs one synchronous load of the manager off the main thread and hands its outcome to the
 * listener on the main thread: the result, the error code of an ErrorCodeException, or a plain
 * failure for a null result or any other throwable.
 */
abstract class LoadTask<T> implements Runnable {

	final DiyOfferWallManager manager;

	LoadTask(DiyOfferWallManager manager) {
		this.manager = manager;
	}

	/** May throw the manager's undeclared checked exceptions. */
	abstract T load();

	abstract void onSuccess(Context context, T result);

	abstract void onFailed();

	abstract void onFailedWithErrorCode(int errCode);

	@Override
	public void run() {
		T loaded = null;
		Throwable thrown = null;
		try {
			loaded = load();
		} catch (Throwable e) {
			thrown = e;
		}
		// loaded and thrown are reassigned above, so the anonymous Runnable cannot capture them;
		// it captures these final copies instead.
		final T result = loaded;
		final Throwable error = thrown;
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				// The error check comes first. For any other throwable, loaded stays null, so the
				// task falls through to onFailed; OfferWallManagerTest expects this for the
				// NetworkException thrown after onAppExit.
				if (error instanceof ErrorCodeException) {
					onFailedWithErrorCode(((ErrorCodeException) error).getErrCode());
				} else if (result == null) {
					onFailed();
				} else {
					onSuccess(manager.getContext(), result);
				}
			}
		});
	}
}
