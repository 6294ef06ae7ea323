/*
 * An Android Handler that holds its target only through a weak reference, so queued messages do
 * not keep the target alive. Once the target has been collected, incoming messages are silently
 * dropped; otherwise each message is passed to the subclass hook together with the live target.
 * The one-argument constructor runs on the main looper.
 */
package com.tencent.tmf.keyboard.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {
    private static final String TAG = "WeakReferenceHandler";

    private WeakReference<T> mReference;

    public WeakReferenceHandler(T clz) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(clz);
    }

    public WeakReferenceHandler(T clz, Looper looper) {
        super(looper);
        mReference = new WeakReference<>(clz);
    }

    @Override
    public final void handleMessage(Message msg) {
        final T t = mReference.get();

        if (t == null) {
            return;
        }

        handleMessage(t, msg);
    }

    protected abstract void handleMessage(T host, Message msg);
}
