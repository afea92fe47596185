package tj.zl.op.os.df;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// 广告下载事件的监听回调
//
///////////////////////////////////////////////////////////////////////////////////////////////////
public interface DiyAppNotify {

	/**
	 * 下载开始时的回调
	 * 
	 * @param adId
	 *            广告Ad标识符
	 */
	public abstract void onDownloadStart(int adId);

	/**
	 * 广告下载进度的监听
	 * 
	 * @param adid
	 *            广告Id标识符
	 * @param downloadSize
	 *            已经下载大小
	 * @param totalSize
	 *            总大小
	 * @param percent
	 *            进度百分比
	 * @param speed
	 *            下载速度
	 */
	public abstract void onDownloadProgressUpdate(int adid, long downloadSize, long totalSize,
			int percent, long speed);

	/**
	 * 广告下载成功时的回调
	 * 
	 * @param adId
	 *            广告Id标识符
	 */
	public abstract void onDownloadSuccess(int adId);

	/**
	 * 广告下载失败时的回调
	 * 
	 * @param adId
	 *            广告Id标识符
	 */
	public abstract void onDownloadFailed(int adId);

	/**
	 * 广告安装成功时的回调
	 * 
	 * @param adId
	 *            广告Id标识符
	 */
	public abstract void onInstallSuccess(int adId);
}
