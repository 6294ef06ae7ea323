/* Stand-in for ZCache (see com.taobao.zcache.ZCache): where its config comes from. */
package com.taobao.zcache.config;

public enum ConfigOrigin {
    MTOP
}
