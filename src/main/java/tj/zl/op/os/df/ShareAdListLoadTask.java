/*
 * Fits the share list load into LoadTask, passing page and page size to getShareAdObjectList. The
 * listener hears success with the context, a plain failure, or an error code, always on the main
 * thread.
 */
package tj.zl.op.os.df;

import android.content.Context;

/** Loads the share list for {@link DiyOfferWallManager#loadShareAdObjectList}. */
class ShareAdListLoadTask extends LoadTask<ShareAdObjectList> {

	final int pageIndex;

	final int adNumPerPage;

	final OnRequestShareAdObjectListListener listener;

	ShareAdListLoadTask(DiyOfferWallManager manager, int pageIndex, int adNumPerPage,
			OnRequestShareAdObjectListListener listener) {
		super(manager);
		this.pageIndex = pageIndex;
		this.adNumPerPage = adNumPerPage;
		this.listener = listener;
	}

	@Override
	ShareAdObjectList load() {
		return manager.getShareAdObjectList(pageIndex, adNumPerPage);
	}

	@Override
	void onSuccess(Context context, ShareAdObjectList result) {
		listener.onRequestShareAdSuccessed(context, result);
	}

	@Override
	void onFailed() {
		listener.onRequestShareAdFailed();
	}

	@Override
	void onFailedWithErrorCode(int errCode) {
		listener.onRequestShareAdFailedWithErrorCode(errCode);
	}
}
