/*
 * Decrypts SM4 ciphertext through the Bouncy Castle JCE provider, in CBC or ECB mode. Both entry
 * points go through decrypt, which builds the cipher and picks an init with or without an IV. It
 * turns any security or runtime failure, such as a wrong key length or bad padding, into ret -1.
 */
package com.tencent.tmf.gm;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SM4 decryption with PKCS#7 padding: ret 0 and the plain bytes, or ret -1 and no data.
 */
public class Sm4 {
    /**
     * This one provider object is passed straight to every Cipher.getInstance call, so the lookup
     * doesn't rely on the providers registered with Security.
     */
    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    public static SmBase.SmResult sm4DecryptCBC(byte[] key, byte[] iv, byte[] data) {
        return decrypt("SM4/CBC/PKCS5Padding", key, iv, data);
    }

    public static SmBase.SmResult sm4DecryptECB(byte[] key, byte[] data) {
        return decrypt("SM4/ECB/PKCS5Padding", key, null, data);
    }

    private static SmBase.SmResult decrypt(String transformation, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(transformation, PROVIDER);
            SecretKeySpec keySpec = new SecretKeySpec(key, "SM4");
            // A null iv selects the init without parameters, which is how the ECB path calls it.
            if (iv == null) {
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            }
            return new SmBase.SmResult(0, cipher.doFinal(data));
        } catch (GeneralSecurityException | RuntimeException e) {
            return new SmBase.SmResult(-1, null);
        }
    }
}
