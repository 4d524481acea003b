/*
 * Keeps one eagerly created ThreadPoolExecutor for the process, which runs submitted tasks such as
 * the payment pollers. getInstance returns it, and shutdown stops it; nothing here builds it again
 * afterwards.
 */
package com.zensato.sdk.pay;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <P/> 线程池管理类
 */

public class ThreadPoolManager {
    private static ThreadPoolManager mThreadPoolManager = new ThreadPoolManager();
    private final ThreadPoolExecutor mThreadPool;
    private static final int SIZE_CORE_POOL = 20; // 核心线程池数量
    private static final int SIZE_MAX_POOL = 50; // 最大线程池数量

    private ThreadPoolManager() {
        // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue, so the pool does
        // not grow past the 20 core threads.
        mThreadPool = new ThreadPoolExecutor(SIZE_CORE_POOL, SIZE_MAX_POOL, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        prepare();
    }

    public static ThreadPoolManager getInstance() {
        return mThreadPoolManager;
    }

    /**
     * <P/> 准备好规定数量(SIZE_CORE_POOL)的线程池
     */
    private void prepare() {
        if (!mThreadPool.isShutdown()) {
            // Returns false only when every core thread is already running; in the new pool it
            // starts one thread and returns true.
            if (!mThreadPool.prestartCoreThread()) {
                mThreadPool.prestartAllCoreThreads();
            }
        }
    }

    /**
     * <P/> 向线程池添加任务
     *
     * @param runnable 任务
     */
    public void addExecuteTask(Runnable runnable) {
        if (runnable != null) {
            mThreadPool.execute(runnable);
        }
    }

    public long getCompletedTaskCount() {
        return mThreadPool.getCompletedTaskCount();
    }

    public int getPoolSize() {
        return mThreadPool.getPoolSize();
    }

    public int getQueue() {
        // Returns the count of queued tasks, not the queue itself.
        return mThreadPool.getQueue().size();
    }

    public boolean isTaskEnd() {
        return mThreadPool.getActiveCount() == 0;
    }

    public void shutdown() {
        // Interrupts running tasks and drops queued ones; execute then rejects new tasks.
        mThreadPool.shutdownNow();
    }

}
