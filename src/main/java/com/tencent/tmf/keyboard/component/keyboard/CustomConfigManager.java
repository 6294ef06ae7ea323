/*
 * Chooses and hands out the key-position and keyboard-layout providers for the keyboard, by a
 * config mode that is either passed per call or taken from the mode set on this shared instance.
 * Default mode uses built-in providers, custom mode uses providers registered by the app and falls
 * back to the defaults when none is set or it has been collected, and online mode fetches key
 * positions through a net helper, decrypts and decodes them, and caches the result. Per-mode
 * session records with an expiry time decide when cached data is cleared or fetched again. Every
 * result is delivered through the caller's callback rather than returned.
 */
package com.tencent.tmf.keyboard.component.keyboard;

import Protocol.Keyboard.CSGetKeyPosition;
import Protocol.Keyboard.EncryptInfo;
import Protocol.Keyboard.KeyPositionContent;
import Protocol.Keyboard.KeyPositionList;
import Protocol.Keyboard.KeyboardPosition;
import Protocol.Keyboard.SCGetKeyPosition;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.tencent.tmf.gm.Sm4;
import com.tencent.tmf.gm.SmBase;
import com.tencent.tmf.keyboard.common.KeyPosition;
import com.tencent.tmf.keyboard.common.KeyboardConfigMode;
import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.config.AbsKeyboardLayoutProvider;
import com.tencent.tmf.keyboard.config.AbstractKeyPositionProvider;
import com.tencent.tmf.keyboard.config.DefaultGetKeyPositionNetHelper;
import com.tencent.tmf.keyboard.config.DefaultKeyPositionProvider;
import com.tencent.tmf.keyboard.config.DefaultKeyboardLayoutProvider;
import com.tencent.tmf.keyboard.config.ICustomHelper;
import com.tencent.tmf.keyboard.config.IKeyPositionDataChangeCallback;
import com.tencent.tmf.keyboard.config.IKeyboardLayoutChangeCallback;
import com.tencent.tmf.keyboard.config.IRemoteConfigDataHelper;
import com.tencent.tmf.keyboard.log.L;
import com.tencent.tmf.keyboard.net.IGetKeyPositionDataNetHelper;
import com.tencent.tmf.keyboard.net.INetCallback;
import com.tencent.tmf.keyboard.net.NetErrorCode;
import com.tencent.tmf.keyboard.utils.JceStructUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 定制键盘配置的管理类<br>
 * 配置方式: 1 默认, 2 远程, 3 定制, -1 使用当前设置的方式
 */

class CustomConfigManager implements ICustomHelper, IRemoteConfigDataHelper {
    /**
     * Lazy holder: INSTANCE is created when getInstance first touches Holder, and JVM class
     * initialization makes that creation happen once even when the first calls are concurrent.
     */
    private interface Holder {
        CustomConfigManager INSTANCE = new CustomConfigManager();
    }

    /**
     * Volatile so a mode set on one thread is seen by the getters on another without taking mLock;
     * a getter given -1 uses this value.
     */
    private volatile int mKeyboardDataConfigMode;
    private volatile int mKeyboardLayoutConfigMode;

    /**
     * Guards the three soft references and mNetHelper; the session array and the context list use
     * their own monitors instead.
     */
    private final Object mLock;

    /**
     * Held through soft references, so the garbage collector may clear them under memory pressure;
     * every reader treats a cleared reference like an unset one and falls back to a default or
     * fetches again.
     */
    private SoftReference<AbstractKeyPositionProvider> mCustomPositionProvider;
    private SoftReference<AbsKeyboardLayoutProvider> mCustomLayoutProvider;
    private SoftReference<RemoteKeyPositionProvider> mRemoteKeyPositionProvider;
    /**
     * Strong reference, unlike the providers; set to the default helper in the constructor and
     * replaceable through setFetchRemoteConfigDataNetHelper.
     */
    private IGetKeyPositionDataNetHelper mNetHelper;

