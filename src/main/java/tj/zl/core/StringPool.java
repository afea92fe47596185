/*
 * Each string comes from its own static method. The method names are looked up by name on the
 * class named by implClassName, so each must equal its target method's name exactly or the
 * reflective lookup fails. Labels begin with a newline, so a dump appends label and value in turn
 * and gets one field per line, as ModelJsonTest checks for the share dump.
 */
package tj.zl.core;

/**
 * Names and texts used by the SDK: the ad core's class and method names, which the façade reaches
 * by reflection, log messages and the labels of the readable dumps.
 */
public class StringPool {

	/**
	 * The fully qualified name, because loading a class by name needs it.
	 */
	public static String implClassName() { return "tj.zl.op.os.df.OfferWallCoreStub"; }

	public static String onAppLaunchMethodName() { return "onAppLaunch"; }

	public static String onAppExitMethodName() { return "onAppExit"; }

	public static String registerToWxMethodName() { return "registerToWx"; }

	public static String setShowShareTaskOpenToastMethodName() { return "setShowShareTaskOpenToast"; }

	public static String canShowShareTaskOpenToastMethodName() { return "canShowShareTaskOpenToast"; }

	public static String handleIntentMethodName() { return "handleIntent"; }

	public static String signatureMd5MethodName() { return "getSignatureMd5String"; }

	public static String shareAdObjectListMethodName() { return "getShareAdObjectList"; }

	public static String shareAdMethodName() { return "shareAd"; }

	public static String offerWallAdListMethodName() { return "getOfferWallAdList"; }

	public static String appDetailDataMethodName() { return "getAppDetailData"; }

	public static String openOrDownloadAppMethodName() { return "openOrDownloadApp"; }

	public static String adStatusCodeMethodName() { return "getAdStatusCode"; }

	public static String adFlagCodeMethodName() { return "getAdFlagCode"; }

	/**
	 * Each of the three messages names the asynchronous load whose listener argument was null.
	 */
	public static String shareAdListenerNullMessage() { return "loadShareAdObjectList: listener is null"; }

	public static String adListListenerNullMessage() { return "loadOfferWallAdList: listener is null"; }

	public static String appDetailListenerNullMessage() { return "loadAppDetailData: listener is null"; }

	/**
	 * Header of the share dump; it has no leading newline, so the dump starts with it.
	 */
	public static String shareAdObjectHeader() { return "分享广告信息"; }

	public static String adIdLabel() { return "\n广告ID："; }

	public static String adNameLabel() { return "\n广告名称："; }

	public static String adSloganLabel() { return "\n广告语："; }

	public static String iconUrlLabel() { return "\n图标地址："; }

	public static String pointsLabel() { return "\n积分："; }

	public static String pointsUnitLabel() { return "\n积分单位："; }

	public static String shareContentTypeLabel() { return "\n分享内容类型："; }

	public static String showContentLabel() { return "\n展示内容："; }

	public static String totalIncomeLabel() { return "\n历史总收益："; }

	public static String balanceShowCountLabel() { return "\n查询余额次数："; }

	/**
	 * Last label of the share dump; ModelJsonTest expects the dump to end with this label followed
	 * by the completed text.
	 */
	public static String sharedBeforeLabel() { return "\n分享任务："; }
}
