/* Stand-in for the TMF cipher module, which no registry serves: hands on to color.AESFileDecryptor. */
package com.tencent.tmf.cipher.api;

import java.io.File;

public class AESCipher {
    public static boolean decryptFile(File source, File target, byte[] key) {
        return color.AESFileDecryptor.decrypt(source, target, key);
    }
}
