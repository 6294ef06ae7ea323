/*
 * Callback receiving an error code with the key-position provider.
 */
package com.tencent.tmf.keyboard.config;

public interface IKeyPositionDataChangeCallback extends IRelayoutKeyboardHelper {

    void provideKeyPosition(int errorCode, AbstractKeyPositionProvider keyPositionProvider);


}
