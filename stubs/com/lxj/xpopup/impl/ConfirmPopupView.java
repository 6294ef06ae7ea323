/* Stand-in for XPopup (see com.lxj.xpopup.XPopup): a confirm popup. */
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {
    private final Context context;
    private final int maxWidth;
    private final String[] texts;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;
    private int layoutId;

    public ConfirmPopupView(Context context, int maxWidth, String[] texts, OnConfirmListener confirmListener,
            OnCancelListener cancelListener, boolean isHideCancel) {
        this.context = context;
        this.maxWidth = maxWidth;
        this.texts = texts;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    public ConfirmPopupView bindLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public ConfirmPopupView show() {
        Dialog dialog = new Dialog(context);
        // If bindLayout was never called, layoutId is still 0 and inflating fails here, whereas
        // XPopup falls back to its own built-in confirm layout.
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        String[] ids = {"tv_title", "tv_content", "tv_cancel", "tv_confirm"};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(context.getResources().getIdentifier(ids[i], "id", context.getPackageName()));
            views[i].setText(texts[i]);
        }
        views[2].setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        views[2].setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        views[3].setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        dialog.setContentView(root);
        dialog.show();
        if (maxWidth > 0) {
            dialog.getWindow().setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }
}
