package com.tencent.tmf.keyboard.common;

/**
 * Message "what" codes for configuration handlers. Each value must stay distinct, or two messages
 * would be handled as one.
 */
public interface ConfigConst {
    String TAG = "TMF_KEYBOARD";

    /**
     * 按键布局位置 handler msg what
     */
    int CONFIG_MESSAGE_CUSTOM_KEY_POSITION = 1;

    /**
     * 按键布局 handler msg what
     */
    int CONFIG_MESSAGE_CUSTOM_KEY_LAYOUT = 2;

    /**
     * 按键布局位置模型 handler msg what
     */
    int CONFIG_MESSAGE_CUSTOM_KEY_POSITION_MODE = 3;

    /**
     * 按键布局模型 handler msg what
     */
    int CONFIG_MESSAGE_CUSTOM_KEY_LAYOUT_MODE = 4;

    /**
     * 按键布局随机模型频率 handler msg what
     */
    int CONFIG_MESSAGE_CUSTOM_RELAYOUT_FREQUENCY = 5;

    /**
     * 网络帮助类 handler msg
     */
    int CONFIG_NET_HELPER = 6;

}
