/*
 * Passes the limit broadcast on to the limit dispatcher. init registers one receiver on the
 * application context, and each intent received hands its int extra to dispatchDownloadLimit.
 */
package tj.zl.op.os.df;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receives the ad core's download-limit broadcast and hands its listener code to
 * {@link AdDownloadLimitDispatcher}.
 */
class DownloadLimitMonitor extends BroadcastReceiver {

	/** Action of the broadcast sent when an ad reached its daily download limit. */
	static final String ACTION_DOWNLOAD_LIMIT = "tj.zl.op.os.df.action.DOWNLOAD_LIMIT";

	/** Int extra: the listener code that openOrDownloadApp handed the ad core. */
	static final String EXTRA_LISTENER_CODE = "listenerCode";

	/**
	 * Process-wide and never cleared here; once it is set, later init calls return at once, even
	 * when given another Context.
	 */
	private static boolean registered;

	/** Registers the receiver once, on the application context. */
	static synchronized void init(Context context) {
		if (registered) {
			return;
		}
		Context app = context.getApplicationContext();
		IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_LIMIT);
		// The RECEIVER_NOT_EXPORTED constant exists from API 33; older releases use the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			app.registerReceiver(new DownloadLimitMonitor(), filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			app.registerReceiver(new DownloadLimitMonitor(), filter);
		}
		registered = true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without the extra yields -1.
		AdDownloadLimitDispatcher.getInstance().dispatchDownloadLimit(intent.getIntExtra(EXTRA_LISTENER_CODE, -1));
	}
}
