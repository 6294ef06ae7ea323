package com.tencent.tmf.base.api.shark;

import com.tencent.tmf.core.api.storage.MigrateType2;
import com.tencent.tmf.sharkservice.api.ISharkConfigAdjustCallback;

/**
 * What a shark is started with; the adjust callback may change it before the start.
 */
public class TMFSharkConfigInfo {
    public String customId;
    public int productId;
    public String channel;
    public int buildNo;
    public MigrateType2 migrateType;
    public ISharkConfigAdjustCallback guidRegisterInfoAdjustCallback;
    public TMFLazySocketFactory httpSSLSocketFactory;
    public TMFLazySocketFactory tcpSSLSocketFactory;
}
