/* Stand-in for WindVane (see jsbridge.WVApiPlugin): the UC param (a context, b keys, i start mode). */
package android.taobao.windvane.extra.a;

import android.content.Context;

public class b {
    public Context a;
    public String[] b;
    public int i;
}
