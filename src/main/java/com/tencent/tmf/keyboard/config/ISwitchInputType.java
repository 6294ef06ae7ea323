package com.tencent.tmf.keyboard.config;

import com.tencent.tmf.keyboard.common.KeyboardInputType;

/**
 * Description: 支持用户主动动态切换输入法类型
 */
public interface ISwitchInputType {

    /**
     *
     * 设置输入法类型判定
     *
     * @param inputType 输入法类型
     */
    boolean setInputType(KeyboardInputType inputType);


}
