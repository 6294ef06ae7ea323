package com.tencent.tmf.keyboard.task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a job that finishes elsewhere, and waits until countDown says it did or the time is up.
 */
public class SyncJob {
    private volatile CountDownLatch mLatch = new CountDownLatch(0);

    public void doAsSyncJob(long timeoutMillis, Runnable job) {
        CountDownLatch latch = new CountDownLatch(1);
        mLatch = latch;
        job.run();
        try {
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void countDown() {
        mLatch.countDown();
    }

    /** Frees whoever is waiting. */
    public void release() {
        mLatch.countDown();
    }
}
