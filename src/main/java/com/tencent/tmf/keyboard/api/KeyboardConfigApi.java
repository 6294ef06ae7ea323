/*
 * Process-wide singleton that forwards keyboard configuration to KeyboardConfigService as Messages
 * over a bound Messenger: key position and layout providers, their modes, relayout frequency and a
 * network helper. init stores the application context. Each setter posts a task to the TaskThread
 * worker, which binds the service when needed and then sends the Message if a messenger exists.
 * Connection state is kept in isConnected and isBinding (changed under mLock) and in
 * mServiceMessenger. The connection callbacks, the death recipient and unbindService all update
 * that state, and both connection callbacks count down mSyncJob. release unbinds the service and
 * releases the sync job.
 */
package com.tencent.tmf.keyboard.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.tmf.base.api.sdk.ISdkInfoListener;
import com.tencent.tmf.base.api.sdk.SdkInfoListenerMgr;
import com.tencent.tmf.keyboard.common.ConfigConst;
import com.tencent.tmf.keyboard.common.IRelease;
import com.tencent.tmf.keyboard.component.keyboard.KeyboardConfigService;
import com.tencent.tmf.keyboard.config.AbsKeyboardLayoutProvider;
import com.tencent.tmf.keyboard.config.AbstractKeyPositionProvider;
import com.tencent.tmf.keyboard.config.ICustomHelper;
import com.tencent.tmf.keyboard.config.IRemoteConfigDataHelper;
import com.tencent.tmf.keyboard.log.L;
import com.tencent.tmf.keyboard.net.IGetKeyPositionDataNetHelper;
import com.tencent.tmf.keyboard.task.SyncJob;
import com.tencent.tmf.keyboard.task.TaskThread;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Each interface method maps to one ConfigConst message code and passes its argument as the
 * Message object.
 */
public class KeyboardConfigApi implements ICustomHelper, IRelease, IRemoteConfigDataHelper {

