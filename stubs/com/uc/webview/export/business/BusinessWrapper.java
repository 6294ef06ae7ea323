/* Stand-in for the UC web core (see utility.SetupTask): the set-up of a core shipped as a zip. */
package com.uc.webview.export.business;

import com.uc.webview.export.utility.SetupTask;

public class BusinessWrapper {
    public static SetupTask setup(String key, Object value) {
        return new SetupTask().setup(key, value);
    }
}
