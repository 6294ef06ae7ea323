/*
 * Exercises FileSecurity's three checks on real files in a temporary folder: AES decryption of a
 * file that starts with its IV, a SHA-1 manifest listing the files beside it, and a SHA1withRSA
 * signature over a file. Each test builds its inputs with standard JDK crypto or HashUtil, so the
 * expected outcome does not depend on the code under test. The write helper creates parent
 * folders, so nested package paths can be laid out in one call.
 */
package com.tencent.tmf.base.api.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.tmf.base.api.utils.HashUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSecurityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Overwrites any file already at that name; the manifest test relies on this to tamper with
     * b.js and to replace verify.json in place.
     */
    private File write(String name, byte[] data) throws Exception {
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    @Test
    public void decryptsAnAesFileAndDropsTheResultOnAWrongPassword() throws Exception {
        byte[] plain = "offline package".getBytes(StandardCharsets.UTF_8);
        // A random IV on each run means decrypt has to read the IV back from the file's first 16
        // bytes rather than assume a fixed one.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain);
        // The file layout is IV then ciphertext; the 15-byte text pads to one 16-byte block, so
        // the file is 16 + 16 = 32 bytes.
        byte[] file = new byte[16 + encrypted.length];
        System.arraycopy(iv, 0, file, 0, 16);
        System.arraycopy(encrypted, 0, file, 16, encrypted.length);

        File source = write("enc.bin", file);
        File target = new File(folder.getRoot(), "out/plain.bin");
        assertTrue(FileSecurity.decrypt(source, target, "0123456789abcdef"));
        assertArrayEquals(plain, Files.readAllBytes(target.toPath()));
        // A successful decrypt consumes its source file.
        assertFalse(source.exists());

        File again = write("enc2.bin", file);
        // A wrong key must return false and also leave no target, which includes removing the
        // plain.bin written by the first call.
        assertFalse(FileSecurity.decrypt(again, target, "fedcba9876543210"));
        assertFalse(target.exists());
    }

    @Test
    public void sha1ManifestPassesUntilAFileIsTamperedWithOrPointsOutside() throws Exception {
        File a = write("pkg/a.html", "<p>a</p>".getBytes(StandardCharsets.UTF_8));
        write("pkg/js/b.js", "b()".getBytes(StandardCharsets.UTF_8));
        // Manifest keys are paths relative to the folder that holds verify.json, and each value is
        // the SHA-1 of that file.
        String manifest = "{\"a.html\":\"" + HashUtil.getFileSha1(a.getPath()) + "\",\"js/b.js\":\""
                + HashUtil.getFileSha1(new File(folder.getRoot(), "pkg/js/b.js").getPath()) + "\"}";
        File verify = write("pkg/verify.json", manifest.getBytes(StandardCharsets.UTF_8));

        assertTrue(FileSecurity.verifySHA1(verify));
        // Rewriting b.js leaves its old hash in the manifest, so verification must now fail.
        write("pkg/js/b.js", "evil()".getBytes(StandardCharsets.UTF_8));
        assertFalse(FileSecurity.verifySHA1(verify));
        write("outside.txt", new byte[0]);
        // The replacement manifest lists only one entry, which climbs out of pkg, and its hash
        // matches the file, so the test expects that entry itself to be refused.
        write("pkg/verify.json", ("{\"../outside.txt\":\"" + HashUtil.getFileSha1(new File(folder.getRoot(), "outside.txt").getPath()) + "\"}").getBytes());
        assertFalse(FileSecurity.verifySHA1(verify));
    }

    @Test
    public void sha1WithRsaSignatureVerifiesOnlyForTheSignedData() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[] data = "verify.json contents".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data);
        File sig = write("verify.sig", signer.sign());
        // The public key is passed as Base64 text of its standard X.509 encoding.
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        assertTrue(FileSecurity.verifySignature(write("verify.json", data), sig, publicKey));
        // The same signature over different bytes must fail, and an empty key string must give
        // false rather than throw.
        assertFalse(FileSecurity.verifySignature(write("other.json", "changed".getBytes()), sig, publicKey));
        assertFalse(FileSecurity.verifySignature(write("verify2.json", data), sig, ""));
    }
}
