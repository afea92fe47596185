/*
 * Public entry point of the offer wall: it forwards each feature to an implementation class loaded
 * by name through reflection, and turns that class's JSON string replies into model objects.
 * ensureImplLoaded lazily loads the class and builds one instance from the app Context; each
 * method then looks up a public method by a name from StringPool and invokes it. Most failures
 * become false, null or a silent no-op, but the list and detail getters rethrow NetworkException
 * or ErrorCodeException built from the reply's "net" or "err" parts. Async variants hand the work
 * to TaskExecutor, and download calls also register the limit listener with
 * AdDownloadLimitDispatcher.
 */
package tj.zl.op.os.df;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import tj.zl.core.BaseManager;
import tj.zl.core.JsonUtils;
import tj.zl.core.Logger;
import tj.zl.core.StringPool;
import tj.zl.core.StringUtils;
import tj.zl.core.TaskExecutor;
import tj.zl.op.os.AdConfigChecker;

/**
 * 自由展示积分墙派发管理器。<br/><br/>
 * 
 * 使用方法：<br/><br/>
 * 
 * 1. 通过 {@link DiyOfferWallManager#getInstance(Context)} 方法获取实例；<br/><br/>
 * 
 */
public class DiyOfferWallManager extends BaseManager {
	
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * constructed manager.
	 */
	volatile private static DiyOfferWallManager instance;
	
	/** 获取全部广告的请求类型 */
	public static final int REQUEST_ALL = 1;
	/** 获取游戏的请求类型 */
	public static final int REQUEST_GAME = 2;
	/** 获取应用的请求类型 */
	public static final int REQUEST_APP = 3;
	/** 获取特殊排序的请求类型 */
	public static final int REQUEST_SPECIAL_SORT = 4;
	/** 获取额外任务的请求类型 */
	public static final int REQUEST_EXTRA_TASK = 6;

	/**
	 * Cached implementation class; stays null until the load by name succeeds.
	 */
	private Class implClass;
	
	/**
	 * Single implementation instance that every reflective call uses as its receiver; null until
	 * construction succeeds.
	 */
	private Object implObject;
	
	private DiyOfferWallManager(Context context){
		super(context);
	}
	
