package tj.zl.op.os.df;

/**
 * Posted to the main thread when the install success event is dispatched from another thread.
 */
class InstallSuccessTask extends DownloadStartTask{
	
	InstallSuccessTask(DiyAppNotifyDispatcher dispatcher, DiyAppNotify listener, int pkgId){
		super(dispatcher, listener, pkgId);
	}
	
	@Override
	public void run() {
		listener.onInstallSuccess(pkgId);
	}

}
