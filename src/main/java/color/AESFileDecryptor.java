/*
 * Decrypts a file by taking its first 16 bytes as the IV, then streaming the rest through an
 * AES/CBC cipher into the target in 8 KiB chunks. Any failure, from opening a file to a wrong key
 * length or bad padding, makes decrypt return false.
 */
package color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES file decryption. The file is a 16-byte IV followed by AES/CBC/PKCS5Padding cipher text; the
 * password bytes are the key (16, 24 or 32 bytes).
 */
public class AESFileDecryptor {

    public static boolean decrypt(File source, File target, byte[] password) {
        try (InputStream in = new FileInputStream(source)) {
            byte[] iv = new byte[16];
            if (in.read(iv) != iv.length) {
                return false;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password, "AES"), new IvParameterSpec(iv));
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // update returns null while it holds back an incomplete block; doFinal below
                    // releases the last block and removes the padding.
                    byte[] part = cipher.update(buffer, 0, n);
                    if (part != null) {
                        out.write(part);
                    }
                }
                out.write(cipher.doFinal());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
