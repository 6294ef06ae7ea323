package com.tencent.tmf.keyboard.component.text;

import java.util.List;

/**
 * 可编辑接口，主要定义可编辑文本IText所必须具备的操作
 *
 */
public interface IEditable <T> {

    /**
     * 插入字符片段
     */
    IEditable insert(int pos, List<T> dst, int dstBegin, int dstEnd);

    /**
     * 追加字符片段
     */
    IEditable append(List<T> dst, int dstBegin, int dstEnd);

    /**
     * 删除指定位置上的片段
     */
    IEditable delete(int begin, int end);

    /**
     * 添加可编辑元素
     */
    IEditable insert(int pos, T text);

    /**
     * 添加可编辑元素
     */
    IEditable append(T text);

    /**
     * 在指定位置上替换为指定对象内容
     *
     * @param begin   替换开始的位置
     * @param end     替换结束的位置
     * @param replace 用于替换指定起始与结束位置的可编辑文本
     */
    IEditable replace(int begin, int end, List<T> replace);

    /**
     * 在指定位置上替换为指定对象指定范围内部的内容
     *
     * @param begin      替换开始的位置
     * @param end        替换结束的位置
     * @param replace    用于替换指定起始与结束位置的可编辑文本
     * @param repBegin   替换文本起始的位置
     * @param repEnd     替换文本结束的位置
     */
    IEditable replace(int begin, int end, List<T> replace, int repBegin, int repEnd);

    /**
     * 删除末尾一个字符
     */
    IEditable delete();

    /**
     * 清空文本
     */
    void clear();
}
