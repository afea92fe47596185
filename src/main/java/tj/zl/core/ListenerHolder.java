/*
 * Keeps listeners in insertion order under the object's own lock; add skips null and any listener
 * equal to one already held.
 */
package tj.zl.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of listeners, each held once. The list handed out is a snapshot, so listeners may be
 * removed while it is walked.
 */
public class ListenerHolder {

	private final List<Object> listeners = new ArrayList<Object>();

	/**
	 * Each call makes a new copy, so a later add or remove does not change a list already handed
	 * out.
	 */
	public synchronized List getListenerList() {
		return new ArrayList<Object>(listeners);
	}

	public synchronized void addListener(Object listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(Object listener) {
		listeners.remove(listener);
	}
}
