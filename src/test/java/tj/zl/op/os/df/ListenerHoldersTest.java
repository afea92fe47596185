/*
 * Checks the list rules of a plain registry, and the one-shot firing of the download limit
 * dispatcher, which matches listeners by code.
 */
package tj.zl.op.os.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tj.zl.core.ListenerRegistry;

@RunWith(RobolectricTestRunner.class)
public class ListenerHoldersTest {

	/**
	 * Counts its calls, so a test can see whether the dispatcher fired it and how often.
	 */
	static class CountingLimitListener implements AdDownloadLimitListener {
		int calls;

		@Override
		public void onReachAdDownloadMaxLimit() {
			calls++;
		}
	}

	@Test
	public void registryHoldsEachListenerOnceAndHandsOutSnapshots() {
		ListenerRegistry registry = new ListenerRegistry();
		Object listener = new Object();
		registry.register(listener);
		registry.register(listener);
		// Both the repeat and the null must be ignored, which leaves one entry.
		registry.register(null);
		List snapshot = registry.getRegisteredListeners();
		assertEquals(1, snapshot.size());
		// The earlier snapshot keeps its single entry while the registry itself empties.
		registry.unregister(listener);
		assertEquals(1, snapshot.size());
		assertTrue(registry.getRegisteredListeners().isEmpty());
	}

	@Test
	public void limitDispatchFiresOnlyTheMatchingListenerOnce() {
		AdDownloadLimitDispatcher dispatcher = AdDownloadLimitDispatcher.getInstance();
		CountingLimitListener first = new CountingLimitListener();
		CountingLimitListener second = new CountingLimitListener();
		CountingLimitListener third = new CountingLimitListener();
		dispatcher.addListener(first);
		dispatcher.addListener(second);
		dispatcher.addListener(third);
		// The code is the listener's hashCode; the second dispatch with the same code finds
		// nothing, because the listener was dropped after it fired.
		dispatcher.dispatchDownloadLimit(second.hashCode());
		dispatcher.dispatchDownloadLimit(second.hashCode());
		dispatcher.dispatchDownloadLimit(first.hashCode());
		assertEquals(1, first.calls);
		assertEquals(1, second.calls);
		assertEquals(0, third.calls);
		// Only third remains, and it is removed because the dispatcher singleton outlives this
		// test.
		assertEquals(1, dispatcher.getListenerList().size());
		dispatcher.removeListener(third);
	}
}
