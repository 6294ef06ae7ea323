/*
 * Shows a key's press preview in a non-touchable PopupWindow sized to the key and placed from the
 * bottom of the anchor view's window. All timing runs through one main-looper handler. The first
 * press shows the popup at once, and moves while it is open are applied after 100 ms. A release
 * hides it 70 ms later unless another press cancels that hide first. Subclasses supply the content
 * through setContentView and fill it in updatePreviewText.
 */
package com.tencent.tmf.keyboard.component.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.tmf.keyboard.log.L;
import com.tencent.tmf.keyboard.utils.Tools;

/**
 * Key点击反馈抽象类
 */
public abstract class KeyItemPreview implements IKeyItemPreview {
    private static final int MSG_REMOVE_PREVIEW = 2;
    private static final int MSG_SHOW_PREVIEW = 1;
    /**
     * Delays are in milliseconds.
     */
    private static final int DELAY_BEFORE_PREVIEW = 100;
    private static final int DELAY_AFTER_PREVIEW = 70;

    private PopupWindow mPreviewWindow;
    private View mContentView = null;
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    private final Handler mMainHandler;
    private View mAnchorView;
    /**
     * Physical screen height minus display height, computed once in the constructor and added to
     * every popup y.
     */
    private int mNaviBarHeight;

    private int mKeyWidth = 0;
    private int mKeyHeight = 0;

    public KeyItemPreview(final Context context, final View anchor) {
        this(context);
        mAnchorView = anchor;
    }

    private void showKey(final int x, final int y) {
        if (mContentView == null) {
            return;
        }
        // Popup size is the key size plus the content view's padding; for example, an 80x100 key
        // with 10px padding on each side gives a 100x120 popup. The measured size is only logged.
        int popupWidth = mKeyWidth + mContentView.getPaddingLeft() + mContentView.getPaddingRight();
        L.info("mContentView.getMeasuredWidth = " + mContentView.getMeasuredWidth() + " mKeyWidth = " + mKeyWidth + " mContentView.getPaddingLeft = " + mContentView.getPaddingLeft() + " mContentView.getPaddingRight = " + mContentView.getPaddingRight()
                + " popupWidth = " + popupWidth);
        int popupHeight = mKeyHeight + mContentView.getPaddingTop() + mContentView.getPaddingBottom();
        L.info("mContentView.getMeasuredHeight = " + mContentView.getMeasuredHeight() + " mKeyHeight = " + mKeyHeight + " mContentView.getPaddingTop = " + mContentView.getPaddingTop() + " mContentView.getPaddingBottom = "
                + mContentView.getPaddingBottom() + " popupHeight = " + popupHeight);

        int popupX = x - mOffsetX;
        int popupY = y + mOffsetY + mNaviBarHeight;

        // An open popup is moved and resized in place instead of being dismissed and shown again.
        if (mPreviewWindow.isShowing()) {
            mPreviewWindow.update(popupX, popupY, popupWidth, popupHeight);
        } else {
            mPreviewWindow.setWidth(popupWidth);
            mPreviewWindow.setHeight(popupHeight);
            mPreviewWindow.showAtLocation(mAnchorView, Gravity.BOTTOM, popupX, popupY);
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            mPreviewWindow.dismiss();
        }
        // Clearing every pending message keeps a delayed show from reopening the popup after
        // dismissal.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    // 判断窗口是否显示
    public boolean isShowing() {
        return mPreviewWindow.isShowing();
    }

    @Override
    public void onReleaseKey() {
        // A delayed move still pending is dropped, so it cannot reopen or shift the popup after
        // the release.
        mMainHandler.removeMessages(MSG_SHOW_PREVIEW);
        if (isShowing()) {
            mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(MSG_REMOVE_PREVIEW), DELAY_AFTER_PREVIEW);
        }
    }

    public void setAnimationStyle(final int animStyle) {
        mPreviewWindow.setAnimationStyle(animStyle);
    }

    // 设置 preview 需要显示的内容view
    public final void setContentView(final View contentView) {
        mContentView = contentView;
        mPreviewWindow.setContentView(mContentView);
        mPreviewWindow.setBackgroundDrawable(null);
    }

    // x轴y轴 偏移位置
    public void setOffset(final int x, final int y) {
        mOffsetX = x;
        mOffsetY = y;
    }


    public KeyItemPreview(final Context context) {
        mPreviewWindow = new PopupWindow(context);
        // Not touchable, so touches pass through to the window underneath and the keyboard keeps
        // receiving them.
        mPreviewWindow.setTouchable(false);
        mMainHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SHOW_PREVIEW:
                        showKey(msg.arg1, msg.arg2);
                        break;
                    case MSG_REMOVE_PREVIEW:
                        mPreviewWindow.dismiss();
                        break;
                }
            }
        };
        mNaviBarHeight = Tools.getPhysicalScreenHeight(context) - Tools.getScreeDisplayHeight(context);
    }

    @Override
    public abstract void updatePreviewText(String text);


    @Override
    public final void showPreview(View view, final float x, final float y, float width, float height) {
        mKeyWidth = (int) width;
        mKeyHeight = (int) height;
        // A hide still pending from the previous key would close the preview of this one.
        mMainHandler.removeMessages(MSG_REMOVE_PREVIEW);
        // 已显示时延时更新位置
        if (!isShowing()) {
            showKey((int) x, (int) y);
        } else {
            // mKeyWidth and mKeyHeight are already updated, so the delayed showKey reads the
            // latest key's size; only the position is deferred.
            mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(MSG_SHOW_PREVIEW, (int) x, (int) y), DELAY_BEFORE_PREVIEW);
        }
    }
}
