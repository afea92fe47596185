/*
 * Model of one share task, filled by parseFromJson from the implementation's reply and serialized
 * again by toJsonString when DiyOfferWallManager.shareAd passes it back. Both methods use the same
 * single-letter keys "a" to "r", so a field added to one must be added to the other under the same
 * key. isValid checks the id prefix, content type, status, ranges and text sizes before a share.
 * toString builds a readable summary from StringPool labels.
 */
package tj.zl.op.os.df;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import tj.zl.core.JsonUtils;
import tj.zl.core.StringPool;
import tj.zl.core.StringUtils;

/**
 * 分享积分对象，用于存放任务信息
 */
public class ShareAdObject implements Serializable{

	/** 获取全部广告的请求类型 */
	public static final int REQUEST_ALL = 1;
	
	protected String pointsUnit;
	
	/** 广告 Id */
	protected int adId;
	
	protected String extraC;
	
	/** 广告名称 */
	protected String adName;
	
	/** 完成本广告可获取到的虚拟货币额度，单位可以使用 {@link #getPointsUnit()} 获取 */
	protected float points;
	
	/** 应用的图标 */
	protected String iconUrl;
	
	/** 广告语 */
	protected String adSlogan;
	
	/** 广告内容 */
	protected String adContent;
	
	/** 展示内容 */
	protected String showContent;
	
	protected String extraJ;
	
	/** 
	 * 分享内容类型
	 * 
	 * <ul> 	
	 * 		<li> 0 为网页 </li>
	 *      <li> 1 为图片</li>
	 *      <li> -1 为无效值</li>
	 * </ul> 
	 * 	
	 */
	protected int shareContentType = -1;
	
	/** 广告状态，为 0 时广告无效 */
	protected int adStatus;
	
	protected int extraM;
	
	/** 
	 * 此分享广告项目是否曾经领取过分享任务积分，1 为曾经领取过
	 */
	protected int sharedBeforeFlag = -1;
	
	/** 查询余额次数 */
	protected int balanceShowCount;
	
	/** 历史积分总收益 */
	protected float totalIncome;
	
	protected int extraQ;
	
	private String uniqueId;
	
	public ShareAdObject(){
		// Builds "y_3_" plus the current milliseconds; at 1000 ms the id is "y_3_1000". isValid
		// requires the "y_" prefix.
		StringBuilder sb = new StringBuilder(24);
		sb.append("y_");
		sb.append(3).append("_");
		sb.append(System.currentTimeMillis());
		this.uniqueId = sb.toString();
	}
	
	/**
	 * 积分单位
	 *     <br/><br/>
	 * @return 返回积分的单位
	 */
	public String getPointsUnit() {
		return pointsUnit;
	}

	/**
	 * 广告 Id
	 *     <br/><br/>
	 * @return 返回广告 Id
	 */
	public int getAdId() {
		return adId;
	}

	/**
	 * 应用程序的名称
	 *     <br/><br/>
	 * @return 返回应用程序的名称
	 */
	public String getAdName() {
		return adName;
	}

	/**
	 * 积分值
	 *     <br/><br/>
	 * @return 返回该分享任务可获取的积分值，和单位组合起来一起理解
	 */
	public float getPoints() {
		return points;
	}

	/**
	 * 图标 Url
	 *     <br/><br/>
	 * @return 返回应用图标的 url
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * 广告语
	 *     <br/><br/>
	 * @return 返回广告宣传语
	 */
	public String getAdSlogan() {
		return adSlogan;
	}

	/**
	 * 展示内容
	 *     <br/><br/>
	 * @return 返回展示内容
	 */
	public String getShowContent() {
		return showContent;
	}
	
	/**
	 * 设置展示内容
	 *     <br/><br/>
	 * @param content 展示内容
	 */
	public void setShowContent(String content) {
		this.showContent = content;
	}
	
	/**
	 * 展示内容的类型
	 *     <br/><br/>
	 * @return 返回 0 代表网页；返回 1 代表图片；返回 -1 代表无效
	 */
	public int getShareContentType(){
		return shareContentType;
	}
	
	/**
	 * 此分享广告项目是否曾经领取过分享任务积分
	 *     <br/><br/>
	 * @return 返回true为曾经领取过；否则为 false
	 */
	public boolean hasAdSharedBefore(){
		// Only 1 counts as shared; the default -1 and any other value mean false.
		return sharedBeforeFlag == 1;
	}
	
	/**
	 * 查询余额次数
	 *     <br/><br/>
	 * @return 返回查询余额次数
	 */
	public int getBalanceShowCount(){
		return balanceShowCount;
	}

	/**
	 * 历史积分总收益
	 *     <br/><br/>
	 * @return 返回历史积分总收益
	 */
	public float getTotalIncome(){
		return totalIncome;
	}
	
