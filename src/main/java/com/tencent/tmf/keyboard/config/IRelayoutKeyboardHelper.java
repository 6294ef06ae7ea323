/*
 * Single-method hook that asks the implementer to lay the keyboard out again.
 */
package com.tencent.tmf.keyboard.config;

public interface IRelayoutKeyboardHelper {


    void doRelayout();
}
