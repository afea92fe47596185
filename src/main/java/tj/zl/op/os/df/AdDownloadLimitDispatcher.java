/*
 * Delivers the "download limit reached" callback to each registered listener whose hashCode equals
 * the given code, then removes that listener so it fires once. The code is the value
 * DiyOfferWallManager.openOrDownloadApp took from listener.hashCode() when it added the listener
 * here.
 */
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
	
	public void dispatchDownloadLimit(int listenerCode){
		try {
			final List listeners = getListenerList();
			if (listeners == null || listeners.isEmpty()){
				return ;
			}

			for (int i = 0; i < listeners.size(); i ++){
				try {
					final AdDownloadLimitListener listener = (AdDownloadLimitListener) listeners.get(i);
					if (listener != null && listener.hashCode() == listenerCode) {
						// On the main thread the callback and removal run inline; otherwise a
						// DownloadLimitTask does both later on the main thread.
						if (MainThreadHandler.isMainThread()) {
							listener.onReachAdDownloadMaxLimit();
							removeListener(listener);
						}else {
							MainThreadHandler.getInstance().post(new DownloadLimitTask(this, listener));
						}
					}
				}catch (Throwable e){}
			}
		}catch (Throwable e){}
	}

}
