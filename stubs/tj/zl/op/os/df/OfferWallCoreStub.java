/*
 * Stand-in for the offer wall's ad core, an ad service that is not part of this SDK and is not
 * rebuilt here. DiyOfferWallManager loads it by reflection (StringPool.implClassName()) and calls
 * exactly these members. Every answer is computed from a local inventory: the JSON file named by
 * the system property "offerwall.inventory", {"installLimit": n, "offers": [...], "shares": [...]},
 * offers and shares written in the SDK's own short keys. Sharing stands in for WeChat; downloads
 * read the offer's url with java.net.URL and count the install at once.
 */
package tj.zl.op.os.df;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tj.zl.core.JsonUtils;
import tj.zl.core.StringUtils;
import tj.zl.core.TaskExecutor;

public class OfferWallCoreStub {

	/** Error code for a request type, page index or page size that is out of range. */
	public static final int ERROR_INVALID_REQUEST = 1001;

	/** Error code for an ad id that the inventory does not hold. */
	public static final int ERROR_UNKNOWN_AD = 1002;

	/** System property naming the inventory file. */
	public static final String INVENTORY_PROPERTY = "offerwall.inventory";

	private static final Map<Integer, Integer> TASK_STATUS = new ConcurrentHashMap<Integer, Integer>();

	private static final Map<Integer, Integer> DOWNLOAD_STATUS = new ConcurrentHashMap<Integer, Integer>();

	private final Context context;

	private JSONObject inventory;

	private int installs;

	private final Map<Integer, Integer> downloads = new HashMap<Integer, Integer>();

	private final Set<Integer> confirmedShares = new HashSet<Integer>();

	private Integer pendingShare;

	private String wxAppId;

	private boolean showShareToast;

	public OfferWallCoreStub(Context context) {
		this.context = context;
	}

	public synchronized void onAppLaunch() {
		try {
			String path = System.getProperty(INVENTORY_PROPERTY);
			inventory = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
		} catch (Exception e) {
			inventory = null;
		}
	}

	public synchronized void onAppExit() {
		inventory = null;
		pendingShare = null;
	}

