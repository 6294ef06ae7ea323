/*
 * Shared strings for the JS bridge: the log tag, message prefixes, argument and callback field
 * names, error messages, and javascript: URL templates that callers fill with String.format.
 */
package com.tencent.tmf.webview.api;

public class Constants {
    public static final String TAG = "TMF_JSBRIDGE";
    public static final String MESSAGE_INVOKE_PREFIX = "#js_invoke#";
    public static final String MESSAGE_ON_PREFIX = "#js_on#";
    public static final String ARG_NAME_LOG_TYPE = "logType";
    public static final String ARG_NAME_SESSIONID = "sessionId";
    public static final String JS_LOG_NONE = "none";
    public static final String JS_LOG_CONSOLE = "console";
    public static final String JS_LOG_ALERT = "alert";

    public static final String ERR_MSG_ERR_PARAMS = "tmfbridge:parse params error";
    public static final String ERR_MSG_FUNCTION_NOT_EXIST = "system:function_not_exist";
    public static final String ERR_MSG_ENGINE_NOT_WORK = "system:jsapi engine starting, please try later";

    public static final String CALLBACK_ARG_NAME_CALLBACKID = "callbackId";
    public static final String CALLBACK_ARG_NAME_ERR_MSG = "err_msg";
    public static final String CALLBACK_ARG_NAME_RET = "ret";
    public static final String CALLBACK_ARG_NAME_SESSIONID = "sessionId";
    public static final String CALLBACK_ARG_NAME_EVENTNAME = "eventName";

    /**
     * Each handleMessageFromTcs template takes JSON object text for its %s; TMFWebManager formats
     * {"logType":"console"} into JS_MSG_INIT and raw callback JSON into JS_MSG_CALLBACK.
     */
    public static final String JS_MSG_INIT = "javascript:handleMessageFromTcs('sys:init', %s)";
    public static final String JS_MSG_BROADCAST = "javascript:handleMessageFromTcs('event:broadcast', %s)";
    public static final String JS_MSG_CALLBACK = "javascript:handleMessageFromTcs('onCallback', %s)";
    /**
     * The first %s is the event name and the second a JavaScript value assigned to the event's tmf
     * property before the event is dispatched on document.
     */
    public static final String JS_MSG_EVENT_WITH_PARAMETERS = "javascript:(function(){var tmfevent=document.createEvent('Event');tmfevent.initEvent('%s');tmfevent.tmf=%s;document.dispatchEvent(tmfevent)})();";

    public static final String JS_FUNC_FORMAT = "javascript:window.%s()";
    /**
     * The second %s lands inside single quotes, so the function receives it as a string.
     */
    public static final String JS_FUNC_FORMAT_WITH_PARAMETERS = "javascript:window.%s('%s')";
}
