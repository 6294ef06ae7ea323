/*
 * Keeps an ordered list of text nodes behind a ReentrantLock and enforces an optional cap on how
 * many nodes it holds. Every append, insert and delete overload passes its work to the
 * five-argument replace, which chooses between deletion, capped insertion, and replacement that
 * keeps or shrinks the size. getText joins the nodes' toString output and skips nulls.
 * setLimitCount trims existing content when the new cap falls below the current size.
 */
package com.tencent.tmf.keyboard.component.text;

import com.tencent.tmf.keyboard.exception.InputListRangeException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 文本记录器
 *
 * @param <T> 节点对象类型（可见节点）
 */
class TextRecorder<T> implements IEditable<T>, IText {
    /** 可编辑内容容器 */
    private final ArrayList<T> mList = new ArrayList<>();
    /**
     * Guards every read and write of mList.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    /** 默认无输入上限 */
    private int mInputLimitedCount = Integer.MAX_VALUE;

    /**
     * 判断能否追加(插入)节点
     *
     * @return true 不可以，false 可以
     */
    private boolean canNotAppend() {
        // True once the node count has reached the cap; with the default Integer.MAX_VALUE this
        // stays false.
        return size() >= mInputLimitedCount;
    }

    /**
     * @return 获取文本末尾位置游标
     */
    private int getEndIndex() {
        mLock.lock();

        // Index of the last node, or 0 for an empty list, so delete() then removes the empty range
        // 0..0 and does nothing.
        int index = mList.isEmpty() ? 0 : mList.size() - 1;

        mLock.unlock();

        return index;
    }

    /** @return 文本节点集合大小 */
    private int size() {
        mLock.lock();
        final int length = mList.size();
        mLock.unlock();
        return length;
    }

    @Override
    public IEditable append(T source) {
        if (source == null) {
            return this;
        }

        ArrayList<T> array = new ArrayList<>();
        array.add(source);

        int length = size();

        // Inserting at index size() with the one-element source range 0..1 adds the node at the
        // end, still subject to the cap.
        replace(length, length, array, 0, 1);

        return this;
    }

    @Override
    public IEditable append(List<T> list, int startIdx, int endIdx) {
        int length = size();

        replace(length, length, list, startIdx, endIdx);

        return this;
    }

    @Override
    public void clear() {
        mLock.lock();
        mList.clear();
        mLock.unlock();
    }

    @Override
    public IEditable delete() {
        int startIndex = getEndIndex();
        int length = size();

        // Removes the range size-1..size, which is the last node; for 3 nodes that is range 2..3.
        replace(startIndex, length, null, 0, 0);

        return this;
    }

    @Override
    public IEditable delete(int startIndex, int endIndex) {
        replace(startIndex, endIndex, null, 0, 0);
        return this;
    }

    @Override
    public String getText() {
        StringBuilder stringBuilder = new StringBuilder();
        mLock.lock();
        for (T text : mList) {
            if (text == null) {
                continue;
            }
            stringBuilder.append(text.toString());
        }
        mLock.unlock();
        return stringBuilder.toString();
    }

    @Override
    public IEditable insert(int startIndex, T source) {
        if (source == null) {
            return this;
        }

        ArrayList<T> sourceArray = new ArrayList<>();
        sourceArray.add(source);

        replace(startIndex, startIndex, sourceArray, 0, 1);

        return this;
    }

    @Override
    public IEditable insert(int startIndex, List<T> source, int startIdx, int endIdx) {
        replace(startIndex, startIndex, source, startIdx, endIdx);
        return this;
    }

    @Override
    public int length() {
        return size();
    }

    @Override
    public IEditable replace(int startIndex, int endIndex, List<T> list) {
        replace(startIndex, endIndex, list, 0, list.size());
        return this;
    }

    /**
     * @param startIndex 起始索引
     * @param endIndex   结束索引
     * @param list       文本节点列表
     * @param startIdx   截取 list 起始索引
     * @param endIdx     截取 list 结束索引
     * @return 当前文本容器
     */
    @Override
    public IEditable replace(int startIndex, int endIndex, List<T> list, int startIdx, int endIdx) {

        // A null or empty source means pure deletion of startIndex..endIndex, and the source range
        // arguments are ignored.
        if (list == null || list.isEmpty()) {

            mLock.lock();
            try {
                mList.subList(startIndex, endIndex).clear();
            } finally {
                mLock.unlock();
            }

        } else if (startIndex == endIndex) {
            if (canNotAppend()) {
                return this;
            }

            // Insertion is clipped to the room left under the cap: with a cap of 5, 3 nodes held
            // and a source range 0..4, space is 2, so endIdx becomes 2 and only two nodes are
            // added.
            int space = mInputLimitedCount - size();

            int sourceCount = endIdx - startIdx;

            endIdx = sourceCount > space ? startIdx + space : endIdx;

            list = list.subList(startIdx, endIdx);

            mLock.lock();
            try {
                mList.addAll(startIndex, list);
            } finally {
                mLock.unlock();
            }

        } else {
            //总替换数不能大于总容量
            final int replaceCount = endIndex - startIndex;
            // The source range may not exceed the removed range, so a replacement never grows the
            // node count; this is why this branch does not consult the cap.
            if (replaceCount > size()) {
                throw new InputListRangeException();
            }
            //替换源数量不能大于被替换的数量
            final int replaceSourceCount = endIdx - startIdx;
            if (replaceSourceCount > replaceCount) {
                throw new InputListRangeException();
            }

            //替换源数量不能大于原始数据量
            if (replaceSourceCount > list.size()) {
                throw new InputListRangeException();
            }
            list = list.subList(startIdx, endIdx);

            mLock.lock();
            try {
                // Removal must come before addAll so the new nodes land at startIndex in place of
                // the removed ones.
                mList.subList(startIndex, endIndex).clear();
                mList.addAll(startIndex, list);
            } finally {
                mLock.unlock();
            }
        }
        return this;
    }

    /**
     * 设置输入总数量
     *
     * @param limitCount 设置可以输入数量
     */
    public void setLimitCount(int limitCount) {
        mInputLimitedCount = limitCount;

        // Trims only when the size is at or above the new cap; for 7 nodes and a cap of 5, the
        // first five are kept and the last two are dropped.
        if (canNotAppend()) {
            mLock.lock();
            if (mList.size() > mInputLimitedCount) {
                ArrayList<T> totalArray = new ArrayList<T>(mList.subList(0, mInputLimitedCount));

                mList.clear();
                mList.addAll(totalArray);
            }
            mLock.unlock();
        }
    }
}
