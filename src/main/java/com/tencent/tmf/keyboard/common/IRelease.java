/*
 * Single-method contract for objects that free held resources on demand.
 */
package com.tencent.tmf.keyboard.common;

public interface IRelease {
    void release();
}