    /**
     * One SessionRecord per config mode key, so a new session id for the same mode replaces the
     * earlier record.
     */
    private final SparseArray<SessionRecord> mSessions;
    /**
     * Lifetime in milliseconds of a session record, measured from when the record is saved.
     */
    private int mUpdateKeyPositionFrequency;

    /**
     * Context strings of accepted online responses; the code here only adds to it, so a context
     * already present is refused by saveContext for the life of this instance.
     */
    private final ArrayList<String> mContextCaches;
    /**
     * Built once and shared by every caller, so setInputType on them changes what all later users
     * see.
     */
    private final AbstractKeyPositionProvider mDefaultPositionProvider;
    private final AbsKeyboardLayoutProvider mDefaultLayoutProvider;

    private CustomConfigManager() {
        mKeyboardDataConfigMode = KeyboardConfigMode.CONFIG_MODE_DEFAULT;
        mKeyboardLayoutConfigMode = KeyboardConfigMode.CONFIG_MODE_DEFAULT;
        mLock = new Object();
        mCustomPositionProvider = null;
        mCustomLayoutProvider = null;
        mNetHelper = null;
        mSessions = new SparseArray<>();
        // 10 * 60 * 1000 = 600000 ms, ten minutes; a record saved at uptime 5000 ms expires at
        // 605000 ms.
        mUpdateKeyPositionFrequency = 10 * 60 * 1000;
        mContextCaches = new ArrayList<>();
        mDefaultPositionProvider = new DefaultKeyPositionProvider();
        mDefaultLayoutProvider = new DefaultKeyboardLayoutProvider();
        // Overrides the null assigned above, so a new manager can fetch online data before any
        // helper is set.
        mNetHelper = new DefaultGetKeyPositionNetHelper();
    }

    /**
     * Resolves the layout mode and hands a layout provider to callback synchronously; a mode
     * matching none of the three cases leaves the callback uncalled.
     */
    void getKeyLayoutProvider(int layoutConfigMode, KeyboardInputType
            keyboardInputType, IKeyboardLayoutChangeCallback callback) {
        if (layoutConfigMode == -1)
            layoutConfigMode = mKeyboardLayoutConfigMode;

        switch (layoutConfigMode) {
            case KeyboardConfigMode.CONFIG_MODE_DEFAULT:
                // The default provider is shared, so its input type is whatever the latest call
                // passed.
                mDefaultLayoutProvider.setInputType(keyboardInputType);
                callback.provideKeyLayout(mDefaultLayoutProvider);
                break;
            case KeyboardConfigMode.CONFIG_MODE_ONLINE:
                // 远程布局配置暂未实现，使用默认布局
                mDefaultLayoutProvider.setInputType(keyboardInputType);
                callback.provideKeyLayout(mDefaultLayoutProvider);
                break;
            case KeyboardConfigMode.CONFIG_MODE_CUSTOM:
                AbsKeyboardLayoutProvider customLayoutProvider = null;
                // The soft reference is read under mLock into a local, so a concurrent
                // customKeyboardLayoutProvider call cannot swap it between the null check and
                // get().
                synchronized (mLock) {
                    if (mCustomLayoutProvider != null && mCustomLayoutProvider.get() != null) {
                        customLayoutProvider = mCustomLayoutProvider.get();
                    }
                }
                //如果layout provider 没有配置 或者被释放掉了则使用默认的layout
                if (customLayoutProvider == null) {
                    customLayoutProvider = mDefaultLayoutProvider;
                }
                // The input type is set on whichever provider was chosen, the default one
                // included.
                customLayoutProvider.setInputType(keyboardInputType);
                callback.provideKeyLayout(customLayoutProvider);

                break;
        }
    }

