/*
 * Factory, extended by CustomViewProvider, that builds the title and H5 content view providers
 * from a Context.
 */
package com.tencent.tmf.hybrid.ui;

import android.content.Context;

/**
 *
 *  自定义View 实现接口类
 */
public interface IH5ViewProvider {

    IH5TitleViewProvider createTitleView(Context context);

    IH5ContentViewProvider createH5ContentView(Context context);

}
