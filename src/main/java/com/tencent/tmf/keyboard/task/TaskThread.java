/*
 * Holds one started HandlerThread for the whole process. Posted runnables run one at a time, in
 * posting order.
 */
package com.tencent.tmf.keyboard.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The keyboard's one worker thread: configuration work runs on it in order.
 */
public class TaskThread {
    private static final TaskThread INSTANCE = new TaskThread();
    private final Handler mWorker;

    private TaskThread() {
        HandlerThread thread = new HandlerThread("TMFKeyboardWorker");
        thread.start();
        // getLooper waits until the thread's looper is ready, so the handler is valid as soon as
        // it is made.
        mWorker = new Handler(thread.getLooper());
    }

    public static TaskThread getInstance() {
        return INSTANCE;
    }

    public Looper getWorkLooper() {
        return mWorker.getLooper();
    }

    public void postToWorker(Runnable runnable) {
        mWorker.post(runnable);
    }
}
