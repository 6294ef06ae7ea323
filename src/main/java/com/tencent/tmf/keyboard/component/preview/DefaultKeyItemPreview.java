/*
 * Provides the stock key preview: a TextView inflated from a layout and shown through the
 * KeyItemPreview popup logic. It is shifted vertically by 5dp, has no animation, and its text is
 * replaced with each pressed key's label.
 */
package com.tencent.tmf.keyboard.component.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.utils.Tools;

/**
 * 默认的Key按下后的预览窗口实现
 *
 */
public class DefaultKeyItemPreview extends KeyItemPreview {
    private TextView mText = null;

    public DefaultKeyItemPreview(final Context context, final View anchor) {
        super(context, anchor);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflate != null) {
            // Inflating with a null root means the layout's root must itself be a TextView, and
            // its XML layout params are not applied.
            mText = (TextView) inflate.inflate(R.layout.default_key_preview_layout, null);
        } else {
            mText = (TextView) LayoutInflater.from(context).inflate(R.layout.default_key_preview_layout, null);
        }
        setContentView(mText);
        setOffset(0, Tools.dip2px(context, 5.0f));
        setAnimationStyle(0);
    }

    @Override
    public void updatePreviewText(final String text) {
        mText.setText(text);
    }
}
