/*
 * A Runnable that reports onDownloadFailed for its ad to one listener; it inherits
 * DownloadStartTask's constructor and fields and replaces only run.
 */
package tj.zl.op.os.df;

/**
 * Posted to the main thread when the download failure event is dispatched from another thread.
 */
class DownloadFailedTask extends DownloadStartTask{
	
	DownloadFailedTask(DiyAppNotifyDispatcher dispatcher, DiyAppNotify listener, int adId){
		super(dispatcher, listener, adId);
	}
	
	@Override
	public void run() {
		listener.onDownloadFailed(adId);
	}

}