    /**
     * @param keyPositionConfigMode 数据配置方式
     * @param sessionId             session id
     * @param type                  键盘类型
     * @param callback              回调
     */
    void getKeyPositionProvider(int keyPositionConfigMode, int sessionId,
                                KeyboardInputType type, IKeyPositionDataChangeCallback callback) {

        // Resolves the data mode, decides whether cached data is stale, then delivers a provider
        // through callback; only the online path may answer later, after a network round trip.
        int configMode = keyPositionConfigMode;
        if (keyPositionConfigMode == -1)
            configMode = mKeyboardDataConfigMode;

        // Computed once for the resolved mode; with a record saved for session 7, this is true
        // when sessionId is 8, when either id is -1, or after the expiry window has passed.
        boolean needRefreshData = checkUpdateKeyPosition(configMode, sessionId);

        L.info("getKeyPositionProvider keyPositionConfigMode = " + keyPositionConfigMode +
                " sessionId = " + sessionId +
                " inputType =  " + type +
                " needRefreshData = " + needRefreshData);

        // A mode other than the three constants reaches no case, so callback is never called.
        switch (configMode) {
            case KeyboardConfigMode.CONFIG_MODE_DEFAULT:
                provideDefaultKeyPositionData(sessionId, type, callback);
                L.info("[Get key value mapping data] use default key-value mapping data");
                break;
            case KeyboardConfigMode.CONFIG_MODE_ONLINE:
                AbstractKeyPositionProvider remoteKeyboardPositionProvider = null;
                synchronized (mLock) {
                    // Same local-copy pattern as for the layout provider; a null local means no
                    // fetch has succeeded yet or the cached provider was collected.
                    if (mRemoteKeyPositionProvider != null && mRemoteKeyPositionProvider.get() != null) {
                        remoteKeyboardPositionProvider = mRemoteKeyPositionProvider.get();
                    }
                }
                /*
                 ** 布局数据需要刷新，
                 * 布局数据的类型变了，数据获取者为空，数据中没有对应类型的键盘
                 * 需要执行网络获取请求
                 */

                if (needRefreshData || remoteKeyboardPositionProvider == null ||
                        !remoteKeyboardPositionProvider.checkKeyPositionData(type)) {
                    //执行网络拉取
                    fetchKeyPositionDataOnline(sessionId, type, callback);

                } else { // 数据获取者存在，则使用
                    // Cache hit: the provider was built for this exact input type and the session
                    // record is still fresh, so no request is sent and the expiry is not extended.
                    callback.provideKeyPosition(NetErrorCode.ERROR_NONE, remoteKeyboardPositionProvider);
                    L.info("[Get key value mapping data] Use key data caching");
                }

                break;
            case KeyboardConfigMode.CONFIG_MODE_CUSTOM:
                L.info("[Get key value mapping data] Use custom key data");
                AbstractKeyPositionProvider customPositionProvider = null;
                synchronized (mLock) {
                    if (mCustomPositionProvider != null && mCustomPositionProvider.get() != null) {
                        customPositionProvider = mCustomPositionProvider.get();
                    }
                }
                //如果key provider 没有配置 或者被释放掉了则使用默认的key position
                if (customPositionProvider == null) {
                    customPositionProvider = mDefaultPositionProvider;
                    L.info("[Get key value mapping data] Specifies how to obtain custom key data. No key data is configured");
                }
                //请求更新键盘布局,刷新缓存,重置缓存时间
                if (needRefreshData) {
                    // Saving a new record makes later calls with the same session id inside the
                    // window skip this block; the caller is asked to relayout before it receives
                    // the provider.
                    customPositionProvider.clearCaches();
                    saveSessionExpireTime(configMode, sessionId);
                    callback.doRelayout();
                }
                customPositionProvider.setInputType(type);
                callback.provideKeyPosition(NetErrorCode.ERROR_NONE, customPositionProvider);

                break;
        }
    }

    /**
     * Clears the callback on whichever net helper is current, under mLock; cached providers and
     * session records are left as they are.
     */
    void release() {

        synchronized (mLock) {
            if (mNetHelper != null) {
                mNetHelper.setCallback(null);
            }
        }
    }

