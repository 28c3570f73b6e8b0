/*
 * Gives every caller one shared ThreadPoolExecutor, created on the first getInstance call. execute
 * submits Runnables to it and remove takes back ones still waiting, and both ignore null.
 */
package com.hc.u8x_ceque.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通过单例 返回一个线程池执行器
 */
public class Thrd_ThreadPoolManager {
    //线程池参数
    //空闲线程存活时间
    private long keepAliveTime = 1;
    private TimeUnit mUnit = TimeUnit.HOURS;
    //核心线程数
    private int corePoolSize;
    //最大线程数
    private int maxPoolSize;

    private ThreadPoolExecutor mExecutor;
    //单例对象
    private static volatile Thrd_ThreadPoolManager mInstance;

    /**
     * Double-checked lazy singleton; mInstance is volatile, so no thread sees it half built.
     */
    public static Thrd_ThreadPoolManager getInstance() {
        if (mInstance == null) {
            synchronized (Thrd_ThreadPoolManager.class) {
                if (mInstance == null) {
                    mInstance = new Thrd_ThreadPoolManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Core and maximum size are both 2 × CPU count + 1, for example 9 threads on 4 cores, so the
     * pool never grows past its core and the one-hour keep-alive does not apply to those threads.
     * The LinkedBlockingDeque has no set capacity, so AbortPolicy rejects a task only after
     * shutdown or once Integer.MAX_VALUE tasks are queued.
     */
    private Thrd_ThreadPoolManager() {
        //VM cpu数
        int cpuCount = Runtime.getRuntime().availableProcessors();
        //2n + 1
        corePoolSize = cpuCount * 2 + 1;
        maxPoolSize = corePoolSize;

        mExecutor = new ThreadPoolExecutor(
                maxPoolSize, maxPoolSize, keepAliveTime, mUnit,
                //阻塞双端队列
                new LinkedBlockingDeque<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy()
        );
    }

    /**
     * 从线程池中获得一个线程执行任务
     */
    public void execute(Runnable r) {
        if (r == null) {
            return;
        }
        mExecutor.execute(r);
    }

    /**
     * 从等待队列中移除任务
     * @param r
     */
    public void remove(Runnable r) {
        // ThreadPoolExecutor.remove only takes tasks still waiting in the queue; a task already
        // running goes on.
        if (r == null) {
            return;
        }
        if (!mExecutor.isShutdown()) {
            if (mExecutor != null &&
                    !mExecutor.isTerminated()) {
                mExecutor.remove(r);
            }
        }

    }
}
