package tj.zl.op.os.df;

import android.content.Context;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// 应用墙列表回调
//
///////////////////////////////////////////////////////////////////////////////////////////////////
public interface AppSummaryDataInterface {

	/**
	 * 成功获取应用墙数据的回调
	 * 
	 * @param summaryList
	 *            应用墙数据列表
	 */
	public abstract void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList summaryList);

	/**
	 * 获取应用墙数据失败的回调
	 */
	public abstract void onLoadAppSumDataFailed();

	/**
	 * 失败回调
	 * 
	 * @param errorCode
	 *            错误代码
	 */
	public abstract void onLoadAppSumDataFailedWithErrorCode(int errorCode);
}