    /**
     * Checks freshness for the default mode itself; a stale or missing record clears the shared
     * default provider's caches, renews the session and asks for a relayout before the provider is
     * delivered.
     */
    private void provideDefaultKeyPositionData(int sessionId, KeyboardInputType type,
                                               IKeyPositionDataChangeCallback callback) {

        if (checkUpdateKeyPosition(KeyboardConfigMode.CONFIG_MODE_DEFAULT, sessionId)) {
            mDefaultPositionProvider.clearCaches();
            saveSessionExpireTime(KeyboardConfigMode.CONFIG_MODE_DEFAULT, sessionId);
            callback.doRelayout();

        }
        mDefaultPositionProvider.setInputType(type);
        callback.provideKeyPosition(NetErrorCode.ERROR_NONE, mDefaultPositionProvider);
    }

    /**
     * Stored softly, so unless the app keeps its own strong reference the provider may be
     * collected and the default used in its place.
     */
    @Override
    public void customKeyPositionProvider(AbstractKeyPositionProvider positionDataProvider) {
        synchronized (mLock) {
            mCustomPositionProvider = new SoftReference<>(positionDataProvider);
        }

    }

    @Override
    public void customKeyboardLayoutProvider(AbsKeyboardLayoutProvider layoutProvider) {
        synchronized (mLock) {
            mCustomLayoutProvider = new SoftReference<>(layoutProvider);
        }
    }

    /**
     * Only records saved afterwards use the new value. With 0 or less, the expiry is not later
     * than the add time, so isFreshRecord is always false and every call refreshes.
     */
    @Override
    public void setUpdateKeyPositionFrequency(int frequency) {
        mUpdateKeyPositionFrequency = frequency;
    }

    @Override
    public void setFetchRemoteConfigDataNetHelper(IGetKeyPositionDataNetHelper helper) {
        synchronized (mLock) {
            mNetHelper = helper;
        }
    }

    /**
     * Used only by calls that pass -1; an explicit mode given to a getter takes precedence.
     */
    @Override
    public void setKeyboardDataConfigMode(int keyboardConfigMode) {
        mKeyboardDataConfigMode = keyboardConfigMode;
    }

    @Override
    public void setKeyboardLayoutConfigMode(int keyboardConfigMode) {
        mKeyboardLayoutConfigMode = keyboardConfigMode;
    }

    /**
     * Synchronizes on mSessions rather than mLock because SparseArray is not thread-safe; returns
     * null when the mode has no record.
     */
    private SessionRecord getSessionRecord(int configMode) {
        synchronized (mSessions) {
            return mSessions.get(configMode, null);
        }
    }

    /**
     * 检查是否需要刷新数据了，分成两种情况：
     * 1、相同session，数据过期了，需要刷新
     * 2、session不相等了，需要刷新
     *
     * @param configMode 数据配置方式
     * @param sessionId  session id
     * @return 是否需要刷新
     */
    private boolean checkUpdateKeyPosition(int configMode, int sessionId) {
        // No record for the mode, as before the first save, always counts as stale.
        SessionRecord sessionRecord = getSessionRecord(configMode);
        if (sessionRecord == null) {
            return true;
        } else {
            return !sessionRecord.isFreshRecord(sessionId);
        }
    }

    /**
     * Expiry is uptime now plus the current frequency; SystemClock.uptimeMillis does not advance
     * in deep sleep, so time asleep does not count toward the window.
     */
    private void saveSessionExpireTime(int configMode, int sessionId) {
        synchronized (mSessions) {
            mSessions.put(configMode, new SessionRecord(sessionId,
                    SystemClock.uptimeMillis() + mUpdateKeyPositionFrequency));
        }
    }

    /**
     * Returns false for a null or empty context or one already cached, and true after adding a new
     * one; contains and add run under one lock so two responses with equal contexts cannot both be
     * accepted.
     */
    private boolean saveContext(String context) {
        if (TextUtils.isEmpty(context)) {
            L.error("[Pull key value mapping data] save mContextCaches but contextText is null");
            return false;
        }
        synchronized (mContextCaches) {
            if (mContextCaches.contains(context)) {
                L.error("[Pull key value mapping data] save mContextCaches but contextText already exists");
                return false;
            }
            mContextCaches.add(context);
        }
        return true;
    }

