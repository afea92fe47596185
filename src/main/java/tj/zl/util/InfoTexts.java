/*
 * Each text comes from a static method. Labels start with a newline so a dump gets one field per
 * line, while titles and status texts carry none. Some texts repeat: adTaskStatusLabel equals
 * extraTaskStatusLabel, and taskAlreadyCompleteText equals extraTaskCompleteText, so only the
 * position in a dump tells them apart.
 */
package tj.zl.util;

/** Titles, labels and status texts of the readable dumps of the ad objects. */
public class InfoTexts {

	/**
	 * First line of the summary dump; detailTitle plays the same part for the detail dump.
	 */
	public static String summaryTitle() { return "广告摘要信息"; }

	public static String detailTitle() { return "广告详细信息"; }

	public static String adIdLabel() { return "\n广告ID："; }

	public static String appNameLabel() { return "\n应用名称："; }

	public static String packageNameLabel() { return "\n包名："; }

	public static String versionCodeLabel() { return "\n版本号："; }

	public static String iconUrlLabel() { return "\n图标地址："; }

	public static String adSloganLabel() { return "\n广告语："; }

	public static String appSizeLabel() { return "\n应用大小："; }

	public static String pointsLabel() { return "\n积分："; }

	public static String pointsUnitLabel() { return "\n积分单位："; }

	public static String actionTypeLabel() { return "\n广告行为："; }

	public static String adTaskStatusLabel() { return "\n任务状态："; }

	public static String adDownloadStatusLabel() { return "\n下载状态："; }

	public static String taskStepsLabel() { return "\n任务步骤："; }

	public static String urlLabel() { return "\n地址："; }

	public static String adFormLabel() { return "\n广告方式："; }

	public static String rewardsCountLabel() { return "\n奖励积分数："; }

	public static String extraTaskListLabel() { return "\n额外任务："; }

	public static String versionNameLabel() { return "\n版本名称："; }

	/**
	 * In the detail dump each URL follows this label on its own line, indented by six spaces.
	 */
	public static String screenShotUrlsLabel() { return "\n截图地址："; }

	public static String descriptionLabel() { return "\n描述："; }

	public static String appCategoryLabel() { return "\n分类："; }

	public static String authorLabel() { return "\n作者："; }

	/**
	 * In the summary dump each extra task is headed by its index, as " ### 0 :", then a blank
	 * line, then this label, the points label and the status label.
	 */
	public static String adTextLabel() { return "\n广告文案："; }

	public static String extraTaskPointsLabel() { return "\n奖励积分："; }

	public static String extraTaskStatusLabel() { return "\n任务状态："; }

	public static String startTimeStampLabel() { return "\n开始时间："; }

	public static String endTimeStampLabel() { return "\n结束时间："; }

	/**
	 * Printed for an ad whose task status was never set, as in ModelJsonTest's summary dump.
	 */
	public static String taskNotCompleteText() { return "未完成"; }

	public static String taskAlreadyCompleteText() { return "已完成"; }

	public static String taskHasExtraTaskText() { return "有额外任务"; }

	public static String actionTypeExperienceText() { return "体验页面"; }

	public static String actionTypeRegisterText() { return "注册用户"; }

	public static String adFormDownloadText() { return "下载"; }

	public static String adFormGo2GpText() { return "跳转Google Play下载"; }

	/**
	 * Text for AdForm.GO2WEB; adFormOtherText covers any form without a text of its own, such as
	 * 9.
	 */
	public static String adFormGo2WebText() { return "跳转下载"; }

	public static String adFormOtherText() { return "其他"; }

	public static String alreadyDownloadText() { return "已下载"; }

	public static String downloadingText() { return "下载中"; }

	/**
	 * Printed for a summary whose download status was never set.
	 */
	public static String notDownloadText() { return "未下载"; }

	public static String extraTaskNotStartedText() { return "未开始"; }

	/**
	 * A task whose c key is 1 reads as IN_PROGRESS and prints this text.
	 */
	public static String extraTaskInProgressText() { return "进行中"; }

	public static String extraTaskCompleteText() { return "已完成"; }

	public static String extraTaskOutOfDateText() { return "已结束"; }
}
