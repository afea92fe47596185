/*
 * Carries one progress event's values to the main thread and hands them to a single listener. The
 * dispatcher reference is stored but run does not use it, and an exception thrown by the listener
 * is not caught here.
 */
package tj.zl.op.os.df;

class DownloadProgressTask implements Runnable{
	
	final DiyAppNotifyDispatcher dispatcher;
	
	final DiyAppNotify listener;
	
	final int adId;
	 
	final long downloadSize;
	
	final long totalSize;
	
	final int percent;
	
	final long speed;
	
	DownloadProgressTask(DiyAppNotifyDispatcher dispatcher, DiyAppNotify listener,
			int adId, long downloadSize, long totalSize,
			int percent, long speed){
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.adId = adId;
		this.downloadSize = downloadSize;
		this.totalSize = totalSize;
		this.percent = percent;
		this.speed = speed;
	}
	
	@Override
	public void run() {
		listener.onDownloadProgressUpdate(adId, downloadSize, totalSize, percent, speed);
	}

}
