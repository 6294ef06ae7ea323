/*
 * Single-method callback that receives a context byte array and a code string.
 */
package com.tencent.tmf.keyboard.api;

public interface IInputCompleteListener {
    void onComplete(byte[] context, String code);
}
