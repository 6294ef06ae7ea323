package com.tencent.tmf.base.api.shark;

/**
 * What a shark is started with; the adjust callback may change it before the start.
 */
public class TMFSharkConfigInfo {
    public String customId;
    public int productId;
}
