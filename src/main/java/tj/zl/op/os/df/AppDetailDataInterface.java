package tj.zl.op.os.df;

import android.content.Context;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// 获取广告详情回调
//
///////////////////////////////////////////////////////////////////////////////////////////////////
public interface AppDetailDataInterface {

	/**
	 * 获取广告详情信息成功的回调
	 * 
	 * @param adDetailObject
	 *            广告详细信息对象
	 */
	public abstract void onLoadAppDetailDataSuccess(Context context, AppDetailObject adDetailObject);

	/**
	 * 获取广告详情信息失败的回调
	 */
	public abstract void onLoadAppDetailDataFailed();

	/**
	 * 失败回调
	 * 
	 * @param errorCode
	 *            错误代码
	 */
	public abstract void onLoadAppDetailDataFailedWithErrorCode(int errorCode);
}
