package com.tencent.tmf.keyboard.config;

/**
 * Description: 支持用户配置是否打乱源数据
 */
public interface IShuffleKeyPosition {

    /**
     *
     * 按键盘类型设置是否打乱按键位置
     *
     * @param keyboardType 输入法类型
     * @param shuffleData  是否打乱一些按键的坐标信息
     *
     */
    void doShuffle(int keyboardType, boolean shuffleData);
}
