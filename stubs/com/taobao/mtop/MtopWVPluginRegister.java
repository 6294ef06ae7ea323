/*
 * Stand-in for the Mtop gateway's WindVane plug-in: the gateway is a server that is not here, so
 * registering adds no plug-in.
 */
package com.taobao.mtop;

public class MtopWVPluginRegister {
    public static void register() {
    }
}
