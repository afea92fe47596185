/*
 * Extends the ad summary with detail-only fields (version name, screenshot URLs, description,
 * category, author and an extra string) and sends them through the same text and JSON paths as its
 * parent. An instance is either created empty and filled by fromJson, or copied from an existing
 * summary. toJson and fromJson call the parent first and then add keys "aa" to "ff" to the same
 * flat JSON object, next to the parent's single-letter keys. toString reuses the parent's
 * buildInfo and appends the detail lines.
 */
package tj.zl.op.os.df;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tj.zl.util.InfoTexts;
import tj.zl.util.JsonUtils;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// 广告详细信息对象
//
///////////////////////////////////////////////////////////////////////////////////////////////////
public class AppDetailObject extends AppSummaryObject {

	AppDetailObject() {
	}

	/**
	 * Copies summary values through the parent's setters, so setTaskSteps turns each "<br>" into a
	 * newline on the way in. iconUrl and appSize have no setter and keep their defaults. The extra
	 * task list is shared by reference.
	 */
	AppDetailObject(AppSummaryObject summaryObject) {
		super.setActionType(summaryObject.getActionType());
		super.setAdId(summaryObject.getAdId());
		super.setAppType(summaryObject.getAppType());
		super.setRewardType(summaryObject.getRewardType());
		super.setAdSlogan(summaryObject.getAdSlogan());
		super.setFlag(summaryObject.getFlag());
		super.setExtraCount(summaryObject.getExtraCount());
		super.setExtraTaskList(summaryObject.getExtraTaskList());
		super.setExtraFlag(summaryObject.getExtraFlag());
		super.setTaskCount(summaryObject.getTaskCount());
		super.setInstallTimes(summaryObject.getInstallTimes());
		super.setPoints(summaryObject.getPoints());
		super.setPointsUnit(summaryObject.getPointsUnit());
		super.setTaskSteps(summaryObject.getTaskSteps());
		super.setSubtitle(summaryObject.getSubtitle());
		super.setAdDetail(summaryObject.getAdDetail());
		super.setVersionCode(summaryObject.getVersionCode());
		super.setAppVersion(summaryObject.getAppVersion());
		super.setAppName(summaryObject.getAppName());
		super.setPackageName(summaryObject.getPackageName());
		super.setAdForm(summaryObject.getAdForm());
		super.setUrl(summaryObject.getUrl());
		super.setRewardsCount(summaryObject.getRewardsCount());
		super.setDailyLimit(summaryObject.getDailyLimit());
	}

	private String versionName;
	private String[] screenShotUrls;
	private String description;
	private String appCategory;
	private String author;
	private String extra;

	/**
	 * @return 获取广告版本名称
	 */
	public String getVersionName() {
		return versionName;
	}

	/**
	 * @return 获取广告截图地址
	 */
	public String[] getScreenShotUrls() {
		return screenShotUrls;
	}

	/**
	 * @return 获取广告描述信息
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return 获取广告类型
	 */
	public String getAppCategory() {
		return appCategory;
	}

	/**
	 * @return 获取广告作者
	 */
	public String getAuthor() {
		return author;
	}

	@Override
	public synchronized String toString() {
		try {
			// Each screenshot URL goes on its own indented line. A null array still prints the
			// label with an empty block.
			StringBuilder builderScreenShots = new StringBuilder(512);
			if (screenShotUrls != null) {
				for (String item : screenShotUrls) {
					builderScreenShots.append("\n      ").append(item);
				}
			}

			// Parent lines come first under the detail heading. The extra field is serialized but
			// not printed here.
			StringBuilder builder = buildInfo(InfoTexts.detailTitle());
			builder.append(InfoTexts.versionNameLabel()).append(versionName);
			builder.append(InfoTexts.screenShotUrlsLabel()).append(builderScreenShots.toString());
			builder.append(InfoTexts.descriptionLabel()).append(description);
			builder.append(InfoTexts.appCategoryLabel()).append(appCategory);
			builder.append(InfoTexts.authorLabel()).append(author);
			return builder.toString();
		} catch (Throwable e) {
			// fall back to the default representation
		}
		return super.toString();
	}

	@Override
	String toJson() {
		// The parent's JSON string is parsed back into an object so the detail keys sit beside the
		// summary keys. If that string cannot be parsed, the whole result is null.
		String base = super.toJson();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(base);
		} catch (JSONException e) {
			return null;
		}

		JsonUtils.put(jsonObject, "aa", versionName);
		// Screenshots are stored under "bb" as the string form of a JSON array, not as a nested
		// array, so fromJson reads "bb" as a string and parses it again. With a null array the key
		// is not written.
		if (screenShotUrls != null) {
			JSONArray screenShots = new JSONArray();
			for (String screenShotUrl : screenShotUrls) {
				try {
					screenShots.put(screenShotUrl);
				} catch (Exception e) {
					//ignore
				}
			}

			JsonUtils.put(jsonObject, "bb", screenShots.toString());
		}

		JsonUtils.put(jsonObject, "cc", description);
		JsonUtils.put(jsonObject, "dd", appCategory);
		JsonUtils.put(jsonObject, "ee", author);
		JsonUtils.put(jsonObject, "ff", extra);

		return jsonObject.toString();
	}

	@Override
	void fromJson(String jsonData) {
		// Parent fields are filled first from the same string. Invalid JSON makes both the parent
		// and this method return before any field changes.
		super.fromJson(jsonData);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			return;
		}

		versionName = JsonUtils.getString(jsonObject, "aa", null);

		String screenShotsData = JsonUtils.getString(jsonObject, "bb", null);
		if (screenShotsData != null) {
			try {
				JSONArray screenShots = new JSONArray(screenShotsData);
				// An empty or unparsable screenshot array leaves screenShotUrls as it was, so a
				// reused object keeps its earlier URLs. Example: "[\"u1\",\"u2\"]" gives a
				// two-element array in that order.
				if (screenShots.length() > 0) {
					screenShotUrls = new String[screenShots.length()];

					for (int i = 0; i < screenShots.length(); ++i) {
						screenShotUrls[i] = JsonUtils.getStringAt(screenShots, i, null);
					}
				}
			} catch (Exception e) {
				//ignore
			}
		}

		description = JsonUtils.getString(jsonObject, "cc", null);
		appCategory = JsonUtils.getString(jsonObject, "dd", null);
		author = JsonUtils.getString(jsonObject, "ee", null);
		extra = JsonUtils.getString(jsonObject, "ff", null);

	}
}
