/*
 * Hands each task to one shared cached pool, which reuses idle threads and creates new ones as
 * needed.
 */
package com.gartavel.global.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class TaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void start(Runnable task) {
        EXECUTOR.execute(task);
    }
}