	@Override
	public synchronized String toString() {
		try {
			StringBuilder sb = new StringBuilder();
			
			sb.append(StringPool.shareAdObjectHeader());
			
			sb.append(StringPool.adIdLabel()).append(adId);
			sb.append(StringPool.adNameLabel()).append(adName);
			sb.append(StringPool.adSloganLabel()).append(adSlogan);
			
			sb.append(StringPool.iconUrlLabel()).append(iconUrl);
			sb.append(StringPool.pointsLabel()).append(points);
			sb.append(StringPool.pointsUnitLabel()).append(pointsUnit);
			
			sb.append(StringPool.shareContentTypeLabel()).append(shareContentType == 0 ? "网页" : shareContentType == 1 ? "图片" : "无效");
			
			sb.append(StringPool.showContentLabel()).append(showContent);
			sb.append(StringPool.totalIncomeLabel()).append(totalIncome);
			
			sb.append(StringPool.balanceShowCountLabel()).append(balanceShowCount);
			sb.append(StringPool.sharedBeforeLabel()).append(sharedBeforeFlag == 1 ? "已完成" : "未完成");
			
			return sb.toString();
		}catch (Throwable e){}
		// If building the summary fails, the default Object description is returned.
		return super.toString();
	}

	/**
	 * 校验参数是否有效
	 *     <br/><br/>
	 * @return 返回 true 则参数有效，否则为无效
	 */
	public boolean isValid(){
		// A parsed object whose "r" was absent has a null id and fails here.
		if (StringUtils.isEmpty(uniqueId) || !uniqueId.startsWith("y_")){
			return false;
		}
		if (shareContentType == -1){
			return false;
		}
		// Only 0 fails; parseFromJson defaults a missing status to -1, which passes.
		if (adStatus == 0){
			return false;
		}
		if (this.adId < 0){
			return false;
		}
		if (this.points < 0){
			return false;
		}
		if (StringUtils.isEmpty(adName)){
			return false;
		}
		// getBytes() uses the default charset, so the limit counts encoded bytes: 200 Chinese
		// characters in UTF-8 take 600 bytes and fail.
		if (StringUtils.isEmpty(adSlogan) || adSlogan.getBytes().length > 512){//最大不能超过 512 字节
			return false;
		}
		// The icon is required only for web-page content (type 0).
		if (this.shareContentType == 0 && StringUtils.isEmpty(iconUrl)){
			return false;
		}
		// Same byte counting as the slogan, with a 10240-byte ceiling.
		if (StringUtils.isEmpty(adContent) || adContent.getBytes().length > 10240){//最大不能超过 10240 字节
			return false;
		}
		return true;
	}
	
	String toJsonString() {
		JSONObject object = new JSONObject();
		JsonUtils.put(object, "a", pointsUnit);
		JsonUtils.put(object, "b", adId);
		JsonUtils.put(object, "c", extraC);
		JsonUtils.put(object, "d", adName);
		// points and totalIncome are written as text, e.g. 12.5f becomes "12.5", matching
		// parseFromJson, which reads them back with Float.parseFloat.
		JsonUtils.put(object, "e", points + "");
		JsonUtils.put(object, "f", iconUrl);
		JsonUtils.put(object, "g", adSlogan);
		JsonUtils.put(object, "h", adContent);
		JsonUtils.put(object, "i", showContent);
		JsonUtils.put(object, "j", extraJ);
		JsonUtils.put(object, "k", shareContentType);
		
		JsonUtils.put(object, "l", adStatus);
		JsonUtils.put(object, "m", extraM);
		JsonUtils.put(object, "n", sharedBeforeFlag);
		JsonUtils.put(object, "o", balanceShowCount);
		JsonUtils.put(object, "p", totalIncome + "");
		JsonUtils.put(object, "q", extraQ);
		// The unique id travels too, so a parsed-then-serialized object keeps the id it arrived
		// with.
		JsonUtils.put(object, "r", uniqueId);
		
		return object.toString();
	}
	
	void parseFromJson(String jsonData){
		try {
			// If parsing throws, fields assigned before the failure keep their new values and the
			// rest keep their old ones.
			JSONObject obj = new JSONObject(jsonData);
			// Defaults differ by field: empty unit, adId 0, points "0", nulls for text, and -1 for
			// the remaining numbers.
			this.pointsUnit = JsonUtils.getString(obj, "a", "");
			this.adId = JsonUtils.getInt(obj, "b", 0);
			this.extraC = JsonUtils.getString(obj, "c", null);
			this.adName = JsonUtils.getString(obj, "d", null);
			this.points = Float.parseFloat(JsonUtils.getString(obj, "e", "0"));
			this.iconUrl = JsonUtils.getString(obj, "f", null);
			this.adSlogan = JsonUtils.getString(obj, "g", null);
			this.adContent = JsonUtils.getString(obj, "h", null);
			this.showContent = JsonUtils.getString(obj, "i", null);
			this.extraJ = JsonUtils.getString(obj, "j", null);
			this.shareContentType = JsonUtils.getInt(obj, "k", -1);
			
			this.adStatus = JsonUtils.getInt(obj, "l", -1);
			this.extraM = JsonUtils.getInt(obj, "m", -1);
			this.sharedBeforeFlag = JsonUtils.getInt(obj, "n", -1);
			this.balanceShowCount = JsonUtils.getInt(obj, "o", -1);
			this.totalIncome = Float.parseFloat(JsonUtils.getString(obj, "p", "-1"));
			this.extraQ = JsonUtils.getInt(obj, "q", -1);
			// Overwrites the id made by the constructor; a missing "r" leaves null, which makes
			// isValid false.
			this.uniqueId = JsonUtils.getString(obj, "r", null);
		}catch (JSONException e){}
	}
}
