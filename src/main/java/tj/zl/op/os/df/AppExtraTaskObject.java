/*
 * Holds one extra activation task of an ad: its text, reward points, status code, type, time
 * window and effect mode. Values enter only through fromJson and leave through toJson, and both
 * use keys "a" to "g", so the two must change together. toString gives a readable form with the
 * status code turned into text.
 */
package tj.zl.op.os.df;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import tj.zl.util.InfoTexts;
import tj.zl.util.JsonUtils;

public class AppExtraTaskObject implements Serializable {

	/** 广告文案 */
	protected String adText;
	/** 积分 */
	protected int points;
	/** 任务状态 */
	protected int status;
	/**
	 * Has no getter. Only the JSON methods read and write it.
	 */
	protected int taskType;
	/** 开始时间 */
	protected long startTimeStamp;
	/** 结束时间 */
	protected long endTimeStamp;
	/** 生效方式 */
	protected int effMode;

	/**
	 * 返回生效方式
	 * @deprecated
	 */
	@Deprecated
	public int getEffMode() {
		return effMode;
	}

	/**
	 * 获取额外激活任务的广告文案
	 * @return 文案信息
	 */
	public String getAdText() {
		return adText;
	}

	/**
	 * 获取额外激活任务的奖励数量
	 */
	public int getPoints() {
		return points;
	}

	/**
	 * 获取额外激活任务的状态，0：未开始， 1：正在进行中，2：任务完成， 3：已经结束（过期也视为结束）
	 */
	public int getStatus() {
		return status;
	}

	/***
	 * 获取额外激活任务开始的时间戳
	 */
	public long getStartTimeStamp() {
		return startTimeStamp;
	}

	/***
	 *获取额外激活任务结束时间戳
	 */
	public long getEndTimeStamp() {
		return endTimeStamp;
	}

	////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		try {
			String strStatus = "";
			// Codes follow AdExtraTaskStatus. Any other value, such as 7, leaves the status text
			// empty instead of failing.
			switch (status) {
			case AdExtraTaskStatus.NOT_START:
				strStatus = InfoTexts.extraTaskNotStartedText();
				break;
			case AdExtraTaskStatus.IN_PROGRESS:
				strStatus = InfoTexts.extraTaskInProgressText();
				break;
			case AdExtraTaskStatus.COMPLETE:
				strStatus = InfoTexts.extraTaskCompleteText();
				break;
			case AdExtraTaskStatus.OUT_OF_DATE:
				strStatus = InfoTexts.extraTaskOutOfDateText();
				break;
			}

			StringBuilder sb = new StringBuilder();
			sb.append(InfoTexts.adTextLabel()).append(adText);
			sb.append(InfoTexts.extraTaskPointsLabel()).append(points);
			sb.append(InfoTexts.extraTaskStatusLabel()).append(strStatus);
			sb.append(InfoTexts.startTimeStampLabel()).append(this.startTimeStamp);
			sb.append(InfoTexts.endTimeStampLabel()).append(endTimeStamp);
			return sb.toString();
		} catch (Throwable e) {
			// fall back to the default representation
		}

		return super.toString();
	}

	/**
	 * A new object is built on each call, so two calls give equal but separate strings.
	 */
	String toJson() {
		JSONObject jsonObject = new JSONObject();
		JsonUtils.put(jsonObject, "a", adText);
		JsonUtils.put(jsonObject, "b", points);
		JsonUtils.put(jsonObject, "c", status);
		JsonUtils.put(jsonObject, "d", taskType);
		JsonUtils.put(jsonObject, "e", startTimeStamp);
		JsonUtils.put(jsonObject, "f", endTimeStamp);
		JsonUtils.put(jsonObject, "g", effMode);
		return jsonObject.toString();
	}

	/**
	 * Unparsable input returns early and leaves every field unchanged. Keys that are absent take
	 * the defaults passed here: null for the text and 0 for the numbers. A missing status
	 * therefore reads as NOT_START.
	 */
	void fromJson(String jsonData) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			return;
		}

		adText = JsonUtils.getString(jsonObject, "a", null);
		points = JsonUtils.getInt(jsonObject, "b", 0);
		status = JsonUtils.getInt(jsonObject, "c", 0);
		taskType = JsonUtils.getInt(jsonObject, "d", 0);
		startTimeStamp = JsonUtils.getLong(jsonObject, "e", 0L);
		endTimeStamp = JsonUtils.getLong(jsonObject, "f", 0L);
		effMode = JsonUtils.getInt(jsonObject, "g", 0);
	}

}
