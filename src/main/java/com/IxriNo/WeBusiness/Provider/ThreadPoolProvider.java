/*
 * Hands out two lazily created, process-wide executors and a main-thread Handler. Both pools are
 * built with double-checked locking on the class. They use the same kind of thread factory, which
 * names threads by pool and a running number and makes them daemon threads.
 */
package com.IxriNo.WeBusiness.Provider;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared executors for background work (storage, decoding, uploads) and a Handler for getting
 * back to the main thread. The pools are created on first use and live as long as the process.
 */
public class ThreadPoolProvider {

    /**
     * volatile, so the double-checked creation publishes a fully built pool to other threads.
     */
    private static volatile ExecutorService fixedThreadPool;
    private static volatile ExecutorService singleThreadExecutor;
    /**
     * Created when the class loads and bound to the main looper, so posted work runs on the UI
     * thread whichever thread first touches the class.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadPoolProvider() {
    }

    /**
     * A pool of one thread per CPU core (at least 2). Tasks run in parallel, in no fixed order.
     */
    public static ExecutorService getFixedThreadPool() {
        if (fixedThreadPool == null) {
            synchronized (ThreadPoolProvider.class) {
                if (fixedThreadPool == null) {
                    // For example, 8 cores give 8 threads and a single-core device gets 2.
                    int size = Math.max(2, Runtime.getRuntime().availableProcessors());
                    fixedThreadPool = Executors.newFixedThreadPool(size, factory("pool"));
                }
            }
        }
        return fixedThreadPool;
    }

    /**
     * One background thread: tasks run one at a time, in the order they were submitted.
     */
    public static ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            synchronized (ThreadPoolProvider.class) {
                if (singleThreadExecutor == null) {
                    singleThreadExecutor = Executors.newSingleThreadExecutor(factory("single"));
                }
            }
        }
        return singleThreadExecutor;
    }

    /**
     * Handler bound to the main thread.
     */
    public static Handler getHandler() {
        return HANDLER;
    }

    private static ThreadFactory factory(final String name) {
        // Each factory has its own counter, so threads are numbered from 1 within each pool, e.g.
        // WeBusiness-pool-1, WeBusiness-pool-2.
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, "WeBusiness-" + name + "-" + count.incrementAndGet());
            // Background work must not keep the process alive on its own.
            thread.setDaemon(true);
            return thread;
        };
    }
}
