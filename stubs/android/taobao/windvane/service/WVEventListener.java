/* Stand-in for WindVane (see jsbridge.WVApiPlugin): a listener of the host's events. */
package android.taobao.windvane.service;

public interface WVEventListener {
    b onEvent(int id, a event, Object... args);
}
