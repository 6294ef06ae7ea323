/*
 * Factory for the default page views. Each call builds a new DefaultH5ContentView, which creates
 * its own web view, or a new DefaultH5TitleView; nothing is cached or shared between calls.
 */
package com.tencent.tmf.hybrid.impl.view;

import android.content.Context;

import com.tencent.tmf.hybrid.ui.IH5ContentViewProvider;
import com.tencent.tmf.hybrid.ui.IH5TitleViewProvider;
import com.tencent.tmf.hybrid.ui.IH5ViewProvider;

public class DefaultH5ViewProvider implements IH5ViewProvider {

    @Override
    public IH5ContentViewProvider createH5ContentView(Context context) {
        return new DefaultH5ContentView(context);
    }

    @Override
    public IH5TitleViewProvider createTitleView(Context context) {
        return new DefaultH5TitleView(context);
    }
}
