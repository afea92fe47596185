package tj.zl.op.os.df;

import java.util.List;

import tj.zl.core.ListenerHolder;
import tj.zl.core.MainThreadHandler;

public class AdDownloadLimitDispatcher extends ListenerHolder {
	
	private static AdDownloadLimitDispatcher instance;
	
	private AdDownloadLimitDispatcher(){}

	public synchronized static AdDownloadLimitDispatcher getInstance(){
		if (instance == null){
			instance = new AdDownloadLimitDispatcher();
		}
		return instance;
	}
	
	/**
	 * A listener is matched only by the hashCode passed to openOrDownloadApp. It is removed after
	 * it fires, so each registration is notified at most once.
	 */
	public void dispatchDownloadLimit(int listenerCode){
		try {
			final List listeners = getListenerList();
			if (listeners == null || listeners.isEmpty()){
				return ;
			}

			for (int i = 0; i < listeners.size(); i ++){
				try {
					final AdDownloadLimitListener ad = (AdDownloadLimitListener) listeners.get(i);
					if (ad != null && ad.hashCode() == listenerCode) {
						if (MainThreadHandler.isMainThread()) {
							ad.onReachAdDownloadMaxLimit();
							removeListener(ad);
						}else {
							// Off the main thread, the callback and the removal are both deferred
							// to the main thread.
							MainThreadHandler.getInstance().post(new DownloadLimitTask(this, ad));
						}
					}
				}catch (Throwable e){}
			}
		}catch (Throwable e){}
	}

}
