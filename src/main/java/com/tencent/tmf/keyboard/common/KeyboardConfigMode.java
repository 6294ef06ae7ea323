/*
 * Codes for the keyboard configuration source: default, online, or custom.
 */
package com.tencent.tmf.keyboard.common;

public interface KeyboardConfigMode {
    int CONFIG_MODE_DEFAULT = 1;
    int CONFIG_MODE_ONLINE = 2;
    int CONFIG_MODE_CUSTOM = 3;
}
