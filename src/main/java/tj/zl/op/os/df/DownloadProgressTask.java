package tj.zl.op.os.df;

/**
 * The values are captured when the event is dispatched, so the posted callback reports that
 * moment's progress even if later updates arrive first.
 */
class DownloadProgressTask implements Runnable{
	
	final DiyAppNotifyDispatcher dispatcher;
	
	final DiyAppNotify listener;
	
	final int appState;
	 
	final long downloadBytes;
	
	final long fileBytes;
	
	final int progress;
	
	final long density;
	
	DownloadProgressTask(DiyAppNotifyDispatcher dispatcher, DiyAppNotify listener,
			int appState, long downloadBytes, long fileBytes,
			int progress, long density){
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.appState = appState;
		this.downloadBytes = downloadBytes;
		this.fileBytes = fileBytes;
		this.progress = progress;
		this.density = density;
	}
	
	@Override
	public void run() {
		listener.onDownloadProgressUpdate(appState, downloadBytes, fileBytes, progress, density);
	}

}
