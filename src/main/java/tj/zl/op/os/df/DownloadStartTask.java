/*
 * Posted runnable that delivers a download-start event for one ad id to one listener on the main
 * thread.
 */
package tj.zl.op.os.df;

class DownloadStartTask implements Runnable{
	
	final DiyAppNotifyDispatcher dispatcher;
	
	final DiyAppNotify listener;
	
	final int adId;
	
	DownloadStartTask(DiyAppNotifyDispatcher dispatcher, DiyAppNotify listener, int adId){
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.adId = adId;
	}
	
	@Override
	public void run() {
		listener.onDownloadStart(adId);
	}

}
