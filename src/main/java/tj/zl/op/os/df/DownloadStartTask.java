package tj.zl.op.os.df;

/**
 * Posted to the main thread when the start event is dispatched from another thread.
 */
class DownloadStartTask implements Runnable{
	
	final DiyAppNotifyDispatcher dispatcher;
	
	final DiyAppNotify listener;
	
	final int pkgId;
	
	DownloadStartTask(DiyAppNotifyDispatcher dispatcher, DiyAppNotify listener, int pkgId){
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.pkgId = pkgId;
	}
	
	@Override
	public void run() {
		listener.onDownloadStart(pkgId);
	}

}
