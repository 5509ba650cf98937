/*
 * Posts Runnables to a Handler on a given Looper and also links each one into a doubly linked list
 * behind head. The Handler only receives a WeakTask holding weak references, so the list's
 * TaskNode keeps the Runnable reachable until it runs. When run, the WeakTask unlinks its node and
 * then calls the Runnable. All nodes share the queue's single lock, so inserts and removals from
 * different threads are serialized.
 */
package com.jaltalor.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TaskQueue {
    public TaskQueue(@NonNull Looper looper) {
        handler = new CallbackHandler(looper);
    }

    /**
     * If the Runnable has already been collected, run only unlinks the node.
     */
    static class WeakTask implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        WeakTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        public void run() {
            // The Runnable is taken into a local before the node is unlinked, so dropping the
            // list's strong reference cannot let it be collected before it runs.
            Runnable runnable = runnableRef.get();
            TaskNode node = nodeRef.get();
            if (node != null) {
                node.remove();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * A list link whose prev and next are changed only under the shared lock.
     */
    static class TaskNode {
        @Nullable TaskNode prev;
        @Nullable TaskNode next;
        @NonNull final Runnable runnable;
        @NonNull Lock lock;
        @NonNull final WeakTask task;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new WeakTask(new WeakReference<>(runnable),
                    new WeakReference<>(this));
        }

        /**
         * Calling remove again on an unlinked node changes nothing, since its prev and next are
         * already null.
         */
        public WeakTask remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }

                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        /**
         * New nodes go directly behind this node, so tasks added after head end up newest first:
         * posting A then B gives head, B, A.
         */
        public void insertAfter(@NonNull TaskNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }
    }

    private Lock lock = new ReentrantLock();

    @VisibleForTesting
    final TaskNode head = new TaskNode(lock, null);

    private final android.os.Handler.Callback callback = null;

    private final CallbackHandler handler;

    private WeakTask wrapTask(@NonNull Runnable task) {
        if (task == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
        }
        TaskNode node = new TaskNode(lock, task);
        head.insertAfter(node);
        return node.task;
    }

    /**
     * Returns Handler's result; the delay is counted in uptime milliseconds.
     */
    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapTask(r), delayMillis);
    }

    public final boolean post(@NonNull Runnable r){
        return handler.post(wrapTask(r));
    }

    private static class CallbackHandler extends android.os.Handler{
        private final WeakReference<android.os.Handler.Callback> callbackRef = null;

        CallbackHandler(Looper looper){
            super(looper);
        }

        /**
         * Returns without action while callbackRef is null.
         */
        @Override
        public void handleMessage(@NonNull Message msg){
            if(callbackRef == null){
                return;
            }
            Callback callback = callbackRef.get();
            if(callback == null){
                return;
            }
            callback.handleMessage(msg);
        }
    }
}
