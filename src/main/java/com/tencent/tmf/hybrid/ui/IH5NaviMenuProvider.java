/*
 * Menu contract pairing a settable list with an item count and per-position item views.
 */
package com.tencent.tmf.hybrid.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IH5NaviMenuProvider {

    void setList(List<Object> list);

    int getListCount();

    View getItemView(int position, ViewGroup parent);
}
