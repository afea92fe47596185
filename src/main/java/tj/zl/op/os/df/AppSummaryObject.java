/*
 * Models one offer-wall ad entry and serves as the base that detail objects extend. Fields are
 * filled by package-private setters or fromJson and read by public getters. Task and download
 * status are not stored; each read looks them up from DiyOfferWallManager by ad id. buildInfo
 * turns the codes into labelled text for toString. toJson and fromJson map the fields to keys "a"
 * to "z", with the extra task list nested as its own JSON string under "s", and subclasses call
 * both first.
 */
package tj.zl.op.os.df;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import tj.zl.util.InfoTexts;
import tj.zl.util.JsonUtils;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// 应用墙汇总数据
//
///////////////////////////////////////////////////////////////////////////////////////////////////
public class AppSummaryObject implements Serializable {

	/**
	 * 广告的唯一标识ID
	 */
	protected int adId;

	/**
	 * 广告的安装数量
	 */
	protected int installTimes;

	/**
	 * 广告的包名
	 */
	protected String packageName;

	/**
	 * 广告的版本代码
	 */
	protected int versionCode;

	/**
	 * 广告的版本名称
	 */
	protected String appVersion;

	/**
	 * 广告的类型
	 */
	protected String appType;

	/**
	 * 广告的名称
	 */
	protected String appName;

	/**
	 * 广告的图标地址
	 */
	protected String iconUrl;

	/**
	 * 广告的口号
	 */
	protected String adSlogan;

	/**
	 * 广告的程序体积
	 */
	protected String appSize;

	/**
	 * 广告的积分奖励
	 */
	protected int points;

	/**
	 * 广告积分名称
	 */
	protected String pointsUnit;

	/**
	 * 广告任务完成要求任务完成步骤
	 */
	protected String taskSteps;

	/**
	 * 广告的副标题
	 */
	protected String subtitle;

	/**
	 * 广告的详细描述信息
	 */
	protected String adDetail;

	/**
	 * 额外扣除激活次数
	 */
	protected int extraCount;

	/**
	 * 额外任务列表
	 */
	protected AppExtraTaskObjectList extraTaskList;

	/**
	 * 广告行为类型
	 */
	protected int actionType;

	/**
	 * 广告任务步骤数量
	 */
	protected int taskCount;

	/**
	 * Copied by the detail constructor and serialized under "v". Nothing here reads its value.
	 */
	protected int flag;

	/**
	 * Handled like flag, under key "y".
	 */
	protected int extraFlag;

	/**
	 * 广告方式,0为apk下载,1为google下载,2为web下载
	 */
	protected int adForm;

	/**
	 * 广告的下载地址,根据广告方式而不同
	 */
	protected String url;

	/**
	 * 广告的奖励积分数
	 */
	protected int rewardsCount;

	/**
	 * 每日下载限制数
	 */
	protected int dailyLimit;

	/**
	 * Serialized under "z" and copied by the detail constructor. buildInfo does not print it.
	 */
	protected int rewardType;

	/**
	 * @return 获取广告唯一id
	 */
	public int getAdId() {
		return adId;
	}

	/**
	 * Setters are package-private, so only code in this package fills an entry.
	 */
	void setAdId(int adId) {
		this.adId = adId;
	}

	/**
	 * 获取广告的下载数量
	 */
	int getInstallTimes() {
		return this.installTimes;
	}

	/**
	 * 设置广告的下载次数
	 */
	void setInstallTimes(int installTimes) {
		this.installTimes = installTimes;
	}

	/**
	 * 获取广告的包名
	 */
	public String getPackageName() {
		return this.packageName;
	}

	void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return 获取广告apk版本code
	 */
	public int getVersionCode() {
		return versionCode;
	}

	void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	String getAppType() {
		return appType;
	}

	void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * @return 获取app名称
	 */
	public String getAppName() {
		return appName;
	}

	void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return 获取app图标地址
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * @return 获取app的口号
	 */
	public String getAdSlogan() {
		return adSlogan;
	}

	void setAdSlogan(String adSlogan) {
		this.adSlogan = adSlogan;
	}

	/**
	 * @return 获取app的大小
	 */
	public String getAppSize() {
		return appSize;
	}

	/**
	 * @return 获取广告任务奖励积分数
	 */
	public int getPoints() {
		return points;
	}

	void setPoints(int points) {
		this.points = points;
	}

