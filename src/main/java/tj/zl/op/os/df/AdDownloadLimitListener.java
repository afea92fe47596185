package tj.zl.op.os.df;

/**
 * 达到广告下载上限接口
 */
public interface AdDownloadLimitListener {

	/**
	 * 达到当日广告下载上限时的回调
	 */
	public abstract void onReachAdDownloadMaxLimit();
}
