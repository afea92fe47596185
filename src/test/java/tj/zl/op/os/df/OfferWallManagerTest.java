/*
 * Drives DiyOfferWallManager the way a host app would, with OfferWallCoreStub reading offers and
 * shares from a JSON file named by a system property. Each test gets a new manager on a new
 * Application, three offers and two shares. Asynchronous results are awaited by repeatedly idling
 * the main looper until a condition holds. The listener lists live in dispatcher singletons, so
 * tests remove every listener they add.
 */
package tj.zl.op.os.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Every job of the SDK, called as a host app calls it, against the ad core stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Application app;
	Activity activity;
	DiyOfferWallManager manager;
	File apk;
	/**
	 * Events are stored as text with the recorder's prefix; onMainThread holds, at the same index,
	 * whether that event arrived on the main looper.
	 */
	final List<String> events = new ArrayList<String>();
	final List<Boolean> onMainThread = new ArrayList<Boolean>();
	/**
	 * Two recorders told apart by prefix, so a test can show that the silenced one heard nothing.
	 */
	final DiyAppNotify recorder = new Recorder("");
	final DiyAppNotify silenced = new Recorder("silenced ");

	class Recorder implements DiyAppNotify {
		final String prefix;

		Recorder(String prefix) {
			this.prefix = prefix;
		}

		void record(String event) {
			events.add(prefix + event);
			onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
		}

		public void onDownloadStart(int adId) { record("start " + adId); }
		public void onDownloadProgressUpdate(int adId, long size, long total, int percent, long speed) {
			record("progress " + adId + " " + size + "/" + total + " " + percent + "%");
		}
		public void onDownloadSuccess(int adId) { record("success " + adId); }
		public void onDownloadFailed(int adId) { record("failed " + adId); }
		public void onInstallSuccess(int adId) { record("installed " + adId); }
	}

	/**
	 * Static fields take null as the target object; setAccessible lets a non-public field be
	 * written.
	 */
	static void resetStatic(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * x sets the daily limit to 1, since ModelJsonTest reads x back as the daily limit; o holds
	 * two steps joined by <br>.
	 */
	static JSONObject offer(int id, String type, int points, int form, String url) throws Exception {
		return new JSONObject().put("b", id).put("f", type).put("g", "App " + id).put("k", points).put("l", form)
				.put("m", url).put("o", "Install<br>Open").put("x", 1).put("cc", "About " + id);
	}

	/**
	 * r is y_3_ followed by the id, yet the manager's share list still reports both shares as not
	 * shared until one is confirmed.
	 */
	static JSONObject share(int id) throws Exception {
		return new JSONObject().put("b", id).put("d", "Share " + id).put("g", "Slogan " + id).put("h", "Text " + id)
				.put("k", 1).put("l", 1).put("r", "y_3_" + id);
	}

	@Before
	public void launch() throws Exception {
		// The manager and the limit monitor are process-wide; each test has a new Application.
		resetStatic(DiyOfferWallManager.class, "instance", null);
		// Left true, registered would make init skip registering on the new Application; left set,
		// instance would keep the old Application's context.
		resetStatic(DownloadLimitMonitor.class, "registered", false);
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		apk = folder.newFile("game.apk");
		FileOutputStream out = new FileOutputStream(apk);
		// 20000 zero bytes, so a finished download reports 20000/20000 and 100%.
		out.write(new byte[20000]);
		out.close();
		// Offer 1 downloads this file and has one extra task, offer 2 is a web offer, and offer 3
		// points at a file that is never created, so its download fails.
		JSONArray offers = new JSONArray()
				.put(offer(1, "game", 10, AdForm.DOWNLOAD, apk.toURI().toString())
						.put("s", "[\"{\\\"a\\\":\\\"Play a level\\\"}\"]"))
				.put(offer(2, "app", 30, AdForm.GO2WEB, "http://example.invalid/app"))
				.put(offer(3, "game", 20, AdForm.DOWNLOAD, new File(folder.getRoot(), "gone.apk").toURI().toString()));
		File inventory = folder.newFile("inventory.json");
		FileOutputStream json = new FileOutputStream(inventory);
		json.write(new JSONObject().put("installLimit", 5).put("offers", offers)
				.put("shares", new JSONArray().put(share(11)).put(share(12))).toString().getBytes("UTF-8"));
		json.close();
		// OfferWallCoreStub reads this path; the installLimit of 5 in the file comes back as each
		// list's install limit.
		System.setProperty(OfferWallCoreStub.INVENTORY_PROPERTY, inventory.getPath());
		manager = DiyOfferWallManager.getInstance(app);
		manager.onAppLaunch();
	}

	@After
	public void exit() {
		// Listeners are removed before onAppExit, so none is left in the shared dispatchers for
		// the next test.
		manager.removeListener(recorder);
		manager.removeListener(silenced);
		manager.onAppExit();
		System.clearProperty(OfferWallCoreStub.INVENTORY_PROPERTY);
	}

	static void await(Callable<Boolean> done) throws Exception {
		// A ten-second ceiling turns a lost callback into a failure instead of a hang.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Runs the callbacks posted to the main looper; the short sleep gives the background
			// threads time to work.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	/**
	 * All ids here are single digits, so ads 1 and 2 give "12".
	 */
	static String ids(AppSummaryObjectList list) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			ids.append(list.get(i).getAdId());
		}
		return ids.toString();
	}

	/**
	 * Looks the ad up among the first ten of all offers; an unknown id fails the test.
	 */
	AppSummaryObject summary(int id) {
		AppSummaryObjectList all = manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_ALL, 0, 10);
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getAdId() == id) {
				return all.get(i);
			}
		}
		throw new AssertionError("no ad " + id);
	}

	@Test
	public void listsOffersPerRequestTypeWithPaging() {
		AppSummaryObjectList first = manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_ALL, 0, 2);
		// With two per page, page 0 holds ads 1 and 2, page 1 holds ad 3, and page 2 is empty.
		assertEquals("12", ids(first));
		assertEquals(5, first.getInstallLimit());
		assertEquals(0, first.getInstallTimes());
		assertEquals(2, first.getPerPageNumber());
		AppSummaryObjectList second = manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_ALL, 1, 2);
		assertEquals("3", ids(second));
		assertEquals(1, second.getPageIndex());
		assertEquals("", ids(manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_ALL, 2, 2)));
		assertEquals("13", ids(manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_GAME, 0, 10)));
		assertEquals("2", ids(manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_APP, 0, 10)));
		// The special sort gives 2, 3, 1, which is the order of their points 30, 20, 10.
		assertEquals("231", ids(manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_SPECIAL_SORT, 0, 10)));
		// Only ad 1 has an extra task list.
		assertEquals("1", ids(manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_EXTRA_TASK, 0, 10)));
	}

	@Test
	public void networkAndErrorRepliesSurfaceAsExceptions() {
		final AppSummaryObject unknown = summary(1);
		// Compares the exact class, so a subclass of ErrorCodeException would not pass.
		assertEquals(ErrorCodeException.class, errorOf(new Runnable() {
			public void run() { manager.getOfferWallAdList(5, 0, 10); }
		}).getClass());
		ErrorCodeException badPage = (ErrorCodeException) errorOf(new Runnable() {
			public void run() { manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_ALL, -1, 10); }
		});
		assertEquals(OfferWallCoreStub.ERROR_INVALID_REQUEST, badPage.getErrCode());
		// Changing the id after the fetch makes the detail request name an ad that the inventory
		// lacks.
		unknown.setAdId(99);
		ErrorCodeException unknownAd = (ErrorCodeException) errorOf(new Runnable() {
			public void run() { manager.getAppDetailData(unknown); }
		});
		assertEquals(OfferWallCoreStub.ERROR_UNKNOWN_AD, unknownAd.getErrCode());
		assertEquals("Unknown ad", unknownAd.getMessage());

		// After exit, the manager's calls throw NetworkException instead of answering.
		manager.onAppExit();
		assertEquals(NetworkException.class, errorOf(new Runnable() {
			public void run() { manager.getShareAdObjectList(0, 10); }
		}).getClass());
	}

	/**
	 * Catches Throwable because the manager's exceptions reach this Runnable undeclared.
	 */
	static Throwable errorOf(Runnable call) {
		try {
			call.run();
		} catch (Throwable e) {
			return e;
		}
		throw new AssertionError("no exception");
	}

	@Test
	public void asyncLoadsReportOnTheMainThread() throws Exception {
		final List<Object> results = new ArrayList<Object>();
		manager.loadOfferWallAdList(DiyOfferWallManager.REQUEST_APP, 0, 10, new AppSummaryDataInterface() {
			public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList list) {
				// Checked inside the callback, so it holds only if LoadTask posted the callback to
				// the main looper.
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				results.add(context);
				results.add(ids(list));
			}
			public void onLoadAppSumDataFailed() { results.add("failed"); }
			public void onLoadAppSumDataFailedWithErrorCode(int code) { results.add(code); }
		});
		AppSummaryObject unknown = summary(1);
		unknown.setAdId(99);
		manager.loadAppDetailData(unknown, new AppDetailDataInterface() {
			public void onLoadAppDetailDataSuccess(Context context, AppDetailObject detail) { results.add(detail); }
			public void onLoadAppDetailDataFailed() { results.add("failed"); }
			public void onLoadAppDetailDataFailedWithErrorCode(int code) { results.add(code); }
		});
		// Three entries: the context and the ids from the list load, and the error code from the
		// detail load, in either order.
		await(new Callable<Boolean>() {
			public Boolean call() { return results.size() == 3; }
		});
		// The context passed to success is the Application, not the Activity.
		assertTrue(results.contains(app));
		assertTrue(results.contains("2"));
		assertTrue(results.contains(OfferWallCoreStub.ERROR_UNKNOWN_AD));

		manager.onAppExit();
		results.clear();
		manager.loadShareAdObjectList(0, 10, new OnRequestShareAdObjectListListener() {
			public void onRequestShareAdSuccessed(Context context, ShareAdObjectList list) { results.add(list); }
			public void onRequestShareAdFailed() { results.add("failed"); }
			public void onRequestShareAdFailedWithErrorCode(int code) { results.add(code); }
		});
		await(new Callable<Boolean>() {
			public Boolean call() { return results.size() == 1; }
		});
		// The NetworkException is not reported as an error code, so only the plain failure
		// callback runs.
		assertEquals("failed", results.get(0));
	}

	@Test
	public void appDetailCarriesTheOffersDetailFields() {
		// The detail fields come from the inventory: cc becomes the description and m the url.
		AppDetailObject detail = manager.getAppDetailData(summary(2));
		assertEquals(2, detail.getAdId());
		assertEquals("About 2", detail.getDescription());
		assertEquals("http://example.invalid/app", detail.getUrl());
	}

	@Test
	public void downloadNotifiesInOrderAndRecordsStatus() throws Exception {
		manager.registerListener(recorder);
		AppSummaryObject summary = summary(1);
		manager.openOrDownloadApp(activity, summary);
		await(new Callable<Boolean>() {
			public Boolean call() { return events.contains("installed 1"); }
		});
		assertEquals("start 1", events.get(0));
		// The last three events are the final progress, the success and the install; any number of
		// progress events may come before them.
		assertEquals("progress 1 20000/20000 100%", events.get(events.size() - 3));
		assertEquals("success 1", events.get(events.size() - 2));
		// Every event reached the recorder on the main looper, whichever thread it started from.
		assertFalse(onMainThread.contains(false));
		// The manager updates the summary it was passed; ad 1 has an extra task list and ends in
		// HAS_EXTRA_TASK.
		assertEquals(AdTaskStatus.HAS_EXTRA_TASK, summary.getAdTaskStatus());
		assertEquals(AdDownloadStatus.ALERADY_DOWNLOAD, summary.getAdDownloadStatus());
		// The install counts toward installTimes, which can be read from any page.
		assertEquals(1, manager.getOfferWallAdList(DiyOfferWallManager.REQUEST_ALL, 0, 1).getInstallTimes());

		events.clear();
		AppSummaryObject missing = summary(3);
		manager.openOrDownloadApp(activity, missing);
		await(new Callable<Boolean>() {
			public Boolean call() { return events.contains("failed 3"); }
		});
		// A failed download reports only the start and the failure, and leaves both statuses at
		// their defaults.
		assertEquals("[start 3, failed 3]", events.toString());
		assertEquals(AdDownloadStatus.NOT_DOWNLOAD, missing.getAdDownloadStatus());
		assertEquals(AdTaskStatus.NOT_COMPLETE, missing.getAdTaskStatus());
	}

	@Test
	public void throwingListenerOnTheMainThreadDoesNotStopTheOthers() {
		DiyAppNotify thrower = new Recorder("") {
			public void onDownloadStart(int adId) { throw new IllegalStateException(); }
		};
		manager.registerListener(thrower);
		manager.registerListener(recorder);
		// The first listener throws on start; no idling runs before the assert, so the delivery to
		// the recorder must finish within this call.
		DiyAppNotifyDispatcher.getInstance().dispatchDownloadStart(7);
		// thrower is removed here because exit removes only recorder and silenced.
		manager.removeListener(thrower);
		assertEquals("[start 7]", events.toString());
	}

	@Test
	public void removedListenerIsSilencedAndLimitListenerFiresOnce() throws Exception {
		manager.registerListener(silenced);
		manager.registerListener(recorder);
		// silenced must hear nothing of the download that follows.
		manager.removeListener(silenced);
		final int[] limitCalls = new int[1];
		AdDownloadLimitListener limit = new AdDownloadLimitListener() {
			public void onReachAdDownloadMaxLimit() { limitCalls[0]++; }
		};
		// The first download succeeds, so the limit listener stays silent.
		manager.openOrDownloadApp(activity, summary(1), limit);
		await(new Callable<Boolean>() {
			public Boolean call() { return events.contains("installed 1"); }
		});
		assertFalse(events.toString().contains("silenced"));
		assertEquals(0, limitCalls[0]);

		events.clear();
		// The repeated downloads of ad 1 are refused: the one given the listener fires it once,
		// the one without does nothing, and neither sends download events.
		manager.openOrDownloadApp(activity, summary(1), limit);
		manager.openOrDownloadApp(activity, summary(1));
		// No event marks the end of a refused download, so the test idles, waits briefly and idles
		// again instead of awaiting a condition.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, limitCalls[0]);
		assertTrue(events.isEmpty());
		// The fired listener has been dropped, and no other listener is left.
		assertTrue(AdDownloadLimitDispatcher.getInstance().getListenerList().isEmpty());
	}

	@Test
	public void webAdStartsItsViewIntent() {
		// A GO2WEB offer opens its url in a VIEW intent instead of downloading.
		manager.openOrDownloadApp(activity, summary(2));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.invalid/app", started.getDataString());
	}

	@Test
	public void confirmedShareShowsInTheNextList() {
		ShareAdObjectList list = manager.getShareAdObjectList(0, 10);
		assertEquals(2, list.size());
		assertFalse(list.get(0).hasAdSharedBefore());
		// Sharing fails until registerToWx receives a non-empty app id.
		assertFalse(manager.shareAd(activity, list.get(0)));
		assertFalse(manager.registerToWx(""));
		assertTrue(manager.registerToWx("wx-app"));

		// Share 12 is sent, and then handleIntent with errCode -2 leaves it unconfirmed.
		assertTrue(manager.shareAd(activity, list.get(1)));
		manager.handleIntent(new Intent().putExtra("errCode", -2));
		assertTrue(manager.shareAd(activity, list.get(0)));
		// Share 11 went out as an ACTION_SEND intent that carries its slogan and its content on
		// two lines.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("Slogan 11\nText 11", sent.getStringExtra(Intent.EXTRA_TEXT));
		manager.setShowShareTaskOpenToast(true);
		assertTrue(manager.canShowShareTaskOpenToast());
		// errCode 0 confirms the latest share and, with the toast enabled, shows the success
		// toast.
		manager.handleIntent(new Intent().putExtra("errCode", 0));
		assertEquals("分享成功，任务已完成", ShadowToast.getTextOfLatestToast());

		ShareAdObjectList after = manager.getShareAdObjectList(0, 10);
		// In a new list, only the confirmed share 11 reads as shared.
		assertTrue(after.get(0).hasAdSharedBefore());
		assertFalse(after.get(1).hasAdSharedBefore());
	}

	@Test
	public void signatureMd5IsTheFirstCertificatesDigest() {
		// With no signatures the result is null.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = null;
		assertNull(manager.getSignatureMd5String());
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }), new Signature(new byte[] { 4 }) };
		// The expected lowercase hex digest for these two signatures.
		assertEquals("5289df737df57326fcdd22597afb1fac", manager.getSignatureMd5String());
	}

	@Test
	public void configCheckNeedsTheNetworkPermissions() {
		// Both permissions are needed, since either one granted alone still gives false.
		shadowOf(app).denyPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		assertFalse(manager.checkDiyOffersAdConfig());
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		assertFalse(manager.checkDiyOffersAdConfig());
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		assertTrue(manager.checkDiyOffersAdConfig());
	}
}
