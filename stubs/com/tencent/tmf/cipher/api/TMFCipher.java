/*
 * Stand-in for the TMF cipher module, which no registry serves. It needs no setup here: its one
 * called job, AES file decryption, is the base layer's own color.AESFileDecryptor.
 */
package com.tencent.tmf.cipher.api;

import android.content.Context;

public class TMFCipher {
    public static void init(Context context) {
    }
}
