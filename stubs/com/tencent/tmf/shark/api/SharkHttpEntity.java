/* Stand-in for the TMF shark client API, which no registry serves: an HTTP request or response. */
package com.tencent.tmf.shark.api;

import Protocol.MShark.SashimiHeader;

public class SharkHttpEntity {
    public SashimiHeader params;
    public byte[] data;
    public int httpCode;
}
