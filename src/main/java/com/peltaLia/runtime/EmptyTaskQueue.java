/*
 * Both methods are empty; a call only takes the class lock.
 */
package com.peltaLia.runtime;

public final class EmptyTaskQueue {

    public static synchronized void pauseQueue() {}

    public static synchronized void flushQueue() {}
}
