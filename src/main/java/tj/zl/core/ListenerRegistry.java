/*
 * Each method delegates to the inherited synchronized one, so register also ignores null and
 * duplicates, and the returned list is a copy.
 */
package tj.zl.core;

import java.util.List;

/** The same list as {@link ListenerHolder}, under the names its other callers use. */
public class ListenerRegistry extends ListenerHolder {

	public List getRegisteredListeners() {
		return getListenerList();
	}

	public void register(Object listener) {
		addListener(listener);
	}

	public void unregister(Object listener) {
		removeListener(listener);
	}
}
