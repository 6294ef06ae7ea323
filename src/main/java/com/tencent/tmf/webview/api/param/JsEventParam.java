package com.tencent.tmf.webview.api.param;

/**
 * A page's subscription to an event of the container: {"eventName": ..., "sessionId": ...}.
 */
public class JsEventParam extends BaseParam {
    public String eventName;
    public String sessionId;
}
