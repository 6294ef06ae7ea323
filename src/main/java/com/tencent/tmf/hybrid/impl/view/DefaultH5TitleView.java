/*
 * Builds the default title bar of a hybrid page from an inflated layout. It finds the title texts,
 * divider, back, close and two option-menu buttons. Every click goes through onClick, which turns
 * the view id into a text key and passes it as a ViewClickEvent to the single registered listener.
 * Setters change text, colors, icons and visibility on those cached views. Many interface hooks
 * here do nothing or return null, so callers must tolerate that.
 */
package com.tencent.tmf.hybrid.impl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tmf.hybrid.R;
import com.tencent.tmf.hybrid.internal.event.ViewClickEvent;
import com.tencent.tmf.hybrid.internal.log.TmfLogger;
import com.tencent.tmf.hybrid.ui.IH5TitleViewProvider;
import com.tencent.tmf.hybrid.ui.OptionType;
import com.tencent.tmf.hybrid.ui.ViewOnClickListener;

import org.json.JSONObject;

public class DefaultH5TitleView implements IH5TitleViewProvider, View.OnClickListener {
    private View titleContainer;
    private TextView mainTitle;
    private TextView subTitle;
    private View divider;
    private ImageView leftBackButton;
    private ImageView optionMenu0;
    private ImageView optionMenu1;
    private ImageView closeButton;
    private ViewOnClickListener viewClickListener;

    public DefaultH5TitleView(Context context) {
        View titleView = LayoutInflater.from(context)
                .inflate(R.layout.h5_default_title_view, null, false);
        this.titleContainer = titleView;
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        mainTitle = (TextView) titleContainer.findViewById(R.id.tv_h5_main_title);
        subTitle = (TextView) titleContainer.findViewById(R.id.tv_h5_sub_title);
        divider = titleContainer.findViewById(R.id.view_h5_hor_divider);

        leftBackButton = (ImageView) titleContainer.findViewById(R.id.iv_h5_left_back);
        optionMenu0 = (ImageView) titleContainer.findViewById(R.id.options_menu_0);
        optionMenu1 = (ImageView) titleContainer.findViewById(R.id.options_menu_1);
        closeButton = (ImageView) titleContainer.findViewById(R.id.iv_h5_close_page);
    }

    /**
     * Called from the constructor after bindViews. Calling it again only reassigns this object as
     * listener of the same six views.
     */
    public void setClickListeners() {
        mainTitle.setOnClickListener(this);
        subTitle.setOnClickListener(this);
        leftBackButton.setOnClickListener(this);
        optionMenu1.setOnClickListener(this);
        optionMenu0.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    public void addViewClickListen(ViewOnClickListener listener) {
        TmfLogger.log("add view click listen " + listener);
        // Replaces any earlier listener; only one receives events.
        this.viewClickListener = listener;
    }

    @Override
    public void enableBackButtonBackground(boolean enable) {

    }

    @Override
    public void enableTitleSegControl(boolean enable) {

    }

    @Override
    public int getBackgroundColor() {
        // Requires a ColorDrawable background, such as setBackgroundColor creates; a null or other
        // drawable fails here.
        Drawable background = titleContainer.getBackground();
        return ((ColorDrawable) background).getColor();
    }

    @Override
    public Drawable getContentBgView() {
        return titleContainer.getBackground();
    }

    @Override
    public View getContentView() {
        return titleContainer;
    }

    @Override
    public View getDivider() {
        return divider;
    }

    @Override
    public View getHdividerInTitle() {
        // Returns null, as do getOptionMenuContainer() and getPopAnchor, so callers must check the
        // result.
        return null;
    }

    @Override
    public TextView getMainTitleView() {
        return this.mainTitle;
    }

    @Override
    public View getOptionMenuContainer() {
        return null;
    }

    @Override
    public View getOptionMenuContainer(int type) {
        // A value of 0 selects the first menu button; any other value, negatives included, selects
        // the second.
        if (type == 0) {
            return optionMenu0;
        } else {
            return optionMenu1;
        }
    }

    @Override
    public View getPopAnchor() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return this.subTitle;
    }

    @Override
    public String getTitle() {
        if (mainTitle != null) {
            // Returns the trimmed title text; the empty string comes back only when the title view
            // is absent.
            String nav_text = mainTitle.getText().toString();

            if (nav_text != null) {
                nav_text = nav_text.trim();
            }
            return nav_text;
        }
        return "";
    }

    @Override
    public void initTitleSegControl(JSONObject extraJsonObject) {

    }

