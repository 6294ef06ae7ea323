package com.tencent.tmf.weboffline.api;

import com.tencent.tmf.shark.api.IShark;

import java.util.concurrent.ExecutorService;

/**
 * How the offline packages run: the shark that checks for updates, the push route (protocol type
 * 0 conch, 1 shark push) and what a push downloads (0 always, 1 never, 3 Wi-Fi only), the
 * fallback to the online page, the key that verify.json signatures are checked with, and
 * quickVerify (an MD5 check of the download instead of the signed manifest), and dev mode (bundled
 * packages are released again on every start).
 */
public class OfflineConfig {
    public final IShark shark;
    public boolean quickVerify;
    public boolean fallbackEnable;
    public boolean storeInSDCard;
    public boolean deleteOldBizBeforeDownload;
    public IReporter reporter;
    public ExecutorService threadPool;
    private boolean checkUpdateOnLoadUrl;
    private int downloadModeOnPush;
    private String publicKey;
    private int protocalType;
    private boolean devModel;

    private OfflineConfig(IShark shark) {
        this.shark = shark;
    }

    public static Builder builder(IShark shark) {
        return new Builder(shark);
    }

    public boolean isCheckUpdateOnLoadUrl() {
        return checkUpdateOnLoadUrl;
    }

    public int getDownloadModeOnPush() {
        return downloadModeOnPush;
    }

    public String getPublickKey() {
        return publicKey;
    }

    public int getProtocalType() {
        return protocalType;
    }

    public boolean isDevModel() {
        return devModel;
    }

    public static class Builder {
        private final OfflineConfig config;

        Builder(IShark shark) {
            config = new OfflineConfig(shark);
        }

        public Builder isCheckUpdateOnLoadUrl(boolean check) {
            config.checkUpdateOnLoadUrl = check;
            return this;
        }

        public Builder downloadModeOnPush(int mode) {
            config.downloadModeOnPush = mode;
            return this;
        }

        public Builder fallbackEnable(boolean enable) {
            config.fallbackEnable = enable;
            return this;
        }

        public Builder publicKey(String publicKey) {
            config.publicKey = publicKey;
            return this;
        }

        public Builder quickVerify(boolean quickVerify) {
            config.quickVerify = quickVerify;
            return this;
        }

        public Builder devModel(boolean devModel) {
            config.devModel = devModel;
            return this;
        }

        public Builder protocalType(int type) {
            config.protocalType = type;
            return this;
        }

        public OfflineConfig build() {
            return config;
        }
    }
}
