package tj.zl.op.os.df;

/**
 * 广告额外激活任务状态
 */
public class AdExtraTaskStatus {

	/** 未开始 */
	public static final int NOT_START = 0;
	/** 进行中 */
	public static final int IN_PROGRESS = 1;
	/** 完成 */
	public static final int COMPLETE = 2;
	/** 已经结束(过期当作结束) */
	public static final int OUT_OF_DATE = 3;
}