	/**
	 * @category 已经合并入url,建议使用url
	 * @return 获取apk广告下载地址
	 */
	@Deprecated
	public String getApkDownloadUrl() {
		// Returns url only for the direct-download form. For the Play or web forms it returns null
		// even when url is set.
		if (adForm == AdForm.DOWNLOAD) {
			return url;
		}
		return null;
	}

	/**
	 * @category 已经合并入url,建议使用url
	 * @return 获取在google play商店的广告下载地址
	 */
	@Deprecated
	public String getGoogleAdDownloadUrl() {
		// Same url field, returned only for the Play store form.
		if (adForm == AdForm.GO2GP) {
			return url;
		}
		return null;
	}

	/**
	 * @return 获取app的版本
	 */
	String getAppVersion() {
		return appVersion;
	}

	void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @return 获取任务要求任务完成步骤
	 */
	public String getTaskSteps() {
		return taskSteps;
	}

	void setTaskSteps(String taskSteps) {
		// Each "<br>" becomes a newline. fromJson assigns the field directly, so steps loaded from
		// JSON keep their "<br>" text.
		this.taskSteps = taskSteps.replace("<br>", "\n");
	}

	/**
	 * @return 获取广告的小标题
	 */
	String getSubtitle() {
		return subtitle;
	}

	void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * @return 获取广告的文字介绍
	 */
	String getAdDetail() {
		return adDetail;
	}

	void setAdDetail(String adDetail) {
		this.adDetail = adDetail;
	}

	/**
	 * @return 获取额外扣除激活次数
	 */
	int getExtraCount() {
		return extraCount;
	}

	void setExtraCount(int extraCount) {
		this.extraCount = extraCount;
	}

	/**
	 * @return 获取额外任务列表
	 */
	public AppExtraTaskObjectList getExtraTaskList() {
		return extraTaskList;
	}

	/**
	 * Stores the given list by reference, so later changes to that list show here too.
	 */
	void setExtraTaskList(AppExtraTaskObjectList extraTaskList) {
		this.extraTaskList = extraTaskList;
	}

	/**
	 * @return 获取广告的行为类型
	 */
	@Deprecated
	public int getActionType() {
		return actionType;
	}

	@Deprecated
	void setActionType(int actionType) {
		this.actionType = actionType;
	}

	/**
	 * @return 获取广告的任务数量
	 */
	int getTaskCount() {
		return taskCount;
	}

