/*
 * Sends download and install events for an ad id to every non-null listener registered through
 * DiyOfferWallManager.registerListener. Each dispatch method reads the singleton's registered list
 * and walks it by index. It calls each listener directly when already on the main thread, or posts
 * a task object that makes the same call later, so listeners are invoked on the main thread. On
 * the inline path each listener call has its own catch, so one throwing listener does not stop the
 * rest; an outer catch swallows any other failure.
 */
package tj.zl.op.os.df;

import java.util.List;

import org.json.JSONObject;

import tj.zl.core.JsonUtils;
import tj.zl.core.ListenerRegistry;
import tj.zl.core.MainThreadHandler;

class DiyAppNotifyDispatcher extends ListenerRegistry{
	
	private static DiyAppNotifyDispatcher instance;
	
	private DiyAppNotifyDispatcher(){
		super();
	}
	
	synchronized static DiyAppNotifyDispatcher getInstance(){
		if (instance == null){
			instance = new DiyAppNotifyDispatcher();
		}
		return instance;
	}

	/**
	 * Synchronized on the singleton only while the list is fetched; callers then iterate it by
	 * index without holding that lock.
	 */
	synchronized List getListeners(){
		return getRegisteredListeners();
	}
	
	void dispatchDownloadStart(int adId) {
		try {
			// getInstance() is the same object as this, since the private constructor is only
			// reached from getInstance.
			final List<DiyAppNotify> listeners = getInstance().getListeners();
			if (listeners == null || listeners.isEmpty()) return ;

			for (int i = 0; i < listeners.size(); i ++) {
				final DiyAppNotify listener = listeners.get(i);
				if (listener == null) continue ;
				// Inline calls are wrapped per listener; a posted task runs later, so an exception
				// it throws is outside this method's catches.
				if (MainThreadHandler.isMainThread()){
					try {
						listener.onDownloadStart(adId);
					}catch (Throwable e){
					}
				}else {
					MainThreadHandler.getInstance().post(new DownloadStartTask(this, listener, adId));
				}
			}
		}catch (Throwable e){
		}
	}
	
	/**
	 * Fields "a" to "e" carry the ad id, downloaded size, total size, percent and speed. Each
	 * defaults to -1 when absent, and a null input is ignored.
	 */
	void dispatchDownloadProgress(Object jsonObj) {
		try {
			if (jsonObj == null){
				return ;
			}
			// The payload is re-parsed from its toString(), so either a JSONObject or a JSON
			// string works; malformed text throws JSONException, caught at the end, and nothing is
			// dispatched.
			JSONObject json = new JSONObject(jsonObj.toString());
			
			// Example: {"a":7,"d":40} yields adId 7 and percent 40, while downloadSize, totalSize
			// and speed fall back to -1.
			final int adId = JsonUtils.getInt(json, "a", -1);
			final long downloadSize = JsonUtils.getLong(json, "b", -1L);
			final long totalSize = JsonUtils.getLong(json, "c", -1L);
			final int percent = JsonUtils.getInt(json, "d", -1);
			final long speed = JsonUtils.getLong(json, "e", -1L);
			
			// Fields are parsed before the listener check, so every listener receives the same
			// values for one event.
			final List<DiyAppNotify> listeners = getInstance().getListeners();
			if (listeners == null || listeners.isEmpty()) return ;
			
			for (int i = 0; i < listeners.size(); i ++) {
				final DiyAppNotify listener = listeners.get(i);
				if (listener == null) continue ;
				if (MainThreadHandler.isMainThread()){
					try {
						listener.onDownloadProgressUpdate(adId, downloadSize, totalSize, percent, speed);
					}catch (Throwable e){
					}
				}else {
					MainThreadHandler.getInstance().post(new DownloadProgressTask(this, listener, 
							adId, downloadSize, totalSize, percent, speed));
				}
			}
			
		}catch (Throwable e){
		}
	}
	
	/**
	 * Same flow as dispatchDownloadStart, calling onDownloadSuccess or posting a
	 * DownloadSuccessTask.
	 */
	void dispatchDownloadSuccess(int adId){
		try {
			final List<DiyAppNotify> listeners = getInstance().getListeners();
			if (listeners == null || listeners.isEmpty()) return ;
			
			for (int i = 0; i < listeners.size(); i ++) {
				final DiyAppNotify listener = listeners.get(i);
				if (listener == null) continue ;
				if (MainThreadHandler.isMainThread()){
					try {
						listener.onDownloadSuccess(adId);
					}catch (Throwable e){
					}
				}else {
					MainThreadHandler.getInstance().post(new DownloadSuccessTask(this, listener, adId));
				}
			}
		}catch (Throwable e){
		}
	}
	
	/**
	 * Same flow as dispatchDownloadStart, calling onDownloadFailed or posting a
	 * DownloadFailedTask.
	 */
	void dispatchDownloadFailed(int adId){
		try {
			final List<DiyAppNotify> listeners = getInstance().getListeners();
			if (listeners == null || listeners.isEmpty()) return ;
			
			for (int i = 0; i < listeners.size(); i ++) {
				final DiyAppNotify listener = listeners.get(i);
				if (listener == null) continue ;
				if (MainThreadHandler.isMainThread()) {
					try {
						listener.onDownloadFailed(adId);
					}catch (Throwable e){
					}
				}else {
					MainThreadHandler.getInstance().post(new DownloadFailedTask(this, listener, adId));
				}
			}
		}catch (Throwable e){
		}
	}
	
	/**
	 * Same flow as dispatchDownloadStart, calling onInstallSuccess or posting an
	 * InstallSuccessTask.
	 */
	void dispatchInstallSuccess(int adId){
		try {
			final List<DiyAppNotify> listeners = getInstance().getListeners();
			if (listeners == null || listeners.isEmpty()) return ;
			
			for (int i = 0; i < listeners.size(); i ++) {
				final DiyAppNotify listener = listeners.get(i);
				if (listener == null) continue ;
				if (MainThreadHandler.isMainThread()){
					try {
						listener.onInstallSuccess(adId);
					}catch (Throwable e){
					}
				}else {
					MainThreadHandler.getInstance().post(new InstallSuccessTask(this, listener, adId));
				}
			}
		}catch (Throwable e){
		}
	}
	
}
