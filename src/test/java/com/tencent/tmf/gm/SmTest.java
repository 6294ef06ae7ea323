/*
 * Checks Sm3 hashing, Sm3Hmac and Sm4 decryption against fixed hex vectors and against
 * BouncyCastle as a reference. The sm3 helper feeds several parts into one digest, so input split
 * across updates has to hash the same as the whole input.
 */
package com.tencent.tmf.gm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class SmTest {

    /**
     * Each part goes through update in order before a single digest call, so the result covers
     * their concatenation.
     */
    private static byte[] sm3(byte[]... parts) {
        Sm3 sm3 = new Sm3();
        for (byte[] part : parts) {
            sm3.update(part);
        }
        return sm3.digest();
    }

    @Test
    public void sm3GivesTheStandardsVectors() {
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                Hex.toHexString(sm3("abc".getBytes(StandardCharsets.US_ASCII))));
        // 16 repeats of abcd make 64 bytes, exactly one SM3 block; splitting them 10 and 54 checks
        // that update carries partial input across calls.
        byte[] abcd = "abcd".repeat(16).getBytes(StandardCharsets.US_ASCII);
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732",
                Hex.toHexString(sm3(Arrays.copyOf(abcd, 10), Arrays.copyOfRange(abcd, 10, 64))));
    }

    @Test
    public void sm3HmacMatchesHmacOverSm3ForShortAndLongKeys() {
        byte[] data = "message to authenticate".getBytes(StandardCharsets.UTF_8);
        // A 3-byte key and a 100-byte key; 100 exceeds SM3's 64-byte block, so HMAC must hash that
        // key first, covering both key paths.
        for (byte[] key : new byte[][] {"key".getBytes(StandardCharsets.UTF_8), new byte[100]}) {
            HMac reference = new HMac(new SM3Digest());
            reference.init(new KeyParameter(key));
            reference.update(data, 0, data.length);
            // SM3 output is 32 bytes.
            byte[] expected = new byte[32];
            reference.doFinal(expected, 0);
            Sm3Hmac hmac = new Sm3Hmac(key);
            hmac.update(data);
            assertArrayEquals(expected, hmac.digest());
        }
    }

    @Test
    public void sm4DecryptsCbcAndEcbAndRefusesAWrongKey() throws Exception {
        byte[] key = Hex.decode("0123456789abcdeffedcba9876543210");
        byte[] iv = Hex.decode("000102030405060708090a0b0c0d0e0f");
        Cipher ecb = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"));
        // The 16-byte key is encrypted as its own plaintext; PKCS5 adds a full padding block, so
        // ecbText is 32 bytes and only the first block is compared with the vector.
        byte[] ecbText = ecb.doFinal(key);
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(ecbText, 0, 16));
        Cipher cbc = Cipher.getInstance("SM4/CBC/PKCS5Padding", new BouncyCastleProvider());
        cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"), new IvParameterSpec(iv));
        byte[] plain = "key positions".getBytes(StandardCharsets.UTF_8);

        assertArrayEquals(key, Sm4.sm4DecryptECB(key, ecbText).data);
        // SmResult carries a ret code with the data, and ret 0 marks success.
        SmBase.SmResult cbcResult = Sm4.sm4DecryptCBC(key, iv, cbc.doFinal(plain));
        assertEquals(0, cbcResult.ret);
        assertArrayEquals(plain, cbcResult.data);
        // Decrypting with the IV bytes as the key must report a non-zero ret.
        assertNotEquals(0, Sm4.sm4DecryptECB(iv, ecbText).ret);
    }
}
