package com.gartavel.global.util;

/**
 * Runs work on a new background thread.
 */
public class ThreadUtils {

    public static void start(Runnable task) {
        new Thread(task).start();
    }
}
