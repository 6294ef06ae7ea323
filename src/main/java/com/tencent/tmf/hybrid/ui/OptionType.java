package com.tencent.tmf.hybrid.ui;

/**
 *
 * 针对 WebView 界面右上角显示图标的预定义类型
 */
public enum OptionType {
    /**
     * 图标
     */
    ICON,
    /**
     * 文字
     */
    TEXT,
    /**
     * 使用图标，点击后显示弹出选项
     */
    MENU
}
