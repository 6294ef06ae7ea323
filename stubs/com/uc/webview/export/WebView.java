/* Stand-in for the UC web core (see utility.SetupTask): the core in use, 3 UC once set up, else 2 the system's. */
package com.uc.webview.export;

import com.uc.webview.export.utility.SetupTask;

public class WebView {
    public static int getCoreType() {
        return SetupTask.getTotalLoadedUCM() != null ? 3 : 2;
    }
}
