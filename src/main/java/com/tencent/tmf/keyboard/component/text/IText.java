package com.tencent.tmf.keyboard.component.text;

/**
 * 文本接口
 */
public interface IText {
    /**
     * 获取字符长度
     */
    int length();

    /**
     * 获取字符串
     */
    String getText();



}
