package tj.zl.op.os.df;

import android.content.Context;

/**
 * 异步获取分享积分墙的任务信息的回调接口
 */
public interface OnRequestShareAdObjectListListener {

	/**
	 * 请求成功
	 * 
	 * @param context
	 * @param shareItems 请求到的广告列表
	 */
	public void onRequestShareAdSuccessed(Context context, ShareAdObjectList shareItems);
	
	/**
	 * 请求失败
	 */
	public void onRequestShareAdFailed();
	
	/**
	 * 请求失败，返回了错误码
	 * @param errCode
	 */
	public void onRequestShareAdFailedWithErrorCode(int errCode);
	
}