    /**
     * Set only by init, through setContext. The first config call dereferences it, so init must
     * run before any setter.
     */
    private WeakReference<Context> mContext;
    private Messenger mServiceMessenger = null;
    private final Object mLock = new Object();
    /**
     * Written by the callbacks and the death recipient, and read without the lock on the worker
     * thread, hence volatile.
     */
    private volatile boolean isConnected = false;
    /**
     * Counted down by both connection callbacks. bindServiceIfNeeded runs the bind through it with
     * a 3 * 1000L = 3000 ms argument.
     */
    private SyncJob mSyncJob = new SyncJob();
    /**
     * Stops a second bindService while one is pending. Set in bindService and cleared by either
     * connection callback.
     */
    private volatile boolean isBinding = false;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Flags change under mLock with notifyAll before the messenger is built, so anything
            // waiting on mLock sees the new state.
            synchronized (mLock) {
                isConnected = true;
                isBinding = false;
                mLock.notifyAll();
            }
            try {
                // The death recipient is linked before the messenger is stored, so a dead service
                // process clears the messenger and the connected flag.
                iBinder.linkToDeath(mDeathRecipient, 0);
                mServiceMessenger = new Messenger(iBinder);
                L.info("[Init Config] config server start success  ");
            } catch (RemoteException ex) {
                ex.printStackTrace();
                L.error(ex.getLocalizedMessage());
            }
            // Counted down after the try, whether or not linking succeeded.
            mSyncJob.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (mLock) {
                isConnected = false;
                isBinding = false;
                mLock.notifyAll();
            }
            // With the messenger cleared, the next sendConfigMessage sees a disconnected state and
            // binds again.
            mServiceMessenger = null;
            mSyncJob.countDown();
            L.info("[Init Config] config server disconnect  ");
        }
    };

    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (mServiceConnection == null) {
                return;
            }
            synchronized (mLock) {
                isConnected = false;
                mLock.notifyAll();
            }
            // isBinding is already false here, so the next sendConfigMessage binds again. The
            // messenger may already be cleared by onServiceDisconnected.
            Messenger messenger = mServiceMessenger;
            if (messenger != null) {
                messenger.getBinder().unlinkToDeath(mDeathRecipient, 0);
            }
            mServiceMessenger = null;
        }
    };

    /**
     * Binds at most once while a bind is pending. setPackage limits the intent to this app, and
     * BIND_AUTO_CREATE starts the service if it is not running.
     */
    private void bindService(Context context) {
        if (!isBinding) {
            isBinding = true;
            L.info("[Init Config] start config server");
            Intent intent = new Intent(context, KeyboardConfigService.class);
            intent.setPackage(context.getPackageName());
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Checks both flags so a live or in-flight connection is not bound twice. The bind is skipped
     * when the weakly held context is gone.
     */
    private void bindServiceIfNeeded(final Context context) {
        if (!isConnected && !isBinding) {
            mSyncJob.doAsSyncJob(3 * 1000L, new Runnable() {
                @Override
                public void run() {
                    if (mContext == null || mContext.get() == null) {
                        L.info("[Init Config] mContext = " + mContext + "mContext.get() = " + mContext.get());
                        return;
                    }
                    bindService(context);
                }
            });

        } else {
            L.info("[Init Config] config server already start");
        }
    }

    /**
     * HOLDER's field is implicitly static final and is initialized on first access, which the JVM
     * makes thread-safe.
     */
    public static KeyboardConfigApi getInstance() {
        return HOLDER.API;
    }

    /**
     * Each call replaces the stored context and registers a new listener with SdkInfoListenerMgr.
     */
    public static void init(Context context) {
        KeyboardConfigApi.getInstance().setContext(context);
        registerSdkInfo();
    }


    /**
     * Any throwable from registration is swallowed, so init cannot fail here.
     */
    private static void registerSdkInfo() {
        try {
            SdkInfoListenerMgr.register(new ISdkInfoListener() {
                @Override
                public String sdkVersion() {
                    return "3.0.1.3-660--SNAPSHOT";
                }

                @Override
                public String sdkName() {
                    return "TMF_KEYBOARD";
                }

                @Override
                public String moduleName() {
                    return "TMF_KEYBOARD";
                }

                @Override
                public JSONObject sdkExtra() {
                    return null;
                }
            });
        } catch (Throwable ex) {
            ex.getMessage();
        }
    }

    /**
     * what is one of the ConfigConst message codes, which the service handles. Work runs on the
     * TaskThread worker, so binding stays off the caller's thread.
     */
    private void sendConfigMessage(final int what, final Object object) {
        // On the worker: bind if needed, then send. If the messenger is still null after the bind
        // attempt, this message is dropped, not queued.
        TaskThread.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                L.info("[Init Config] ConfigConst = " + what);
                // Both are checked because the death recipient clears the flag and the messenger
                // at different moments.
                if (!isConnected || mServiceMessenger == null) {
                    bindServiceIfNeeded(mContext.get());
                    L.info("[Init Config] idConnected = " + isConnected + " mServiceMessenger = " + mServiceMessenger);
                }
                if (mServiceMessenger == null) {
                    L.info("[Init Config]  mServiceMessenger = " + mServiceMessenger);
                    return;
                }
                // The payload travels as Message.obj, and what selects the handler branch in the
                // service.
                Message message = Message.obtain(null, what, object);
                try {
                    mServiceMessenger.send(message);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    L.info(ex.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Only the application context is kept, so the singleton never holds an Activity; the weak
     * reference can still clear.
     */
    private void setContext(Context context) {
        mContext = new WeakReference<Context>(context.getApplicationContext());
    }

    /**
     * Throwables from unbinding, including a null context, are printed and ignored, so the state
     * below is always reset.
     */
    private void unbindService() {
        try {
            mContext.get().unbindService(this.mServiceConnection);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // No disconnect callback follows an unbind, so the next config message binds again.
        synchronized (mLock) {
            isConnected = false;
        }
        mServiceMessenger = null;
    }

    @Override
    public void customKeyPositionProvider(AbstractKeyPositionProvider keyPositionDataProvider) {
        sendConfigMessage(ConfigConst.CONFIG_MESSAGE_CUSTOM_KEY_POSITION, keyPositionDataProvider);
    }

    @Override
    public void customKeyboardLayoutProvider(AbsKeyboardLayoutProvider keyPositionProvider) {
        sendConfigMessage(ConfigConst.CONFIG_MESSAGE_CUSTOM_KEY_LAYOUT, keyPositionProvider);
    }


    @Override
    public void release() {
        unbindService();
        try {
            mSyncJob.release();
        } catch (Throwable ex) {

        }
    }

    @Override
    public void setFetchRemoteConfigDataNetHelper(IGetKeyPositionDataNetHelper helper) {
        sendConfigMessage(ConfigConst.CONFIG_NET_HELPER, helper);
    }

    @Override
    public void setKeyboardDataConfigMode(int newMode) {
        // newMode is autoboxed to Integer and arrives as Message.obj; the same applies to the
        // other int setters.
        sendConfigMessage(ConfigConst.CONFIG_MESSAGE_CUSTOM_KEY_POSITION_MODE, newMode);
    }

    @Override
    public void setKeyboardLayoutConfigMode(int newMode) {
        sendConfigMessage(ConfigConst.CONFIG_MESSAGE_CUSTOM_KEY_LAYOUT_MODE, newMode);
    }

    @Override
    public void setUpdateKeyPositionFrequency(int newFrequency) {
        sendConfigMessage(ConfigConst.CONFIG_MESSAGE_CUSTOM_RELAYOUT_FREQUENCY, newFrequency);
    }

    public interface HOLDER {
        KeyboardConfigApi API = new KeyboardConfigApi();
    }
}