    @Override
    public void onClick(View v) {
        TmfLogger.log("default title click ");
        String id = "";
        // Ids are compared in order. A view not listed keeps the empty key and is still forwarded.
        if (v.getId() == com.tencent.tmf.hybrid.R.id.iv_h5_left_back) {
            id = "back_click";
        } else if (v.getId() == com.tencent.tmf.hybrid.R.id.tv_h5_main_title) {
            id = "main_title_click";
        } else if (v.getId() == com.tencent.tmf.hybrid.R.id.tv_h5_sub_title) {
            id = "sub_title_click";
        } else if (v.getId() == com.tencent.tmf.hybrid.R.id.options_menu_0) {
            id = "option_0_click";
        } else if (v.getId() == com.tencent.tmf.hybrid.R.id.options_menu_1) {
            id = "option_1_click";
        } else if (v.getId() == com.tencent.tmf.hybrid.R.id.iv_h5_close_page) {
            id = "close_click";
        }
        TmfLogger.log("default title click " + id);

        // Without a listener, the click is only logged.
        if (this.viewClickListener != null) {
            viewClickListener.onClicked(new ViewClickEvent(id));
        }
    }

    /**
     * Status-bar, theme, search and menu-option hooks like this one have no effect in this default
     * view.
     */
    @Override
    public void openTranslucentStatusBarSupport(int statusHeight) {

    }

    @Override
    public void releaseViewList() {

    }

    @Override
    public void resetTitleColor(int color) {
        // Like setTitleTxtColor, this changes only the main title; the subtitle keeps its color.
        mainTitle.setTextColor(color);
    }

    @Override
    public void setBackCloseBtnImage(String pathName) {

    }

    @Override
    public void setBackgroundAlphaValue(int alpha) {

    }

    @Override
    public void setBackgroundColor(int color) {
        // After this call getBackgroundColor can read the color back, since the background becomes
        // a ColorDrawable.
        titleContainer.setBackgroundColor(color);
    }

    @Override
    public void setBtIcon(Bitmap bt, int titleViewId) {
        // Only the back and close ids are handled. Each is checked separately, and any other id is
        // ignored.
        if (titleViewId == R.id.iv_h5_left_back) {
            leftBackButton.setImageBitmap(bt);
        }
        if (titleViewId == R.id.iv_h5_close_page) {
            closeButton.setImageBitmap(bt);
        }
    }

    @Override
    public void setBtIcon(Drawable bt, int titleViewId) {
        // Same id handling as the Bitmap version, using a drawable instead.
        if (titleViewId == R.id.iv_h5_left_back) {
            leftBackButton.setImageDrawable(bt);
        }
        if (titleViewId == R.id.iv_h5_close_page) {
            closeButton.setImageDrawable(bt);
        }
    }

    @Override
    public void setIconThemeWithColor() {

    }

    @Override
    public void setImgTitle(Bitmap image) {

    }

    @Override
    public void setImgTitle(Bitmap image, String text) {

    }

    @Override
    public void setOptionMenu(String option, JSONObject jsOption) {

    }

    @Override
    public void setOptionMenu(JSONObject jsOption) {

    }

    @Override
    public void setOptionType(OptionType option) {

    }

    @Override
    public void setOptionType(OptionType option, int style, boolean showVipIcon) {

    }

    @Override
    public View setTitleBarSearch(Bundle arg) {
        return null;
    }

    @Override
    public void setTitleColorBlueTheme() {

    }

    @Override
    public void setTitleColorWhiteTheme() {

    }

    @Override
    public void setSubTitle(String title) {
        subTitle.setText(title);
    }

    @Override
    public void setTitle(String title) {
        mainTitle.setText(title);
    }

    @Override
    public void setTitleTxtColor(int color) {
        mainTitle.setTextColor(color);
    }

    @Override
    public void setTitleView(View view) {
        // Only the container reference changes. The cached title, button and divider fields and
        // their click listeners still belong to the inflated layout, while the background getters
        // and getContentView read the new view.
        this.titleContainer = view;
    }

    @Override
    public void showBackButton(boolean visible) {
        // INVISIBLE keeps the button's space in the layout instead of removing it.
        leftBackButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showBackHome(boolean visible) {

    }

    @Override
    public void showCloseButton(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showOptionMenu(boolean visible) {
        // Both option buttons are shown or hidden together.
        optionMenu0.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        optionMenu1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showTitleDisclaimer(boolean showDisclaimer) {

    }

    @Override
    public void showTitleLoading(boolean visible) {

    }

    @Override
    public void switchToBlueTheme() {

    }

    @Override
    public void switchToTitleBar() {

    }

    @Override
    public void switchToWhiteTheme() {

    }
}
