/*
 * A plain settings bean for base-layer startup. It holds the four config sources, the debug flag
 * and build details, the storage migration choice, color-log settings, GMSSL switches and config,
 * and two config-adjust callbacks. The setters return this, so a config can be built in one
 * chained expression.
 */
package com.tencent.tmf.base.api;

import com.tencent.tmf.base.api.shark.TMFGMSSLContextFactory;
import com.tencent.tmf.colorlog.api.ColorLogConfig;
import com.tencent.tmf.core.api.storage.MigrateType2;
import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.shark.api.wrapper.SharkConfigInfo;
import com.tencent.tmf.sharkservice.api.ISharkConfigAdjustCallback;

import java.io.File;

/**
 * What TmfBaseInitializer.init starts from. Exactly one source is used, in this order: a ready
 * shark, a SharkConfigInfo, a config file, the config asset.
 */
public class TMFBaseConfig {
    private IShark shark;
    private SharkConfigInfo sharkConfigInfo;
    private File configFile;
    private String configAssetName;
    private boolean debug;
    private int buildNo;
    private String channel;
    /**
     * Starts as MIGRATE; every other field starts at its Java default of null, false or 0.
     */
    private MigrateType2 migrateType = MigrateType2.MIGRATE;
    private ColorLogConfig colorLogConfig;
    /**
     * HTTP and TCP each have their own GMSSL switch.
     */
    private boolean httpUseGMSSL;
    private boolean tcpUseGMSSL;
    private TMFGMSSLContextFactory.GMSSLConfig gmsslConfig;
    /**
     * Both callbacks share one type and are told apart only by which field holds them.
     */
    private ISharkConfigAdjustCallback sharkConfigAdjustCallback;
    private ISharkConfigAdjustCallback guidRegisterInfoAdjustCallback;

    public IShark getShark() {
        return shark;
    }

    /**
     * Example: new TMFBaseConfig().setConfigAssetName(name).setDebug(true) sets two fields and
     * yields the same object.
     */
    public TMFBaseConfig setShark(IShark shark) {
        this.shark = shark;
        return this;
    }

    public SharkConfigInfo getSharkConfigInfo() {
        return sharkConfigInfo;
    }

    public TMFBaseConfig setSharkConfigInfo(SharkConfigInfo sharkConfigInfo) {
        this.sharkConfigInfo = sharkConfigInfo;
        return this;
    }

    public File getConfigFile() {
        return configFile;
    }

    public TMFBaseConfig setConfigFile(File configFile) {
        this.configFile = configFile;
        return this;
    }

    public String getConfigAssetName() {
        return configAssetName;
    }

    public TMFBaseConfig setConfigAssetName(String configAssetName) {
        this.configAssetName = configAssetName;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public TMFBaseConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public int getBuildNo() {
        return buildNo;
    }

    public String getChannel() {
        return channel;
    }

    public MigrateType2 getMigrateType() {
        return migrateType;
    }

    public ColorLogConfig getColorLogConfig() {
        return colorLogConfig;
    }

    public boolean isHttpUseGMSSL() {
        return httpUseGMSSL;
    }

    public boolean isTcpUseGMSSL() {
        return tcpUseGMSSL;
    }

    public TMFGMSSLContextFactory.GMSSLConfig getGmsslConfig() {
        return gmsslConfig;
    }

    public ISharkConfigAdjustCallback getSharkConfigAdjustCallback() {
        return sharkConfigAdjustCallback;
    }

    public ISharkConfigAdjustCallback getGuidRegisterInfoAdjustCallback() {
        return guidRegisterInfoAdjustCallback;
    }
}
