/*
 * Process-wide singleton that owns a fixed pool of four threads. Each added task runs getData and
 * then doJob on one pool thread, so at most four run at once and later tasks wait in the executor
 * queue in submission order.
 */
package cn.com.pelvitia.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在工作线程上执行任务
 */
public class TaskManager {

    private static TaskManager mInstance;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    /**
     * synchronized makes the lazy creation yield a single instance even when several threads make
     * the first call together.
     */
    public static synchronized TaskManager getInstance() {
        if (mInstance == null) {
            mInstance = new TaskManager();
        }
        return mInstance;
    }

    public void addTask(final BaseTask task) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.getData();
                // doJob runs only after getData returns, on the same pool thread.
                task.doJob();
            }
        });
    }
}
