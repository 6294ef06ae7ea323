/*
 * Runs a bound service whose Messenger receives configuration Messages and passes each payload to
 * the CustomConfigManager singleton. A client binds and sends a Message whose what field picks the
 * setting and whose obj carries the value. The handler casts obj to the type that setting expects,
 * then calls the matching setter. Messages are handled one after another on the TaskThread work
 * looper, not the main thread. Unknown codes are ignored, and a failure in one case is logged
 * without stopping later messages.
 */
package com.tencent.tmf.keyboard.component.keyboard;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tencent.tmf.keyboard.common.ConfigConst;
import com.tencent.tmf.keyboard.config.AbsKeyboardLayoutProvider;
import com.tencent.tmf.keyboard.config.AbstractKeyPositionProvider;
import com.tencent.tmf.keyboard.log.L;
import com.tencent.tmf.keyboard.net.IGetKeyPositionDataNetHelper;
import com.tencent.tmf.keyboard.task.TaskThread;

/**
 * A service that receives configuration Messages and applies them to the {@link CustomConfigManager}.
 */
public final class KeyboardConfigService extends Service {
    /**
     * Created once in onCreate; onBind relies on the framework calling onCreate first, so it is
     * set by the time a client binds.
     */
    private Messenger mMessenger = null;

    @Override
    public IBinder onBind(final Intent intent) {
        // Every client gets the same binder, so all bindings feed one handler and its queue.
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mMessenger == null) {
            // Tying the handler to the work looper keeps the setters off the main thread, and
            // queued messages run one after another on that thread.
            mMessenger = new Messenger(new Handler(TaskThread.getInstance().getWorkLooper()) {
                @Override
                public void handleMessage(final Message msg) {
                    switch (msg.what) {
                        // 配置键盘数据的提供者
                        case ConfigConst.CONFIG_MESSAGE_CUSTOM_KEY_POSITION:
                            // Each case wraps its cast and setter in a catch of Throwable, so if
                            // obj has the wrong type the ClassCastException is printed and logged
                            // and the handler goes on to the next message.
                            try {
                                AbstractKeyPositionProvider provider = (AbstractKeyPositionProvider) msg.obj;
                                CustomConfigManager.getInstance().customKeyPositionProvider(provider);
                                L.info("[Init Config] config server --> Configure key data provider = " + provider);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                L.info(e.getLocalizedMessage());
                            }
                            break;
                        // 配置键盘的布局配置文件
                        case ConfigConst.CONFIG_MESSAGE_CUSTOM_KEY_LAYOUT:
                            try {
                                AbsKeyboardLayoutProvider layoutProvider = (AbsKeyboardLayoutProvider) msg.obj;
                                CustomConfigManager.getInstance().customKeyboardLayoutProvider(layoutProvider);
                                L.info("[Init Config] config server --> Configure the key layout provider = " + layoutProvider);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                L.info(e.getLocalizedMessage());
                            }
                            break;
                        // 配置键盘数据的访问方式
                        case ConfigConst.CONFIG_MESSAGE_CUSTOM_KEY_POSITION_MODE:
                            try {
                                // The mode value must travel in obj as an Integer; no case reads
                                // the arg1 or arg2 fields of the Message.
                                CustomConfigManager.getInstance().setKeyboardDataConfigMode((Integer) msg.obj);
                                L.info("[Init Config] config server --> Configure the key data mode ConfigMode = " + msg.obj);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                L.info(e.getLocalizedMessage());
                            }
                            break;
                        // 配置键盘的布局配置文件的访问方式
                        case ConfigConst.CONFIG_MESSAGE_CUSTOM_KEY_LAYOUT_MODE:
                            try {
                                CustomConfigManager.getInstance().setKeyboardLayoutConfigMode((Integer) msg.obj);
                                L.info("[Init Config] config server --> Configure the key layout data mode ConfigMode = " + msg.obj);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                L.info(e.getLocalizedMessage());
                            }
                            break;
                        // 设置键盘数据布局更新的频率
                        case ConfigConst.CONFIG_MESSAGE_CUSTOM_RELAYOUT_FREQUENCY:
                            try {
                                // The frequency follows the same convention as the mode cases; it
                                // is passed on as received, with no range check here.
                                CustomConfigManager.getInstance().setUpdateKeyPositionFrequency((Integer) msg.obj);
                                L.info("[Init Config] config server --> Set the refresh frequency of keyboard data layout Frequency = " + msg.obj);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                L.info(e.getLocalizedMessage());
                            }
                            break;
                        // 配置从云端拉取键盘数据的网络实现
                        case ConfigConst.CONFIG_NET_HELPER:
                            try {
                                // The service keeps no reference to the helper or to the
                                // providers; it only forwards them.
                                CustomConfigManager.getInstance().setFetchRemoteConfigDataNetHelper((IGetKeyPositionDataNetHelper) msg.obj);
                                L.info("[Init Config] config server --> Configure a network implementation that pulls keyboard data from the cloud NetHelper = " + msg.obj);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                L.info(e.getLocalizedMessage());
                            }
                            break;
                        // Other what values are dropped silently, with no log line.
                        default:
                            break;
                    }
                }
            });
        }
    }


}
