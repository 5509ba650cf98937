/*
 * Routes work either to a TaskQueue bound to the main looper or to a pool of four daemon threads.
 * The seconds-based helpers convert to milliseconds and go to the main-looper queue, so
 * scheduleSeconds() never uses the pool.
 */
package com.peltaLia.runtime;

import android.os.Looper;

import com.jaltalor.common.TaskQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main-thread and timed work goes through a TaskQueue on the main looper, execute() to a background executor.
 */
public final class ThreadDispatcher {
    private static final TaskQueue mainQueue = new TaskQueue(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r);
        // Daemon threads do not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public static void post(Runnable r) {
        mainQueue.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        mainQueue.postDelayed(r, delayMillis);
    }

    public static void postDelayedSeconds(Runnable r, int seconds) {
        // Multiplied as a long so large second counts cannot overflow int; 10 seconds becomes
        // 10000 ms.
        postDelayed(r, seconds * 1000L);
    }

    public static void execute(Runnable r) {
        executor.execute(r);
    }

    public static void scheduleSeconds(Runnable r, int seconds) {
        postDelayedSeconds(r, seconds);
    }

    public static void shutdown() {
        executor.shutdown();
    }
}