	void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}

	int getFlag() {
		return flag;
	}

	void setFlag(int flag) {
		this.flag = flag;
	}

	int getExtraFlag() {
		return extraFlag;
	}

	void setExtraFlag(int extraFlag) {
		this.extraFlag = extraFlag;
	}

	/**
	 * @return 获取广告任务本地状态
	 * @see DiyOfferWallManager
	 * @see AdTaskStatus
	 */
	public int getAdTaskStatus() {
		// A live lookup on every call, so the value can change between calls while this object
		// stays the same.
		return DiyOfferWallManager.getAdStatusCode(adId);
	}

	/**
	 * @return 获取广告任务下载状态
	 * @see DiyOfferWallManager
	 * @see AdDownloadStatus
	 */
	public int getAdDownloadStatus() {
		// Like getAdTaskStatus, this is read from the manager by adId and is not a stored field.
		return DiyOfferWallManager.getAdFlagCode(adId);
	}

	/**
	 * @return 活动信息积分描述
	 */
	public String getPointsUnit() {
		return pointsUnit;
	}

	void setPointsUnit(String pointsUnit) {
		this.pointsUnit = pointsUnit;
	}

	/**
	 * @return 获取广告的奖励类型
	 */
	int getRewardType() {
		return rewardType;
	}

	void setRewardType(int rewardType) {
		this.rewardType = rewardType;
	}

	/**
	 * @return 获取广告方式
	 */
	public int getAdForm() {
		return adForm;
	}

	void setAdForm(int adForm) {
		this.adForm = adForm;
	}

	/**
	 *  获取广告任务对应url，根据广告形式
	 * @return 下载地址
	 */
	public String getUrl() {
		return url;
	}

	void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return 获取广告的奖励积分数
	 */
	public int getRewardsCount() {
		return rewardsCount;
	}

	void setRewardsCount(int rewardsCount) {
		this.rewardsCount = rewardsCount;
	}

	/**
	 * @return 获取广告的每日下载数量
	 */
	int getDailyLimit() {
		return dailyLimit;
	}

	void setDailyLimit(int dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	/**
	 * Builds labelled lines in a fixed order after header. The status, action-type, form and
	 * download codes are first turned into text. A code with no matching case leaves an empty
	 * description, except adForm, whose default branch gives the other-form text. Example: after
	 * fromJson with no "l" key, adForm is -1 and prints as the other form. If anything throws, the
	 * lines built so far are returned, never null.
	 */
	protected synchronized StringBuilder buildInfo(String header) {
		StringBuilder builder = new StringBuilder();

		try {
			//获取广告任务状态描述
			String taskStatus = "";
			switch (getAdTaskStatus()) {
			case AdTaskStatus.NOT_COMPLETE:
				taskStatus = InfoTexts.taskNotCompleteText();
				break;
			case AdTaskStatus.ALREADY_COMPLETE:
				taskStatus = InfoTexts.taskAlreadyCompleteText();
				break;
			case AdTaskStatus.HAS_EXTRA_TASK:
				taskStatus = InfoTexts.taskHasExtraTaskText();
				break;
			}

			//获取广告行为描述
			String actionTypeDesc = "";
			// Only the experience and register types get text. Other action types print an empty
			// description.
			switch (actionType) {
			case AdType.EXPERIENCE:
				actionTypeDesc = InfoTexts.actionTypeExperienceText();
				break;
			case AdType.REGISTER:
				actionTypeDesc = InfoTexts.actionTypeRegisterText();
				break;
			}

			//获取广告的类型
			String adFormDesc = "";
			switch (this.adForm) {
			case AdForm.DOWNLOAD: {
				adFormDesc = InfoTexts.adFormDownloadText();
				break;
			}

			case AdForm.GO2GP: {
				adFormDesc = InfoTexts.adFormGo2GpText();
				break;
			}
			case AdForm.GO2WEB: {
				adFormDesc = InfoTexts.adFormGo2WebText();
				break;
			}
			default: {
				adFormDesc = InfoTexts.adFormOtherText();
				break;
			}
			}

			//获取广告下载的状态
			String downloadStatus = "";
			switch (getAdDownloadStatus()) {
			case AdDownloadStatus.ALERADY_DOWNLOAD:
				downloadStatus = InfoTexts.alreadyDownloadText();
				break;
			case AdDownloadStatus.DOWNLOADING:
				downloadStatus = InfoTexts.downloadingText();
				break;
			case AdDownloadStatus.NOT_DOWNLOAD:
				downloadStatus = InfoTexts.notDownloadText();
				break;
			}

			//////////////////////////////////////////////////////////
			builder.append(header);
			builder.append(InfoTexts.adIdLabel()).append(adId);
			builder.append(InfoTexts.appNameLabel()).append(appName);
			builder.append(InfoTexts.packageNameLabel()).append(packageName);
			builder.append(InfoTexts.versionCodeLabel()).append(versionCode);
			builder.append(InfoTexts.iconUrlLabel()).append(iconUrl);
			builder.append(InfoTexts.adSloganLabel()).append(adSlogan);
			builder.append(InfoTexts.appSizeLabel()).append(appSize);
			builder.append(InfoTexts.pointsLabel()).append(points);
			builder.append(InfoTexts.pointsUnitLabel()).append(pointsUnit);
			builder.append(InfoTexts.actionTypeLabel()).append(actionTypeDesc);
			builder.append(InfoTexts.adTaskStatusLabel()).append(taskStatus);
			builder.append(InfoTexts.adDownloadStatusLabel()).append(downloadStatus);
			builder.append(InfoTexts.taskStepsLabel()).append(taskSteps);
			builder.append(InfoTexts.urlLabel()).append(getUrl());
			builder.append(InfoTexts.adFormLabel()).append(adFormDesc);
			builder.append(InfoTexts.rewardsCountLabel()).append(rewardsCount);
			// The task list prints its own numbered entries, or the text null when there is no
			// list.
			builder.append(InfoTexts.extraTaskListLabel()).append(
					extraTaskList == null ? "null" : extraTaskList.toString());

		} catch (Throwable e) {
			// return what has been built so far
		}

		return builder;
	}

	@Override
	public synchronized String toString() {
		try {
			// Subclasses call buildInfo with their own heading and append more lines to the same
			// builder.
			return buildInfo(InfoTexts.summaryTitle()).toString();

		} catch (Throwable e) {
			// fall back to the default representation
		}

		return super.toString();
	}

	/**
	 * Each field has a fixed single-letter key that fromJson reads back. A new field needs an
	 * unused key in both methods that also avoids the subclass's two-letter keys. Key "s" holds
	 * the list's JSON string and is written only when a list exists.
	 */
	String toJson() {
		JSONObject jsonObject = new JSONObject();
		JsonUtils.put(jsonObject, "a", pointsUnit);
		JsonUtils.put(jsonObject, "b", adId);
		JsonUtils.put(jsonObject, "c", installTimes);
		JsonUtils.put(jsonObject, "d", packageName);
		JsonUtils.put(jsonObject, "e", versionCode);
		JsonUtils.put(jsonObject, "f", appType);
		JsonUtils.put(jsonObject, "g", appName);
		JsonUtils.put(jsonObject, "h", iconUrl);
		JsonUtils.put(jsonObject, "i", adSlogan);
		JsonUtils.put(jsonObject, "j", appSize);
		JsonUtils.put(jsonObject, "k", points);
		JsonUtils.put(jsonObject, "l", adForm);
		JsonUtils.put(jsonObject, "m", url);
		JsonUtils.put(jsonObject, "n", appVersion);
		JsonUtils.put(jsonObject, "o", taskSteps);
		JsonUtils.put(jsonObject, "p", subtitle);
		JsonUtils.put(jsonObject, "q", adDetail);
		JsonUtils.put(jsonObject, "r", extraCount);
		if (extraTaskList != null) {
			JsonUtils.put(jsonObject, "s", extraTaskList.toJson());
		}
		JsonUtils.put(jsonObject, "t", actionType);
		JsonUtils.put(jsonObject, "u", taskCount);
		JsonUtils.put(jsonObject, "v", flag);
		JsonUtils.put(jsonObject, "w", rewardsCount);
		JsonUtils.put(jsonObject, "x", dailyLimit);
		JsonUtils.put(jsonObject, "y", extraFlag);
		JsonUtils.put(jsonObject, "z", rewardType);
		return jsonObject.toString();
	}

	/**
	 * Invalid JSON returns before any field changes. Missing keys take the defaults passed here:
	 * an empty string for pointsUnit, null for other text, and -1 for adId, installTimes,
	 * versionCode, points and adForm. The integer fields read after the list default to 0.
	 */
	void fromJson(String jsonData) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			return;
		}

		pointsUnit = JsonUtils.getString(jsonObject, "a", "");
		// Example: {"b":12} gives adId 12, installTimes -1, pointsUnit "", a null packageName and
		// extraCount 0.
		adId = JsonUtils.getInt(jsonObject, "b", -1);
		installTimes = JsonUtils.getInt(jsonObject, "c", -1);
		packageName = JsonUtils.getString(jsonObject, "d", null);
		versionCode = JsonUtils.getInt(jsonObject, "e", -1);
		appType = JsonUtils.getString(jsonObject, "f", null);
		appName = JsonUtils.getString(jsonObject, "g", null);
		iconUrl = JsonUtils.getString(jsonObject, "h", null);
		adSlogan = JsonUtils.getString(jsonObject, "i", null);
		appSize = JsonUtils.getString(jsonObject, "j", null);
		points = JsonUtils.getInt(jsonObject, "k", -1);
		adForm = JsonUtils.getInt(jsonObject, "l", -1);
		url = JsonUtils.getString(jsonObject, "m", null);
		appVersion = JsonUtils.getString(jsonObject, "n", null);
		taskSteps = JsonUtils.getString(jsonObject, "o", null);
		subtitle = JsonUtils.getString(jsonObject, "p", null);
		adDetail = JsonUtils.getString(jsonObject, "q", null);
		extraCount = JsonUtils.getInt(jsonObject, "r", 0);
		String extraTaskListData = JsonUtils.getString(jsonObject, "s", null);
		// An existing list object is reused and refilled. When "s" is absent, the current list is
		// kept as it was rather than cleared.
		if (extraTaskListData != null) {
			if (this.extraTaskList == null) {
				this.extraTaskList = new AppExtraTaskObjectList();
			}
			this.extraTaskList.fromJson(extraTaskListData);
		}
		actionType = JsonUtils.getInt(jsonObject, "t", 0);
		taskCount = JsonUtils.getInt(jsonObject, "u", 0);
		flag = JsonUtils.getInt(jsonObject, "v", 0);
		rewardsCount = JsonUtils.getInt(jsonObject, "w", 0);
		dailyLimit = JsonUtils.getInt(jsonObject, "x", 0);
		extraFlag = JsonUtils.getInt(jsonObject, "y", 0);
		rewardType = JsonUtils.getInt(jsonObject, "z", 0);
	}
}
