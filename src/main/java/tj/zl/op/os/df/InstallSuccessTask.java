/*
 * A Runnable that reports onInstallSuccess for its ad to one listener; only run differs from
 * DownloadStartTask, whose constructor and fields it reuses.
 */
package tj.zl.op.os.df;

/**
 * Posted to the main thread when the install success event is dispatched from another thread.
 */
class InstallSuccessTask extends DownloadStartTask{
	
	InstallSuccessTask(DiyAppNotifyDispatcher dispatcher, DiyAppNotify listener, int adId){
		super(dispatcher, listener, adId);
	}
	
	@Override
	public void run() {
		listener.onInstallSuccess(adId);
	}

}
