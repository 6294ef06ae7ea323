/*
 * Streams a file through a MessageDigest in 8 KB chunks and renders the digest as two lower-case
 * hex digits per byte; getFileSha1 and Md5Util share digestFile with different algorithm names.
 */
package com.tencent.tmf.base.api.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File digests as lower-case hex.
 */
public class HashUtil {

    public static String getFileSha1(String path) throws IOException {
        return digestFile("SHA-1", path);
    }

    static String digestFile(String algorithm, String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 and MD5 are required on every Java platform, so a missing algorithm surfaces
            // as an unchecked exception instead of an IOException.
            throw new IllegalStateException(e);
        }
    }
}
