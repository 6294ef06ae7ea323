/*
 * Stand-in for XPopup, a popup library that no registry serves: a confirm popup is an Android
 * dialog with the layout it is bound to (views tv_title, tv_content, tv_cancel, tv_confirm).
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private int maxWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** The cancel text comes before the confirm text; isHideCancel leaves only the confirm button. */
        public ConfirmPopupView asConfirm(String title, String content, String cancelText, String confirmText,
                OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopupView(context, maxWidth, new String[] {title, content, cancelText, confirmText},
                    confirmListener, cancelListener, isHideCancel);
        }
    }
}
