/*
 * All tasks share one cached pool, which reuses idle threads and adds new ones as needed, so tasks
 * may run at the same time.
 */
package tj.zl.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's tasks on background threads. */
public class TaskExecutor {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		EXECUTOR.execute(task);
	}
}
