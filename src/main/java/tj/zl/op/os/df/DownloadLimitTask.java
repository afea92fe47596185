package tj.zl.op.os.df;

/**
 * Runs on the main thread. It notifies the listener first and then unregisters it, so the limit
 * callback is one-shot.
 */
class DownloadLimitTask implements Runnable{
	
	final AdDownloadLimitDispatcher dispatcher;
	
	final AdDownloadLimitListener ad;
	
	DownloadLimitTask(AdDownloadLimitDispatcher dispatcher, AdDownloadLimitListener ad){
		this.dispatcher = dispatcher;
		this.ad = ad;
	}
	
	@Override
	public void run() {
		ad.onReachAdDownloadMaxLimit();
		dispatcher.removeListener(ad);
	}
}