	public synchronized String getOfferWallAdList(int requestType, int pageIndex, int adNumPerPage) {
		if (inventory == null) {
			return net();
		}
		if (requestType != DiyOfferWallManager.REQUEST_ALL && requestType != DiyOfferWallManager.REQUEST_GAME
				&& requestType != DiyOfferWallManager.REQUEST_APP && requestType != DiyOfferWallManager.REQUEST_SPECIAL_SORT
				&& requestType != DiyOfferWallManager.REQUEST_EXTRA_TASK) {
			return err(ERROR_INVALID_REQUEST, "Unknown request type " + requestType);
		}
		if (pageIndex < 0 || adNumPerPage < 1) {
			return err(ERROR_INVALID_REQUEST, "Bad page " + pageIndex + " of size " + adNumPerPage);
		}
		List<JSONObject> offers = new ArrayList<JSONObject>();
		for (JSONObject offer : list("offers")) {
			String appType = JsonUtils.getString(offer, "f", "");
			if (requestType == DiyOfferWallManager.REQUEST_ALL || requestType == DiyOfferWallManager.REQUEST_SPECIAL_SORT
					|| requestType == DiyOfferWallManager.REQUEST_GAME && "game".equals(appType)
					|| requestType == DiyOfferWallManager.REQUEST_APP && "app".equals(appType)
					|| requestType == DiyOfferWallManager.REQUEST_EXTRA_TASK && hasExtraTasks(offer)) {
				offers.add(offer);
			}
		}
		if (requestType == DiyOfferWallManager.REQUEST_SPECIAL_SORT) {
			Collections.sort(offers, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return JsonUtils.getInt(b, "k", 0) - JsonUtils.getInt(a, "k", 0);
				}
			});
		}
		JSONObject data = new JSONObject();
		JsonUtils.put(data, "a", installs);
		JsonUtils.put(data, "b", JsonUtils.getInt(inventory, "installLimit", 0));
		JsonUtils.put(data, "c", pageIndex);
		JsonUtils.put(data, "d", adNumPerPage);
		return data(data, "e", page(offers, pageIndex, adNumPerPage, null));
	}

	public synchronized String getAppDetailData(String summaryJson) {
		if (inventory == null) {
			return net();
		}
		JSONObject offer = offer(JsonUtils.getInt(JsonUtils.toJSONObject(summaryJson), "b", -1));
		if (offer == null) {
			return err(ERROR_UNKNOWN_AD, "Unknown ad");
		}
		return envelope("data", offer.toString());
	}

	public synchronized String getShareAdObjectList(int pageIndex, int adNumPerPage) {
		if (inventory == null) {
			return net();
		}
		if (pageIndex < 0 || adNumPerPage < 1) {
			return err(ERROR_INVALID_REQUEST, "Bad page " + pageIndex + " of size " + adNumPerPage);
		}
		JSONObject data = new JSONObject();
		JsonUtils.put(data, "a", pageIndex);
		JsonUtils.put(data, "b", adNumPerPage);
		return data(data, "c", page(list("shares"), pageIndex, adNumPerPage, confirmedShares));
	}

	public synchronized boolean registerToWx(String appId) {
		if (StringUtils.isEmpty(appId)) {
			return false;
		}
		wxAppId = appId;
		return true;
	}

	public synchronized boolean shareAd(Activity activity, String shareJson) {
		JSONObject share = JsonUtils.toJSONObject(shareJson);
		if (wxAppId == null || share == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
				JsonUtils.getString(share, "g", "") + "\n" + JsonUtils.getString(share, "h", ""));
		activity.startActivity(intent);
		pendingShare = JsonUtils.getInt(share, "b", -1);
		return true;
	}

	public synchronized void handleIntent(Intent intent) {
		if (pendingShare != null && intent != null && intent.getIntExtra("errCode", -1) == 0) {
			confirmedShares.add(pendingShare);
			if (showShareToast) {
				Toast.makeText(context, "分享成功，任务已完成", Toast.LENGTH_SHORT).show();
			}
		}
		pendingShare = null;
	}

	public synchronized void setShowShareTaskOpenToast(boolean show) {
		showShareToast = show;
	}

	public synchronized boolean canShowShareTaskOpenToast() {
		return showShareToast;
	}

	public String getSignatureMd5String() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public void openOrDownloadApp(Activity activity, String adJson, int listenerCode) {
		final JSONObject ad = JsonUtils.toJSONObject(adJson);
		if (ad == null) {
			return;
		}
		String packageName = JsonUtils.getString(ad, "d", null);
		Intent launch = packageName == null ? null
				: context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch != null) {
			activity.startActivity(launch);
			return;
		}
		final int adId = JsonUtils.getInt(ad, "b", -1);
		final String url = JsonUtils.getString(ad, "m", "");
		int adForm = JsonUtils.getInt(ad, "l", -1);
		if (adForm == AdForm.GO2GP || adForm == AdForm.GO2WEB) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return;
		}
		if (adForm != AdForm.DOWNLOAD) {
			return;
		}
		int dailyLimit = JsonUtils.getInt(ad, "x", 0);
		synchronized (this) {
			Integer done = downloads.get(adId);
			if (dailyLimit > 0 && done != null && done >= dailyLimit) {
				if (listenerCode != -1) {
					context.sendBroadcast(new Intent(DownloadLimitMonitor.ACTION_DOWNLOAD_LIMIT)
							.setPackage(context.getPackageName())
							.putExtra(DownloadLimitMonitor.EXTRA_LISTENER_CODE, listenerCode));
				}
				return;
			}
		}
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				download(adId, url, hasExtraTasks(ad));
			}
		});
	}

	public static int getAdStatusCode(int adId) {
		Integer status = TASK_STATUS.get(adId);
		return status == null ? AdTaskStatus.NOT_COMPLETE : status;
	}

	public static int getAdFlagCode(int adId) {
		Integer status = DOWNLOAD_STATUS.get(adId);
		return status == null ? AdDownloadStatus.NOT_DOWNLOAD : status;
	}

	private void download(int adId, String url, boolean hasExtraTasks) {
		DiyAppNotifyDispatcher dispatcher = DiyAppNotifyDispatcher.getInstance();
		DOWNLOAD_STATUS.put(adId, AdDownloadStatus.DOWNLOADING);
		dispatcher.dispatchDownloadStart(adId);
		try {
			URLConnection connection = new URL(url).openConnection();
			long total = connection.getContentLengthLong();
			long start = System.currentTimeMillis();
			long read = 0;
			byte[] buffer = new byte[8192];
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(context.getCacheDir(), "offer_" + adId + ".apk"));
			try {
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					read += n;
					JSONObject progress = new JSONObject();
					JsonUtils.put(progress, "a", adId);
					JsonUtils.put(progress, "b", read);
					JsonUtils.put(progress, "c", total);
					JsonUtils.put(progress, "d", total > 0 ? (int) (read * 100 / total) : -1);
					JsonUtils.put(progress, "e", read * 1000 / Math.max(1, System.currentTimeMillis() - start));
					dispatcher.dispatchDownloadProgress(progress);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (Exception e) {
			DOWNLOAD_STATUS.put(adId, AdDownloadStatus.NOT_DOWNLOAD);
			dispatcher.dispatchDownloadFailed(adId);
			return;
		}
		dispatcher.dispatchDownloadSuccess(adId);
		synchronized (this) {
			Integer done = downloads.get(adId);
			downloads.put(adId, done == null ? 1 : done + 1);
			installs++;
		}
		TASK_STATUS.put(adId, hasExtraTasks ? AdTaskStatus.HAS_EXTRA_TASK : AdTaskStatus.ALREADY_COMPLETE);
		DOWNLOAD_STATUS.put(adId, AdDownloadStatus.ALERADY_DOWNLOAD);
		dispatcher.dispatchInstallSuccess(adId);
	}

	private static boolean hasExtraTasks(JSONObject offer) {
		try {
			return new JSONArray(JsonUtils.getString(offer, "s", "[]")).length() > 0;
		} catch (JSONException e) {
			return false;
		}
	}

	private List<JSONObject> list(String key) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray array = JsonUtils.getJSONArray(inventory, key, new JSONArray());
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}

	private JSONObject offer(int adId) {
		for (JSONObject offer : list("offers")) {
			if (JsonUtils.getInt(offer, "b", -2) == adId) {
				return offer;
			}
		}
		return null;
	}

	/** The page's items as JSON texts; an id in shared gets its "n" (shared before) set to 1. */
	private static JSONArray page(List<JSONObject> items, int pageIndex, int perPage, Set<Integer> shared) {
		JSONArray page = new JSONArray();
		for (int i = pageIndex * perPage; i < items.size() && i < (pageIndex + 1) * perPage; i++) {
			JSONObject item = JsonUtils.toJSONObject(items.get(i).toString());
			if (shared != null && shared.contains(JsonUtils.getInt(item, "b", -1))) {
				JsonUtils.put(item, "n", 1);
			}
			page.put(item.toString());
		}
		return page;
	}

	private static String data(JSONObject data, String itemsKey, JSONArray items) {
		try {
			data.put(itemsKey, items);
		} catch (JSONException e) {
		}
		return envelope("data", data.toString());
	}

	private static String net() {
		JSONObject message = new JSONObject();
		JsonUtils.put(message, "a", "The offer wall is not launched or its inventory can't be read");
		return envelope("net", message.toString());
	}

	private static String err(int code, String text) {
		JSONObject message = new JSONObject();
		JsonUtils.put(message, "b", code);
		JsonUtils.put(message, "a", text);
		return envelope("err", message.toString());
	}

	private static String envelope(String key, String value) {
		JSONObject reply = new JSONObject();
		JsonUtils.put(reply, key, value);
		return reply.toString();
	}
}
