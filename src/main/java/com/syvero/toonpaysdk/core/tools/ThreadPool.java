/*
 * Holds one shared cached pool: a new thread is started whenever no idle one exists, so blocking
 * pay calls never wait behind each other.
 */
package com.syvero.toonpaysdk.core.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pay SDK's background threads (a pay SDK call blocks until the user leaves its page).
 */
public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
