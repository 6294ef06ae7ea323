/*
 * Shared navigation address constants, all on the "app.example" host over http, plus the extra
 * keys that carry a target URL and an automatic-title flag.
 */
package com.brarato.navigation;

public class NavUrls {
    public static final String NAV_URL_HOST = "app.example";
    /** url 的 scheme */
    public static final String NAV_URL_SCHEME = "http://";
    /**
     * NAV_URL_NEW_WEBVIEW, NAV_URL_WEBVIEW, NAV_URL_WEBVIEW_URL and NAV_URL_NEW_WEBVIEW_UC all
     * resolve to the same "/webview_uc" address.
     */
    public static final String NAV_URL_NEW_WEBVIEW = "http://" + NAV_URL_HOST + "/webview_uc";
    public static final String NAV_URL_WEBVIEW = "http://" + NAV_URL_HOST + "/webview_uc";
    /** station_weex 页面 */
    public static final String NAV_URL_STATION_WEEX_CONTAINER = "http://" + NAV_URL_HOST + "/stwx_container";
    /** 打开wevView的Uri地址 */
    public static final String NAV_URL_WEBVIEW_URL = "http://" + NAV_URL_HOST + "/webview_uc";
    /** 登入页面 */
    public static final String NAV_USER_LOGIN = "http://" + NAV_URL_HOST + "/user_login";
    /** url key */
    public static final String URL_KEY = "url";
    /** 标明title要自动获取 */
    public static final String AUTO_TITLE = "autoTitle";


    public static final String NAV_URL_NEW_WEBVIEW_UC = "http://"+NAV_URL_HOST+"/webview_uc";

}
