package com.tencent.tmf.hybrid.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Title bar contract. The int index parameters of getOptionMenuContainer(int) and setBtIcon pick a
 * right-side button. Two setOptionType overloads exist; the longer one also takes an icon resource
 * id and whether to hide the default icon.
 */
public interface IH5TitleViewProvider {

    /**
     * 设置title-bar为全屏.
     * @param color the color
     */
    void openTranslucentStatusBarSupport(int color);


    /**
     * 获取内容背景
     */
    Drawable getContentBgView();

    View getContentView();

    /**
     * 获取标题栏中的分割线 view
     */
    View getHdividerInTitle();

    /**
     * 获取顶部主标题View
     */
    TextView getMainTitleView();

    /**
     * 获取顶部副标题View
     */
    TextView getSubTitleView();

    /**
     * 获取 titleview 的右侧按钮容器
     */
    View getOptionMenuContainer();

    /**
     * 获取顶部标题栏右侧按钮容器view
     * @param index 按钮索引
     */
    View getOptionMenuContainer(int index);

    View getDivider();

    View getPopAnchor();

    /**
     * Sets title.
     *
     * @param title the title
     */
    void setTitle(String title);

    /**
     * 设置副标题
     * @param subTitle 副标题
     */
    void setSubTitle(String subTitle);

    /**
     * Counterpart to setTitle(String), returning the main title text.
     */
    String getTitle();
    /**
     * Sets title view.
     *
     * @param titleView the title view
     */
    void setTitleView(View titleView);

    /**
     * 设置标题栏背景颜色
     *
     * @param color the color
     */
    void setBackgroundColor(int color);

    /**
     * Gets background color.
     * @return the background color
     */
    int getBackgroundColor();

    /**
     * 更改标题栏颜色
     * @param titleBarColor the title bar color
     */
    void resetTitleColor(int titleBarColor);
    /**
     * 逐渐显示titlebar  0-255 透明到不透明
     *
     * @param value the value
     */
    void setBackgroundAlphaValue(int value);

    /**
     * Release view list.
     */
    void releaseViewList();
    /**
     * Set option type.
     *
     * @param menuType the menu type
     */
    void setOptionType(OptionType menuType);

    /**
     * set option type for H5
     * @param menuType the menu type
     * @param iconResId the icon res id
     * @param hideDefIcon whether to hide the default icon
     */
    void setOptionType(OptionType menuType, int iconResId, boolean hideDefIcon);


    /**
     * Takes the icon as a name String, unlike the resource-id and Bitmap icon setters elsewhere in
     * this interface.
     */
    void setBackCloseBtnImage(String iconName);

    /**
     * 设置标题栏搜索
     * @param bundle the bundle
     * @return the view
     */
    View setTitleBarSearch(Bundle bundle);

    /**
     * 给标题栏按钮添加点击事件
     * @param ViewOnClickListener the View On Click Listener
     */
    void addViewClickListen(ViewOnClickListener ViewOnClickListener);
    /**
     * Show title loading.
     *
     * @param isload the isload
     */
    void showTitleLoading(boolean isload);

    /**
     * Show title disclaimer.
     *
     * @param istip the istip
     */
    void showTitleDisclaimer(boolean istip);

    /**
     * Show close button.
     *
     * @param isshow the isshow
     */
    void showCloseButton(boolean isshow);

    /**
     * Show back home.
     *@param isshow the isshow
     */
    void showBackHome(boolean isshow);

    /**
     * 是否显示标题/副标题左边后退按钮
     * @param isshow the isshow
     */
    void showBackButton(boolean isshow);

    /**
     * 是否显示右侧按钮
     * @param isshow the isshow
     */
    void showOptionMenu(boolean isshow);

    /**
     * Sets icon theme with color.
     */
    void setIconThemeWithColor();

    /**
     * 切换全白皮肤
     */
    void switchToWhiteTheme();

    /**
     * Enable back button background.
     *@param isimportant the isimportant
     */
    void enableBackButtonBackground(boolean isimportant);

    /**
     * Enable title seg control.
     *
     * @param enable  the enable
     */
    void enableTitleSegControl(boolean enable);

    /**
     * Switch to title bar.
     */
    void switchToTitleBar();

    /**
     * Drawable overload of setBtIcon. arg is the button index position, the same as in the Bitmap
     * overload below.
     */
    void setBtIcon(Drawable drawable,int arg);
    /**
     * 设置 按钮图片
     * @param bitmap 图片
     * @param arg index 位置
     */
    void setBtIcon(Bitmap bitmap,int arg);
    /**
     * 切换全蓝皮肤
     */
    void switchToBlueTheme();
    /**
     * 切换标题栏白色主题
     *
     * */
    void setTitleColorWhiteTheme();
    /**
     * 切换标题栏蓝色主题
     */
    void setTitleColorBlueTheme();
    /**
     * 设置文字颜色
     *
     * @param str the str
     */
    void setTitleTxtColor(int str);
    /**
     * 在顶部标题栏设置图片
     * @param bitmap the bitmap

     */
    void setImgTitle(Bitmap bitmap);

    /**
     * 在顶部标题栏设置图片
     * @param bitmap the bitmap
     * @param str    the str   标题名
     */
    void setImgTitle(Bitmap bitmap, String str);


    /**
     * 初始化标题分段控件
     */
    void initTitleSegControl(JSONObject jsonObject);

    /**
     * 设置头部右侧更多 中每个条目
     * @param jsonObject the json object  json格式
     */
    void setOptionMenu(JSONObject jsonObject);

    /**
     * Variant of setOptionMenu(JSONObject) that also takes a name alongside the JSON item data.
     */
    void setOptionMenu(String name, JSONObject jsonObject);

}