    /**
     * Sends the key-position request through the current net helper and handles the reply in its
     * callback; every path in that callback reports to callback once and then clears the helper's
     * callback.
     */
    private void fetchKeyPositionDataOnline(final int sessionId,
                                            final KeyboardInputType inputType,
                                            final IKeyPositionDataChangeCallback callback) {

        final IGetKeyPositionDataNetHelper netHelper;

        // Snapshot under mLock; the response handler uses this local, so a helper set while the
        // request runs is not the one cleared afterwards.
        synchronized (mLock) {
            netHelper = mNetHelper;
        }

        // Without a helper no request can be made, so the caller gets an error and a null provider
        // at once.
        if (netHelper == null) {
            callback.provideKeyPosition(NetErrorCode.ERROR_SERVER_SERVICE_BEFORE_REQUEST, null);
            L.error("[Pull key value mapping data] netHelper is null");
            return;
        }

        // Relayout is requested before sending, so the caller receives it even when the fetch
        // later fails.
        callback.doRelayout();

        //构建请求数据
        CSGetKeyPosition req = new CSGetKeyPosition();
        // Input type code for the request: NUMERIC is 1, CN_ID_CARD is 2, and every other type,
        // NONE included, is sent as 0.
        switch (inputType) {

            case NUMERIC:
                req.inputType = 1;
                break;
            case CN_ID_CARD:
                req.inputType = 2;
                break;
            default:
                req.inputType = 0;
                break;
        }

        // 支持的加密方式: 1 SM4_CBC, 2 SM4_ECB
        req.supportEncryptType = new ArrayList<Integer>();
        req.supportEncryptType.add(1);
        req.supportEncryptType.add(2);

        // The request is set before the callback is registered and before execute starts the call.
        netHelper.setRequest(new IGetKeyPositionDataNetHelper.GetKeyPositionRequest(req));


        // Validation runs from the outer response down to the decoded payload, and each failure
        // returns early with a null provider.
        netHelper.setCallback(new INetCallback<IGetKeyPositionDataNetHelper.GetKeyPositionResult>() {
            @Override
            public void onNetEnd(IGetKeyPositionDataNetHelper.GetKeyPositionResult result) {
                // A missing result or response is reported as ERROR_UNKNOWN.
                if (result == null || result.mResp == null) {
                    callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                    netHelper.setCallback(null);
                    L.error("[Pull key value mapping data] empty response data");
                    return;
                }

                SCGetKeyPosition resp = result.mResp;

                /*
                检查网络请求是否成功
                 */
                switch (resp.ret) {
                    // Only ret 0 goes on; 1 maps to ERROR_INVALID_REQ_PARAM, 2 to
                    // ERROR_SERVICE_CONFIG_ERROR, and any other value to
                    // ERROR_NETWORK_NOT_GELIVABLE.
                    case 0:
                        //do nothing 继续往下走
                        break;
                    case 1:
                        callback.provideKeyPosition(NetErrorCode.ERROR_INVALID_REQ_PARAM, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] response error ,code: " + resp.ret);
                        return;
                    case 2:
                        callback.provideKeyPosition(NetErrorCode.ERROR_SERVICE_CONFIG_ERROR, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] response error ,code: " + resp.ret);
                        return;
                    default:
                        callback.provideKeyPosition(NetErrorCode.ERROR_NETWORK_NOT_GELIVABLE, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] response error ,code: " + resp.ret);
                        return;
                }

                //检查context,encryptedBytes是否有效
                if (resp.context == null || resp.context.length <= 0) {
                    // The context is required because it becomes the duplicate-detection key and
                    // is stored on the provider below.
                    callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                    netHelper.setCallback(null);
                    L.error("[Pull key value mapping data] response package error，context is null");
                    return;
                }

                if (resp.encryptedBytes == null || resp.encryptedBytes.length <= 0) {
                    callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                    netHelper.setCallback(null);
                    L.error("[Pull key value mapping data] response package error，encryptedBytes is null");
                    return;
                }

                EncryptInfo encryptInfo = resp.encryptInfo;
                //检查返回的encryptInfo中密钥数据是否有效
                if (encryptInfo == null) {
                    callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                    netHelper.setCallback(null);
                    L.error("[Pull key value mapping data] response package error，encryptInfo is nuk");
                    return;
                }

                // Any encryption type other than 0 needs keys; only type 1, CBC, needs an IV as
                // well, since the ECB call takes none.
                if (encryptInfo.encryptType != 0) {
                    if (encryptInfo.keys == null || encryptInfo.keys.length <= 0) {
                        callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] response package error，The key field data is empty");
                        return;
                    }
                }

                if (encryptInfo.encryptType == 1) {
                    if (encryptInfo.ivs == null || encryptInfo.ivs.length <= 0) {
                        callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] response package error，Vector field is empty");
                        return;
                    }
                }

                //校验结束

                byte[] decryptBytes;
                // Types 1 and 2 decrypt with the response's key, and a non-zero SmResult.ret is
                // reported as ERROR_DECRYPT_FAILED; any other type uses the bytes as they arrived.
                if (encryptInfo.encryptType == 1) {
                    SmBase.SmResult smResult = Sm4.sm4DecryptCBC(encryptInfo.keys, encryptInfo.ivs, resp.encryptedBytes);
                    if (smResult.ret != 0) {
                        callback.provideKeyPosition(NetErrorCode.ERROR_DECRYPT_FAILED, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] SM4_CBC decrypt failed");
                        return;
                    }

                    decryptBytes = smResult.data;
                } else if (encryptInfo.encryptType == 2) {
                    SmBase.SmResult smResult = Sm4.sm4DecryptECB(encryptInfo.keys, resp.encryptedBytes);
                    if (smResult.ret != 0) {
                        callback.provideKeyPosition(NetErrorCode.ERROR_DECRYPT_FAILED, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] SM4_ECB decypt failed");
                        return;
                    }
                    decryptBytes = smResult.data;

                } else {
                    decryptBytes = resp.encryptedBytes;
                }

                // The plaintext is decoded into a fresh KeyboardPosition before the per-type
                // checks.
                KeyboardPosition objKeyboardPosition = new KeyboardPosition();
                JceStructUtil.getJceStruct(decryptBytes, objKeyboardPosition, false);
                /*
                检查回来的数据是否有效
                 */
                if (KeyboardInputType.isNumericInputType(inputType) ||
                        KeyboardInputType.isCnIDCardInputType(inputType)) {

                    // Number and ID-card keyboards need only the number list to be present and
                    // non-empty.
                    if (!checkKeyPositionListJce(objKeyboardPosition.numberKeyPosition)) {
                        callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] Only number or ID keyboard type" +
                                " back packet is incorrect KeyPositionList is null");
                        return;
                    }
                } else if (inputType == KeyboardInputType.NONE) {
                    //如果请求的是默认键盘类型,则先检查letter,number,symbol keyboard数据,有任意 一部分为空认为失败
                    if (!checkKeyPositionListJce(objKeyboardPosition.numberKeyPosition) ||
                            !checkKeyPositionListJce(objKeyboardPosition.letterKeyPosition) ||
                            !checkKeyPositionListJce(objKeyboardPosition.symbolKeyPosition)) {
                        callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                        netHelper.setCallback(null);
                        L.error("[Pull key value mapping data] The default keyboard type " +
                                "packet return is incorrect  KeyPositionList is null");
                        return;
                    }
                } else {

                    // Input types other than numeric, ID card and NONE are refused here, although
                    // the request sent them as 0.
                    callback.provideKeyPosition(NetErrorCode.ERROR_UNKNOWN, null);
                    netHelper.setCallback(null);
                    L.error("[Pull key value mapping data] Unknown keyboard type");
                    return;

                }
                // The context bytes become the cache key through the platform default charset.
                String contextText = new String(resp.context);
                // A context seen before is refused with ERROR_CONFLICT_DATA, so the same response
                // cannot be accepted twice.
                if (!saveContext(contextText)) {
                    callback.provideKeyPosition(NetErrorCode.ERROR_CONFLICT_DATA, null);
                    netHelper.setCallback(null);
                    L.error("[Pull key value mapping data] cache contextText failed");
                    return;
                }
                // The input type recorded here is the only one checkKeyPositionData will match
                // later.
                final RemoteKeyPositionProvider provider = new RemoteKeyPositionProvider();
                provider.setInputType(inputType);
                provider.setContext(resp.context);

