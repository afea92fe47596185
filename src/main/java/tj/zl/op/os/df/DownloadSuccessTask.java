/*
 * A Runnable that reports onDownloadSuccess for its ad to one listener, reusing
 * DownloadStartTask's constructor and fields and overriding only run.
 */
package tj.zl.op.os.df;

/**
 * Posted to the main thread when the download success event is dispatched from another thread.
 */
class DownloadSuccessTask extends DownloadStartTask{
	
	DownloadSuccessTask(DiyAppNotifyDispatcher dispatcher, DiyAppNotify listener, int adId){
		super(dispatcher, listener, adId);
	}
	
	@Override
	public void run() {
		listener.onDownloadSuccess(adId);
	}

}
