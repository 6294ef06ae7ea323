/*
 * Defines the press-feedback popup a keyboard view drives: show it at a key, change its text,
 * release it and dismiss it.
 */
package com.tencent.tmf.keyboard.component.preview;

import android.view.View;

/**
 * 键盘Key点击反馈接口
 *
 */
public interface IKeyItemPreview {
    public void onReleaseKey();

    public void showPreview(View view, final float x, final float y, float width, float height);

    public void updatePreviewText(final String text);

    public void dismiss();

}
