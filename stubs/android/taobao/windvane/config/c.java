/*
 * Stand-in for WindVane (see jsbridge.WVApiPlugin): the app params (b ttid, f appKey, g appSecret,
 * h appTag, i appVersion, l a UC config is given, m UC core on Wi-Fi only, n local files allowed).
 */
package android.taobao.windvane.config;

public class c {
    public String b;
    public String f;
    public String g;
    public String h;
    public String i;
    public boolean l;
    public boolean m;
    public boolean n;
}
