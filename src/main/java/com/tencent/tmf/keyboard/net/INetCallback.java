/*
 * Single-method callback that receives the typed response when a network call ends.
 */
package com.tencent.tmf.keyboard.net;

public interface INetCallback<T> {

    void onNetEnd(T resp);
}