	/** 
	 * 获取单例管理器对象 
	 */
	public static DiyOfferWallManager getInstance(Context context) {
		// Double-checked: only the first caller's context builds the manager, and contexts passed
		// later are ignored.
		if (instance == null) {
			synchronized (DiyOfferWallManager.class) {
				if(instance == null) {
					instance = new DiyOfferWallManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Synchronized so concurrent first calls build only one implementation instance. A failure is
	 * swallowed and leaves the field null; the caller's following implClass.getMethod then throws
	 * NullPointerException, which that caller's own catch turns into its default result.
	 */
	private synchronized void ensureImplLoaded(){
		try {
			// The class is loaded once; if construction later fails, the cached class is reused
			// and construction is retried on the next call.
			if (implClass == null){
				// 加载对应类	
				implClass = this.getClass().getClassLoader().loadClass(StringPool.implClassName());
			}
			if (implObject == null){
				// 获得构造函数
				Constructor constructor = implClass.getDeclaredConstructor(Context.class);
				// Allows a non-public constructor; the instance is built with the context field
				// inherited from BaseManager.
				constructor.setAccessible(true);
				// 反射获得对象
				implObject = constructor.newInstance(context);
			}
		}catch (Throwable e) {
		}
	}
	
	/** 
	 * 注册监听器。<br/><br/>
	 * 用于监听下载的状态通知，包括下载开始、正在下载、下载成功、下载失败、安装成功等。<br/><br/>
	 * 
	 * @param listener 具体的参数可参考 {@link DiyAppNotify} 接口说明
	 */
	public void registerListener(DiyAppNotify listener){
		try {
			// Events reach the listener through DiyAppNotifyDispatcher, not through the
			// implementation object.
			DiyAppNotifyDispatcher.getInstance().register(listener);
		}catch (Throwable e) {
		}
	}

	/** 
	 * 移除监听器。移除已经注册的监听，如果不再需要监听，请使用此接口移除。<br/><br/>
	 * 
	 * @param listener 具体的参数可参考 {@link DiyAppNotify} 接口说明
	 */
	public void removeListener(DiyAppNotify listener){
		try {
			DiyAppNotifyDispatcher.getInstance().unregister(listener);
		}catch (Throwable e) {
		}
	}
	
	/** 
	 * 初始化方法，在应用启动时调用。<br/> 
	 */
	public void onAppLaunch() {
		try {
			ensureImplLoaded();
			
			// The looked-up method is public and takes no arguments; getMethod fails if the
			// implementation lacks it.
			Method method = implClass.getMethod(StringPool.onAppLaunchMethodName());
			method.invoke(implObject);
		}catch (Throwable e) {
		}
	}
	
	/** 
	 * 清理方法，请在应用退出时调用。<br/>
	 */
	public void onAppExit() {
		try {
			ensureImplLoaded();
			
			Method method = implClass.getMethod(StringPool.onAppExitMethodName());
			method.invoke(implObject);
		}catch (Throwable e) {
		}
	}

	/** 
	 * 注册 APP 到微信中。
	 * 
	 * @param weixinAppId 微信应用的 App Id
	 * @return 返回 true 即为注册成功，否则失败。
	 */
	public boolean registerToWx(String weixinAppId) {
		try {
			ensureImplLoaded();
			
			Method method = implClass.getMethod(StringPool.registerToWxMethodName(), String.class);
			// The reply is read through toString(), so Boolean.TRUE or the text "true" in any case
			// gives true, and null or any other value gives false.
			Object result = method.invoke(implObject, weixinAppId);
			if (result == null){
				return false;
			}
			return Boolean.parseBoolean(result.toString());
		}catch (Throwable e) {
			return false;
		}
	}

	/**
	 * 设置是否在分享后弹出提示框。<br/><br/>
	 *
	 * 可调用 {@link #canShowShareTaskOpenToast()} 方法查询当前设置<br/>
	 * 
	 * @param show
	 *            true 为 弹出显示，否则为不显示。
	 */
	public void setShowShareTaskOpenToast(boolean show) {
		try {
			ensureImplLoaded();
			
			// The parameter type is primitive boolean, so the implementation must declare boolean
			// and not Boolean.
			Method method = implClass.getMethod(StringPool.setShowShareTaskOpenToastMethodName(), boolean.class);
			method.invoke(implObject, show);
		}catch (Throwable e) {
		}
	}
	
	/**
	 * 查看是否需要在分享后弹出提示框。
	 * <br/><br/>
	 * 可调用 {@link #setShowShareTaskOpenToast(boolean)} 方法设置
	 * 
	 * @return 查询结果，返回 true 则表示需要显示提示框。
	 */
	public boolean canShowShareTaskOpenToast(){
		try {
			ensureImplLoaded();
			
			Method method = implClass.getMethod(StringPool.canShowShareTaskOpenToastMethodName());
			Object result = method.invoke(implObject);
			if (result == null){
				return false;
			}
			// Parsed the same way as registerToWx, defaulting to false on null or failure.
			return Boolean.parseBoolean(result.toString());
		}catch (Throwable e) {
			return false;
		}
	}
	
	/** 
	 * 处理从微信发出的 intent 消息。 <br/><br/>
	 * 
	 * @param intent 微信发出的 intent 消息
	 */
	public void handleIntent(Intent intent) {
		try {
			ensureImplLoaded();
			
			Method method = implClass.getMethod(StringPool.handleIntentMethodName(), Intent.class);
			method.invoke(implObject, intent);
		}catch (Throwable e) {
		}
	}
	
	/**
	 * 返回应用签名字符串。
	 * <br/><br/>
	 * @return 返回的是签名的 MD5 结果，失败时返回 null
	 */
	public String getSignatureMd5String(){
		try {
			ensureImplLoaded();
			
			Method method = implClass.getMethod(StringPool.signatureMd5MethodName());
			Object result = method.invoke(implObject);
			if (result == null){
				return null;
			}
			// Any non-null reply is returned as its toString() text.
			return result.toString();
		}catch (Throwable e) {
			return null;
		}
	}
	
	/**
	 * 获取分享积分墙的任务信息。
	 * <br/><br/>
	 * @param pageIndex 需要获取的页索引
	 * @param adNumPerPage 每页需要获取的广告数目
	 * 
	 * @return 返回指定的列表
	 */
	public ShareAdObjectList getShareAdObjectList(int pageIndex, int adNumPerPage){
		try {
			Object result = null;
			// The inner catch turns any reflection failure into a null result, so a missing
			// implementation returns null instead of throwing.
			try {
				ensureImplLoaded();
				
				Method method = implClass.getMethod(StringPool.shareAdObjectListMethodName(), int.class, int.class);
				result = method.invoke(implObject, pageIndex, adNumPerPage);
			}catch (Throwable e) {
			}
			
			if (result == null){
				return null;
			}
			try {
				// The reply is a JSON object whose "data", "net" and "err" members are themselves
				// JSON strings.
				JSONObject json = new JSONObject(result.toString());
				
				String data = JsonUtils.getString(json, "data", null);
				String net = JsonUtils.getString(json, "net", null);
				String err = JsonUtils.getString(json, "err", null);
				
				// "net" is checked before "err", so a reply carrying both reports only the network
				// failure.
				if (!StringUtils.isEmpty(net)){
					json = new JSONObject(net);
					throw new NetworkException(JsonUtils.getString(json, "a", null));
				}
				
				if (!StringUtils.isEmpty(err)){
					json = new JSONObject(err);
					// The error code comes from "b" (default -1) and the message from "a" of the
					// nested error object.
					throw new ErrorCodeException(JsonUtils.getInt(json, "b", -1), JsonUtils.getString(json, "a", null));
				}
				
				ShareAdObjectList retList = new ShareAdObjectList();
				retList.parseFromJson(data);
				
				// Malformed JSON in the reply or its "net"/"err" parts ends here and the method
				// returns null.
				return retList;
			}catch (JSONException e) {
			}
		}catch (Throwable e) {
			// The NetworkException or ErrorCodeException thrown above reaches the caller
			// unchanged, although the method declares no checked exception.
			throw sneakyThrow(e);
		}
		return null;
	}

	/**
	 * 异步获取分享积分墙的任务信息。
	 * <br/><br/>
	 * @param pageIndex 需要获取的页索引
	 * @param adNumPerPage 每页需要获取的广告数目
	 * @param listener 回调到应用异步获取结果的接口
	 */
	public void loadShareAdObjectList(int pageIndex, int adNumPerPage, OnRequestShareAdObjectListListener listener){
		// A null listener is logged and nothing is scheduled, since there is nowhere to deliver
		// the result.
		if (listener == null) {
			Logger.error(StringPool.shareAdListenerNullMessage());
			return ;
		}
		// Returns at once; the task is given this manager, the paging values and the listener.
		TaskExecutor.execute(new ShareAdListLoadTask(this, pageIndex, adNumPerPage, listener));
	}

	/**
	 * 分享积分墙的推广应用。
	 * <br/><br/>
	 * 可调用 {@link #getShareAdObjectList(int, int)} 方法获取列表
	 * <br/><br/>
	 * @param activity 进行分享功能的页面对象
	 * @param shareObject 需要分享得到积分的推广应用对象 
	 */
	public boolean shareAd(Activity activity, ShareAdObject shareObject){
		// A null share object returns false before the implementation is loaded.
		if (shareObject == null){
			return false;
		}
		try {
			ensureImplLoaded();
			
			Method method = implClass.getMethod(StringPool.shareAdMethodName(), Activity.class, String.class);
			// The object crosses to the implementation as the JSON text from toJsonString.
			Object result = method.invoke(implObject, activity, shareObject.toJsonString());
			if (result == null){
				return false;
			}
			return Boolean.parseBoolean(result.toString());
		}catch (Throwable e) {
			return false;
		}
	}
	
	/** 
	 * 获取积分墙 APP 列表。<br/><br/> 
	 * 
	 * @param requestType 用于指定需要获取哪种类型的数据，所有 REQUEST_ 常量定义在 DiyOfferWallManager 中。
	 * @param pageIndex 需要获取第几页的数据
	 * @param adNumPerPage 每页需要获取的数据量
	 * 
	 * @return 返回获得的积分墙 APP 列表，包括需要的 APP 各项信息。
	 */
	public AppSummaryObjectList getOfferWallAdList(int requestType, int pageIndex, int adNumPerPage) {
		try {
			// Same reply handling as getShareAdObjectList: null on load or invoke failure,
			// exceptions from "net" or "err", null on malformed JSON.
			Object result = null;
			try {
				ensureImplLoaded();
				
				// requestType is passed through unchecked; the REQUEST_ constants above are the
				// documented values.
				Method method = implClass.getMethod(StringPool.offerWallAdListMethodName(), int.class, int.class, int.class);
				result = method.invoke(implObject, requestType, pageIndex, adNumPerPage);
			}catch (Throwable e) {
			}
			
			if (result == null){
				return null;
			}
			try {
				JSONObject json = new JSONObject(result.toString());
				
				String data = JsonUtils.getString(json, "data", null);
				String net = JsonUtils.getString(json, "net", null);
				String err = JsonUtils.getString(json, "err", null);
				
				if (!StringUtils.isEmpty(net)){
					json = new JSONObject(net);
					throw new NetworkException(JsonUtils.getString(json, "a", null));
				}
				
				if (!StringUtils.isEmpty(err)){
					json = new JSONObject(err);
					throw new ErrorCodeException(JsonUtils.getInt(json, "b", -1), JsonUtils.getString(json, "a", null));
				}
				
				AppSummaryObjectList retList = new AppSummaryObjectList();
				retList.fromJson(data);
				
				return retList;
			}catch (JSONException e) {
			}
		}catch (Throwable e) {
			throw sneakyThrow(e);
		}
		return null;
	}

	/**
	 * 异步获取积分墙 APP 列表。<br/><br/>
	 *
	 * @param requestType 用于指定需要获取哪种类型的数据，所有 REQUEST_ 常量定义在 DiyOfferWallManager 中。
	 * @param pageIndex 需要获取第几页的数据
	 * @param adNumPerPage 每页需要获取的数据量
	 * @param dataListener 回调到应用异步获取结果的接口
	 */
	public void loadOfferWallAdList(int requestType, int pageIndex, int adNumPerPage, AppSummaryDataInterface dataListener){
		if (dataListener == null) {
			Logger.error(StringPool.adListListenerNullMessage());
			return ;
		}
		TaskExecutor.execute(new OfferWallAdListLoadTask(this, requestType, pageIndex, adNumPerPage, dataListener));
	}
	
	/**
	 * 获取某个 APP 的详细信息。<br/><br/>
	 * 
	 * @param appSummaryObject 指定的APP 对象 {@link AppSummaryObject} 
	 * 
	 * @return 返回获得的积分墙 APP 的详细信息，包括需要的各项信息。
	 */
	public AppDetailObject getAppDetailData(AppSummaryObject appSummaryObject) {
		try {
			// A null summary returns null before the implementation is loaded.
			if (appSummaryObject == null) {
				return null;
			}
			Object result = null;
			try {
				ensureImplLoaded();
				
				Method method = implClass.getMethod(StringPool.appDetailDataMethodName(), String.class);
				// The summary crosses to the implementation as its toJson() text.
				result = method.invoke(implObject, appSummaryObject.toJson());
			}catch (Throwable e) {
			}
			
			if (result == null){
				return null;
			}
			try {
				JSONObject json = new JSONObject(result.toString());
				
				String data = JsonUtils.getString(json, "data", null);
				String net = JsonUtils.getString(json, "net", null);
				String err = JsonUtils.getString(json, "err", null);
				
				if (!StringUtils.isEmpty(net)){
					json = new JSONObject(net);
					throw new NetworkException(JsonUtils.getString(json, "a", null));
				}
				
				if (!StringUtils.isEmpty(err)){
					json = new JSONObject(err);
					throw new ErrorCodeException(JsonUtils.getInt(json, "b", -1), JsonUtils.getString(json, "a", null));
				}
				
				AppDetailObject retObject = new AppDetailObject();
				retObject.fromJson(data);
				
				return retObject;
			}catch (JSONException e) {
			}
		}catch (Throwable e) {
			throw sneakyThrow(e);
		}
		return null;
	}

	/**
	 * 异步获取某个 APP 的详细信息。<br/><br/>
	 *
	 * @param appSumObject 指定的APP 对象 {@link AppSummaryObject}
	 * @param appDataListener 回调到应用异步获取结果的接口
	 */
	public void loadAppDetailData(AppSummaryObject appSumObject, AppDetailDataInterface appDataListener){
		// A null listener is logged and no task is scheduled.
		if (appDataListener == null) {
			Logger.error(StringPool.appDetailListenerNullMessage());
			return ;
		}
		TaskExecutor.execute(new AppDetailLoadTask(this, appSumObject, appDataListener));
	}
	
	/** 
	 * 下载 APP 方法。 <br/><br/>
	 * 
	 * 可在此处设置达到最大下载数限制的监听。 <br/><br/>
	 * 
	 * @param currentActivity 当前要下载的 Activity
	 * @param adObject 广告对象
	 * @param listener 达到最大下载数的通知，可为 null。
	 */
	public void openOrDownloadApp(Activity currentActivity, AppDetailObject adObject, AdDownloadLimitListener listener) {
		// With no activity or ad object nothing runs, and the listener is not registered.
		if (currentActivity == null || adObject == null) {
			return ;
		}
		try {
			// -1 stands for no listener; otherwise the listener's hashCode is sent, and
			// AdDownloadLimitDispatcher matches it later to find the listener.
			int code = -1;
			if (listener != null){
				code = listener.hashCode();
			}
			try {
				// Monitor setup and listener registration have their own catch, so a failure there
				// still lets the open or download call go ahead.
				DownloadLimitMonitor.init(context);
				AdDownloadLimitDispatcher.getInstance().addListener(listener);
			}catch (Throwable e){
			}
			ensureImplLoaded();
			
			Method method = implClass.getMethod(StringPool.openOrDownloadAppMethodName(), Activity.class, String.class, int.class);
			method.invoke(implObject, currentActivity, adObject.toJson(), code);
		}catch (Throwable e) {
		}
	}
	
	/** 
	 * 下载 APP 方法，不设置下载数限制的监听。<br/><br/>
	 * 
	 * @param currentActivity 当前要下载的 Activity
	 * @param adObject 广告对象
	 */
	public void openOrDownloadApp(Activity currentActivity, AppDetailObject adObject) {
		this.openOrDownloadApp(currentActivity, adObject, null);
	}
	
	/** 
	 * 下载 APP 方法。<br/><br/>
	 * 
	 * @param currentActivity 当前要下载的 Activity
	 * @param adObject 广告对象
	 * @param listener 达到最大下载数的通知，可为 null
	 */
	public void openOrDownloadApp(Activity currentActivity, AppSummaryObject adObject, AdDownloadLimitListener listener) {
		// The summary is wrapped in an AppDetailObject so all overloads share one reflective path.
		this.openOrDownloadApp(currentActivity, new AppDetailObject(adObject), listener);
	}
	
	/** 
	 * 下载 APP 方法，不设置下载数限制的监听。<br/><br/>
	 * 
	 * @param currentActivity 当前要下载的 Activity
	 * @param adObject 广告对象
	 */
	public void openOrDownloadApp(Activity currentActivity, AppSummaryObject adObject) {
		this.openOrDownloadApp(currentActivity, new AppDetailObject(adObject), null);
	}
	
	/** 
	 * 检测配置是否完整无误。<br/><br/>
	 * 
	 * @return 返回 true 即为检查成功。
	 */
	public boolean checkDiyOffersAdConfig() {
		return AdConfigChecker.check(context, false);
	}
	
	/** 通过实现类的静态方法换算状态码，失败时返回 1 */
	static int getAdStatusCode(int adId) {
		try {
			// Loads the class again and invokes a static method with a null receiver, so this
			// works without an instance or ensureImplLoaded.
			Class c = DiyOfferWallManager.class.getClassLoader().loadClass(StringPool.implClassName());
			Method method = c.getMethod(StringPool.adStatusCodeMethodName(), int.class);
			Object result = method.invoke(null, adId);
			if (result == null){
				return 1;
			}
			// A reply that is not an integer throws NumberFormatException, which the catch maps to
			// 1.
			return Integer.parseInt(result.toString());
		}catch (Throwable e){
			return 1;
		}
	}

	/** 通过实现类的静态方法换算标记码，失败时返回 0 */
	static int getAdFlagCode(int adId) {
		try {
			Class c = DiyOfferWallManager.class.getClassLoader().loadClass(StringPool.implClassName());
			Method method = c.getMethod(StringPool.adFlagCodeMethodName(), int.class);
			Object result = method.invoke(null, adId);
			if (result == null){
				return 0;
			}
			// Same parsing as getAdStatusCode, with 0 for null, non-numeric or failed calls.
			return Integer.parseInt(result.toString());
		}catch (Throwable e){
			return 0;
		}
	}

	/** 原样抛出异常，受检异常无需在方法上声明 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At a call site T is inferred as RuntimeException, so the compiler accepts no throws
		// clause; the cast is erased, so the original throwable is thrown as-is. The return type
		// only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}

}