                L.info("[Pull key value mapping data] decrypt context get success");

                // genKeyPositionFromJce returns null for a missing or empty list and the setters
                // ignore null, so a numeric-only response leaves the letter and symbol lists
                // empty; only the letter and symbol flags are null-guarded, since every accepted
                // type required the number list.
                provider.setLetters(genKeyPositionFromJce(objKeyboardPosition.letterKeyPosition),
                        objKeyboardPosition.letterKeyPosition != null && objKeyboardPosition.letterKeyPosition.isFullKeyboardPosition);
                provider.setDigits(genKeyPositionFromJce(objKeyboardPosition.numberKeyPosition),
                        objKeyboardPosition.numberKeyPosition.isFullKeyboardPosition);
                provider.setSymbols(genKeyPositionFromJce(objKeyboardPosition.symbolKeyPosition),
                        objKeyboardPosition.symbolKeyPosition != null && objKeyboardPosition.symbolKeyPosition.isFullKeyboardPosition);


                // A session record is stored only after a successful fetch, so failed fetches keep
                // needRefreshData true and the next call fetches again.
                saveSessionExpireTime(KeyboardConfigMode.CONFIG_MODE_ONLINE, sessionId);
                synchronized (mLock) {
                    mRemoteKeyPositionProvider = new SoftReference<RemoteKeyPositionProvider>(provider);
                }
                callback.provideKeyPosition(NetErrorCode.ERROR_NONE,
                        mRemoteKeyPositionProvider.get());

