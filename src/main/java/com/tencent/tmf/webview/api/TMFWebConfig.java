/*
 * Holds one process-wide local domain, empty until set; the setter logs a warning for loopback
 * values but stores them anyway, and a null argument throws at startsWith.
 */
package com.tencent.tmf.webview.api;

import com.tencent.tmf.webview.impl.log.L;

public class TMFWebConfig {

    private static String LOCAL_DOMIAN = "";

    public static String getLocalDomian() {
        return LOCAL_DOMIAN;
    }

    public static void setLocalDomian(String localDomian) {
        if (localDomian.startsWith("127.0.0.1") || localDomian.startsWith("localhost")) {
            L.warn("localDomian can not be 127.0.0.1 or localhost");
        }
        LOCAL_DOMIAN = localDomian;
    }
}
