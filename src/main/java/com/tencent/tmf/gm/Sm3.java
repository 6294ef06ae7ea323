/*
 * Computes an SM3 digest in native code. The constructor opens a native context, update feeds
 * message bytes into it, digest finishes and returns the hash, and finalize frees the context. The
 * context is held only as the handle in nativeHandle.
 */
package com.tencent.tmf.gm;

import java.util.concurrent.atomic.AtomicReference;

/**
 * sm3 摘要算法
 *
 */
public class Sm3 extends SmBase {
    /**
     * Zero means there is no native context: either init threw or finalize already freed it. In
     * that state update does nothing and digest returns null.
     */
    private long nativeHandle;

    public Sm3() {
        try {
            nativeHandle = doSm3Init();
        }  catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /** 
     * 添加消息数据
     * @param data
     */
    public void update(byte[] data) {
        try {
            if (nativeHandle != 0) {
                doSm3Update(this.nativeHandle, data);
            }
        }  catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 结束消息，计算消息摘要
     * @return
     */
    public byte[] digest() {
       try {
            if (this.nativeHandle != 0) {
                // The native final step delivers the digest by setting this reference rather than
                // through its return value.
                AtomicReference<byte[]> ref = new AtomicReference<byte[]>();  
                doSm3Final(this.nativeHandle, ref);
                return ref.get();
            }
        }  catch (Throwable e) {
            e.printStackTrace();
        }   
        return null;
    }

    /**
     * Release the native context
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (0 != this.nativeHandle) {
            doSm3Free(this.nativeHandle);
            this.nativeHandle = 0;
        }
    }
    
    private static native long doSm3Init();
    private static native int doSm3Update(long context, byte[] data);
    private static native int doSm3Final(long context, AtomicReference<byte[]> gen_data);
    private static native void doSm3Free(long context); 

}