                // Cleared after delivering, as on every error path above.
                netHelper.setCallback(null);

            }
        });

        // The response is handled in the callback above; when and on which thread that runs is up
        // to the helper.
        netHelper.execute();
    }

    /**
     * Maps each entry to a KeyPosition keyed by primaryKeyCode, with its display text and lower
     * and upper magic characters; returns null rather than an empty list when the list is missing
     * or empty.
     */
    private List<KeyPosition> genKeyPositionFromJce(KeyPositionList keyPositionList) {
        if (!checkKeyPositionListJce(keyPositionList)) {
            return null;
        }
        List<KeyPosition> list = new ArrayList<>();

        for (KeyPositionContent content : keyPositionList.positionList) {
            // 主键盘对应的内容
            KeyPosition.KeyPositionBuilder builder =
                    new KeyPosition.KeyPositionBuilder(content.primaryKeyCode);
            builder.setDisplayContent(content.display, -1, -1);
            // The int fields are narrowed to char, keeping their low 16 bits.
            builder.setMagicChar((char) content.lowercaseChar, (char) content.uppercaseChar);

            list.add(builder.build());
        }
        return list;
    }

    /**
     * True only for a non-null holder whose positionList is non-null and has at least one entry.
     */
    private boolean checkKeyPositionListJce(KeyPositionList keyPositionList) {
        return keyPositionList != null && keyPositionList.positionList != null &&
                !keyPositionList.positionList.isEmpty();

    }

    /**
     * Freshness entry for one config mode: the session it belongs to, when it was stored and when
     * it stops counting as fresh.
     */
    private static final class SessionRecord {
        int mSessionId;
        long mAddTime;
        long mExpireTime;

        SessionRecord(int sessionId, long expireTime) {
            mSessionId = sessionId;
            mExpireTime = expireTime;
            mAddTime = SystemClock.uptimeMillis();
        }

        /**
         * Fresh only when both ids are real and equal and now lies strictly between add time and
         * expiry; added at 1000 with expiry 601000, session 7 is fresh at 300000 but stale for
         * session 8, for -1, at 601000, or in the same millisecond it was added.
         */
        boolean isFreshRecord(int sessionId) {
            // -1 表示没有session
            boolean sameSession = mSessionId != -1 &&
                    sessionId != -1 &&
                    mSessionId == sessionId;

            long currTime = SystemClock.uptimeMillis();

            return sameSession && currTime < mExpireTime && currTime > mAddTime;
        }
    }

    /**
     * Key-position provider built from one online response; it holds the decoded letter, number
     * and symbol lists and adds function keys at read time unless the server marked a list as a
     * full keyboard.
     */
    private static class RemoteKeyPositionProvider extends AbstractKeyPositionProvider {

        /**
         * True when the server list already forms the whole keyboard, so no function keys are
         * appended to it.
         */
        boolean isFullLetterKeyboard;
        boolean isFullNumberKeyboard;
        boolean isFullSymbolKeyboard;

        RemoteKeyPositionProvider() {
            isFullLetterKeyboard = false;
            isFullNumberKeyboard = false;
            isFullSymbolKeyboard = false;
        }


        /**
         * Null or empty input leaves both the list and its flag unchanged; otherwise the list is
         * replaced under its own monitor.
         */
        void setLetters(List<KeyPosition> list, boolean isFullKeyboard) {
            if (list != null && !list.isEmpty()) {
                isFullLetterKeyboard = isFullKeyboard;
                synchronized (mLetters) {
                    mLetters.clear();
                    mLetters.addAll(list);
                }
            }

        }

        void setDigits(List<KeyPosition> list, boolean isFullKeyboard) {
            if (list != null && !list.isEmpty()) {
                isFullNumberKeyboard = isFullKeyboard;
                synchronized (mNumbers) {
                    mNumbers.clear();
                    mNumbers.addAll(list);
                }
            }

        }

        void setSymbols(List<KeyPosition> list, boolean isFullKeyboard) {
            if (list != null && !list.isEmpty()) {
                isFullSymbolKeyboard = isFullKeyboard;
                synchronized (mSymbols) {
                    mSymbols.clear();
                    mSymbols.addAll(list);
                }
            }

        }

        /**
         * Copies under the list monitor so callers can change the result freely; function keys are
         * appended to the copy only when it is non-empty and not a full keyboard, and an empty
         * list is returned as is.
         */
        @Override
        public List<KeyPosition> provideLetterKeyBoardPositions(Context context) {
            List<KeyPosition> list;
            synchronized (mLetters) {
                if (mLetters.isEmpty())
                    list = new ArrayList<>();
                else
                    list = new ArrayList<>(mLetters);
            }
            if (!list.isEmpty() && !isFullLetterKeyboard) {
                appFnKeyItemForLetterKeyboard(list, context);
            }

            return list;
        }

        /**
         * Same copy-then-append steps as the letter list, using the number list and its flag.
         */
        @Override
        public List<KeyPosition> provideNumberKeyBoardPositions(Context context) {
            List<KeyPosition> list;
            synchronized (mNumbers) {
                if (mNumbers.isEmpty())
                    list = new ArrayList<>();
                else
                    list = new ArrayList<>(mNumbers);
            }
            if (!list.isEmpty() && !isFullNumberKeyboard) {
                appFnKeyItemForNumberKeyboard(list, context);
            }

            return list;
        }

        /**
         * Same copy-then-append steps as the letter list, using the symbol list and its flag.
         */
        @Override
        public List<KeyPosition> provideSymbolKeyBoardPositions(Context context) {
            List<KeyPosition> list;
            synchronized (mSymbols) {
                if (mSymbols.isEmpty())
                    list = new ArrayList<>();
                else
                    list = new ArrayList<>(mSymbols);
            }
            if (!list.isEmpty() && !isFullSymbolKeyboard) {
                appFnKeyItemForSymbolKeyboard(list, context);
            }

            return list;
        }

        /**
         * Enum identity comparison with the type set at creation; any other requested type makes
         * getKeyPositionProvider fetch again.
         */
        @Override
        public boolean checkKeyPositionData(KeyboardInputType inputType) {
            return this.mCurrInputType == inputType;
        }

    }

    /**
     * Every caller shares this one instance, so modes, providers and session records set through
     * it apply to all users.
     */
    static CustomConfigManager getInstance() {
        return Holder.INSTANCE;
    }
}
