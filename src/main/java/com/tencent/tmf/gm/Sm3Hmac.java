/*
 * Computes an SM3-based HMAC in native code with the key given to the constructor. It follows the
 * same open, update, digest and free sequence as Sm3, using its own native entry points. The
 * native context is tracked only by nativeHandle and is released in finalize.
 */
package com.tencent.tmf.gm;

import java.util.concurrent.atomic.AtomicReference;

public class Sm3Hmac extends SmBase {
    /**
     * Stays zero if the key setup throws; in that case update is skipped and digest returns null.
     */
    private long nativeHandle;

    public Sm3Hmac(byte[] key) {
        try {
            nativeHandle = doSm3HmacInit(key);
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
                doSm3HmacUpdate(this.nativeHandle, data);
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
                AtomicReference<byte[]> ref = new AtomicReference<byte[]>();  
                doSm3HmacFinal(this.nativeHandle, ref);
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
        // The zero check frees the context at most once, and resetting the handle makes later
        // calls see no context.
        if (0 != this.nativeHandle) {
            doSm3HmacFree(this.nativeHandle);
            this.nativeHandle = 0;
        }
    }
   
    private static native long doSm3HmacInit(byte[] key);
    private static native int doSm3HmacUpdate(long context, byte[] data);
    private static native int doSm3HmacFinal(long context, AtomicReference<byte[]> gen_data);
    private static native void doSm3HmacFree(long context); 
}
