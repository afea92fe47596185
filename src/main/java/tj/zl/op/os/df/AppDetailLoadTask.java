/*
 * Fits the detail load into LoadTask. load asks the manager for the details of the held summary,
 * and LoadTask's main-thread outcome reaches the listener as success with the context, as a plain
 * failure, or as an error code.
 */
package tj.zl.op.os.df;

import android.content.Context;

/** Loads an ad's details for {@link DiyOfferWallManager#loadAppDetailData}. */
class AppDetailLoadTask extends LoadTask<AppDetailObject> {

	final AppSummaryObject summaryObject;

	/**
	 * Called only from LoadTask's main-thread callback, never during load.
	 */
	final AppDetailDataInterface listener;

	AppDetailLoadTask(DiyOfferWallManager manager, AppSummaryObject summaryObject, AppDetailDataInterface listener) {
		super(manager);
		this.summaryObject = summaryObject;
		this.listener = listener;
	}

	@Override
	AppDetailObject load() {
		return manager.getAppDetailData(summaryObject);
	}

	@Override
	void onSuccess(Context context, AppDetailObject result) {
		listener.onLoadAppDetailDataSuccess(context, result);
	}

	@Override
	void onFailed() {
		listener.onLoadAppDetailDataFailed();
	}

	@Override
	void onFailedWithErrorCode(int errCode) {
		listener.onLoadAppDetailDataFailedWithErrorCode(errCode);
	}
}
