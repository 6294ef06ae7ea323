package com.tencent.tmf.weboffline.api.entitiy;

/**
 * Download progress of one package: percent done and the total length in bytes.
 */
public class ProgressEntity {
    public final String bid;
    public final int percentage;
    public final long dataLength;

    public ProgressEntity(String bid, int percentage, long dataLength) {
        this.bid = bid;
        this.percentage = percentage;
        this.dataLength = dataLength;
    }
}
