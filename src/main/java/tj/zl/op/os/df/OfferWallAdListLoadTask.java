/*
 * Fits the offer list load into LoadTask. The request type, page and page size go unchanged to
 * getOfferWallAdList, and the outcome reaches the listener's matching callback on the main thread.
 */
package tj.zl.op.os.df;

import android.content.Context;

/** Loads the offer wall list for {@link DiyOfferWallManager#loadOfferWallAdList}. */
class OfferWallAdListLoadTask extends LoadTask<AppSummaryObjectList> {

	/**
	 * One of the manager's REQUEST_ constants; OfferWallManagerTest expects an unknown type such
	 * as 5 to throw ErrorCodeException, which arrives here as onLoadAppSumDataFailedWithErrorCode.
	 */
	final int requestType;

	/**
	 * Zero-based: with three offers and two per page, page 1 holds the third offer and page 2 is
	 * empty, while a negative page gives the invalid-request code.
	 */
	final int pageIndex;

	final int adNumPerPage;

	final AppSummaryDataInterface listener;

	OfferWallAdListLoadTask(DiyOfferWallManager manager, int requestType, int pageIndex, int adNumPerPage,
			AppSummaryDataInterface listener) {
		super(manager);
		this.requestType = requestType;
		this.pageIndex = pageIndex;
		this.adNumPerPage = adNumPerPage;
		this.listener = listener;
	}

	@Override
	AppSummaryObjectList load() {
		return manager.getOfferWallAdList(requestType, pageIndex, adNumPerPage);
	}

	@Override
	void onSuccess(Context context, AppSummaryObjectList result) {
		listener.onLoadAppSumDataSuccess(context, result);
	}

	@Override
	void onFailed() {
		listener.onLoadAppSumDataFailed();
	}

	@Override
	void onFailedWithErrorCode(int errCode) {
		listener.onLoadAppSumDataFailedWithErrorCode(errCode);
	}
}
