/*
 * Entry point for conch commands: it builds one ConchManager from a ConchConfig and forwards every
 * pull, register, unregister and report call to it. Before the manager is made, with() points the
 * shared L logger at the config's logger and log switch, and initialises ConchStorage and
 * ConchCache with a storage context taken from the config's Shark service. It also registers this
 * SDK's name and version. getInstance keeps one process-wide instance built from the application
 * context, while with() returns a new service on each call. getJceStruct decodes a pushed conch's
 * raw params into a struct the caller supplies.
 */
package com.tencent.tmf.conch.api;

import Protocol.MConch.Conch;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.base.api.log.logger.Logger;
import com.tencent.tmf.base.api.sdk.ISdkInfoListener;
import com.tencent.tmf.base.api.sdk.SdkInfoListenerMgr;
import com.tencent.tmf.conch.impl.log.L;
import com.tencent.tmf.core.api.storage.ITMFStorageContext2;

import conch.ConchCache;
import conch.ConchManager;
import conch.ConchStorage;

import java.util.List;

import org.json.JSONObject;

public class ConchService implements IConchService {
    /**
     * Set once by getInstance; with() never touches it.
     */
    private static ConchService instance;

    private final ConchManager conchDelegate;

    // region init
    private ConchService(ConchConfig conchConfig) {
        conchDelegate = ConchManager.create(conchConfig);
    }

    /**
     * Double-checked lock: the outer test skips locking once the instance exists, and the inner
     * test stops two threads that both saw null from building two services. Logging is wired only
     * when TMFBaseCompact supplies a Logger; otherwise the config gets a null ILogger.
     */
    public static ConchService getInstance(Context context) {
        if (null == instance) {
            synchronized (ConchService.class) {
                if (null == instance) {
                    Logger logger = TMFBaseCompact.getLogger("TMF_CONCH");
                    ConchConfig conchConfig = ConchConfig.builder(context.getApplicationContext())
                            .setILogger(null == logger ? null : new ConchLogger(logger))
                            .setIShark(TMFBaseCompact.getShark())
                            .build();
                    instance = ConchService.with(conchConfig);
                }
            }
        }
        return instance;
    }

    /**
     * Fails fast on a null config because every later step reads its fields. Logging, storage and
     * cache are set up here before the constructor calls ConchManager.create.
     */
    public static ConchService with(ConchConfig conchConfig) {
        if (null == conchConfig) {
            throw new RuntimeException("ConchConfig can not be null");
        }
        L.setLogger(conchConfig.mILogger);
        L.setEnableLog(conchConfig.mLogEnable);

        ITMFStorageContext2 pathContext = TMFBaseCompact.getStorageContext(conchConfig.mIShark);
        ConchStorage.init(pathContext);
        ConchCache.init(pathContext);

        // A failure to register the SDK info is caught and ignored, so it cannot stop the service
        // from being created.
        try {
            SdkInfoListenerMgr.register(new ISdkInfoListener() {
                @Override
                public String sdkName() {
                    return "TMF_CONCH";
                }

                @Override
                public String moduleName() {
                    return "TMF_CONCH";
                }

                @Override
                public String sdkVersion() {
                    return "3.0.1.1";
                }

                @Override
                public JSONObject sdkExtra() {
                    return null;
                }
            });
        } catch (Throwable e) {
            e.getMessage();
        }

        return new ConchService(conchConfig);
    }
    // endregion

    @Override
    public void pullConch() {
        conchDelegate.pullConch();
    }

    @Override
    public void pullConch(int cmdId) {
        conchDelegate.pullConch(cmdId);
    }

    @Override
    public List<Integer> registeredCmdIds() {
        return conchDelegate.registeredCmdIds();
    }

    @Override
    public void registerConchPush(int conchCmdId, IConchPushListener conchPushListener) {
        conchDelegate.registerConchPush(conchCmdId, conchPushListener);
    }

    @Override
    public void registerConchPush(List<Integer> conchCmdIds, IConchPushListener conchPushListener) {
        conchDelegate.registerConchPush(conchCmdIds, conchPushListener);
    }

    @Override
    public void reportConchResult(long conchId, long resultType, int resultCode, int commandId, int seq, int length) {
        conchDelegate.reportConchResult(conchId, resultType, resultCode, commandId, seq, length);
    }

    @Override
    public void reportConchResult(long conchId, long resultType, int resultCode, int commandId, int seq, int length, String resultInfo) {
        conchDelegate.reportConchResult(conchId, resultType, resultCode, commandId, seq, length, resultInfo);
    }

    @Override
    public void unRegisterConchPush(int conchCmdId) {
        conchDelegate.unRegisterConchPush(conchCmdId);
    }

    @Override
    public void unRegisterConchPush(List<Integer> conchCmdIds) {
        conchDelegate.unRegisterConchPush(conchCmdIds);
    }

    /**
     * Wraps the bytes in a JCE reader that decodes strings as UTF-8.
     */
    private static JceInputStream toJceInputStream(byte[] data) {
        JceInputStream jceInputStream = new JceInputStream(data);
        jceInputStream.setServerEncoding("UTF-8");
        return jceInputStream;
    }

    /**
     * Returns null when the push info, its conch, its params or the given struct is null, or when
     * decoding throws; in that last case the exception is logged. With newStructOfSameType true,
     * the struct returned by newInit() is filled and returned instead of the one passed in. Either
     * way recyle() runs before readFrom, so the struct is reset before decoding.
     */
    public static <T extends JceStruct> T getJceStruct(ConchPushInfo conchPushInfo, T jceStruct, boolean newStructOfSameType) {
        if (null != conchPushInfo && null != conchPushInfo.mConch && null != conchPushInfo.mConch.params && null != jceStruct) {

            try {
                if (newStructOfSameType) {
                    jceStruct = (T) jceStruct.newInit();
                }
                jceStruct.recyle();
                jceStruct.readFrom(toJceInputStream(conchPushInfo.mConch.params));
                return jceStruct;
            } catch (Exception e) {
                L.error("[shark_e] getJceStruct exception: " + e, e);
            }
        }
        return null;
    }

    /**
     * Adapts the base Logger to the ILogger that ConchConfig accepts, passing each call through
     * unchanged.
     */
    private static class ConchLogger implements ILogger {
        private final Logger logger;

        ConchLogger(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void error(String message) {
            logger.error(message);
        }

        @Override
        public void error(String message, Throwable ex) {
            logger.error(message, ex);
        }

        @Override
        public void info(String message) {
            logger.info(message);
        }

        @Override
        public void warn(String message) {
            logger.warn(message);
        }
    }
}
