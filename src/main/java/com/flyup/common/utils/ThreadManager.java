/*
 * Hands out three lazily created, process-wide fixed thread pools: five threads for long tasks,
 * three for short ones and one for messages. Each getter is synchronized, so concurrent first
 * calls still create only one pool. The single-thread message pool runs its tasks one at a time,
 * in the order they were submitted.
 */
package com.flyup.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理：耗时任务、短任务、消息各用一个池
 */
public class ThreadManager {

    private static ThreadPoolProxy sLongPool;
    private static ThreadPoolProxy sShortPool;
    private static ThreadPoolProxy sMsgPool;

    public static synchronized ThreadPoolProxy getLongPool() {
        if (sLongPool == null) {
            sLongPool = new ThreadPoolProxy(5);
        }
        return sLongPool;
    }

    public static synchronized ThreadPoolProxy getShortPool() {
        if (sShortPool == null) {
            sShortPool = new ThreadPoolProxy(3);
        }
        return sShortPool;
    }

    public static synchronized ThreadPoolProxy getMsgPoll() {
        if (sMsgPool == null) {
            sMsgPool = new ThreadPoolProxy(1);
        }
        return sMsgPool;
    }

    public static class ThreadPoolProxy {
        private final ExecutorService mPool;

        ThreadPoolProxy(int size) {
            mPool = Executors.newFixedThreadPool(size);
        }

        public void execute(Runnable runnable) {
            // Tasks beyond the thread count wait in the executor's unbounded queue instead of
            // being rejected.
            mPool.execute(runnable);
        }

        public ExecutorService getPool() {
            return mPool;
        }
    }
}
