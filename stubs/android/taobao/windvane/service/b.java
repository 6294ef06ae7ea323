/* Stand-in for WindVane (see jsbridge.WVApiPlugin): a listener's answer (a handled, b its value). */
package android.taobao.windvane.service;

public class b {
    public boolean a;
    public Object b;

    public b(boolean handled) {
        a = handled;
    }

    public b(boolean handled, Object value) {
        a = handled;
        b = value;
    }
}
