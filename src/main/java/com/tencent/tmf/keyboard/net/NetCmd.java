/*
 * Integer command identifiers for network requests: two check commands and key-position fetching.
 */
package com.tencent.tmf.keyboard.net;

/**
 * Description: 网络请求cmd command
 */
public interface NetCmd {
    int CMD_DOUBLE_CHECK = 1010;
    int CMD_WEAK_CHECK = 1009;
    
    int CMD_REQ_KEY_POSITION = 1007;

}
