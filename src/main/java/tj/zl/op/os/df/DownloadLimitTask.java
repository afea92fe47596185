package tj.zl.op.os.df;

/**
 * Main-thread runnable that fires the limit callback and then removes the listener from the
 * dispatcher, the same two steps the inline path in AdDownloadLimitDispatcher takes.
 */
class DownloadLimitTask implements Runnable{
	
	final AdDownloadLimitDispatcher dispatcher;
	
	final AdDownloadLimitListener listener;
	
	DownloadLimitTask(AdDownloadLimitDispatcher dispatcher, AdDownloadLimitListener listener){
		this.dispatcher = dispatcher;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.onReachAdDownloadMaxLimit();
		dispatcher.removeListener(listener);
	}
}
