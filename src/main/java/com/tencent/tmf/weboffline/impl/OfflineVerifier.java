/*
 * Checks that an offline package directory has not been altered. The file verify.json in the
 * directory maps relative file paths to expected hashes. Its raw bytes are first checked against
 * an RSA signature, and only if that passes are the listed files hashed and compared, so the
 * signature vouches for every hash the second step relies on. verifyPackage runs both steps and
 * verifySignatureOnly runs the first, while checkFileHash compares one file against verify.json
 * without the signature step. Failures return false rather than throw, and most are logged through
 * reportError with a numeric code.
 */
package com.tencent.tmf.weboffline.impl;

import android.text.TextUtils;
import android.util.Base64;

import cytenex.FileUtils;
import cytenex.OfflineLog;

import com.tencent.tmf.weboffline.api.OfflineConfig;
import com.tencent.tmf.weboffline.api.OfflineManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineVerifier {
    /**
     * The && short-circuits, so no file is hashed unless the signature check passes; each step
     * opens and reads verify.json on its own.
     */
    public static boolean verifyPackage(String offlineDir, String bid) {
        beforeVerify(bid);
        return verifySignature(offlineDir) && checkFileHashes(offlineDir);
    }

    /**
     * Every key of verify.json is resolved against offlineDir, and its value must equal
     * FileUtils.getFileHash of that file exactly, as a string. The first mismatch returns false
     * with code 6, and an empty object returns true. A missing verify.json maps to code 1, a read
     * error to 2 and malformed JSON to 3.
     */
    private static boolean checkFileHashes(String offlineDir) {
        FileInputStream verifyFileStream = null;
        try {
            try {
                try {
                    verifyFileStream = new FileInputStream(new File(offlineDir + File.separator + "verify.json"));
                    JSONObject jsonObject = new JSONObject(readToString(verifyFileStream));
                    // The stream is closed before hashing so it is not held open across the loop;
                    // the catch blocks below may close it again.
                    if (verifyFileStream != null) {
                        try {
                            verifyFileStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        try {
                            String jsonObjectString = jsonObject.getString(key);
                            String fileHash = FileUtils.getFileHash(offlineDir + File.separator + key);
                            if (!jsonObjectString.equals(fileHash)) {
                                OfflineLog.logInfo("check md5 fail fileName={}", key);
                                reportError(6);
                                return false;
                            }
                        } catch (JSONException e5) {
                            e5.printStackTrace();
                            reportError(5);
                            OfflineLog.logInfo("JSONException key={}", key);
                        }
                    }
                    return true;
                } catch (Throwable th) {
                    if (verifyFileStream != null) {
                        try {
                            verifyFileStream.close();
                        } catch (IOException e8) {
                            e8.printStackTrace();
                        }
                    }
                    throw th;
                }
            } catch (FileNotFoundException e11) {
                reportError(1);
                e11.printStackTrace();
                if (verifyFileStream != null) {
                    try {
                        verifyFileStream.close();
                    } catch (IOException e14) {
                        e14.printStackTrace();
                    }
                }
                return false;
            } catch (IOException e17) {
                reportError(2);
                e17.printStackTrace();
                if (verifyFileStream != null) {
                    try {
                        verifyFileStream.close();
                    } catch (IOException e20) {
                        e20.printStackTrace();
                    }
                }
                return false;
            }
        } catch (JSONException e22) {
            reportError(3);
            e22.printStackTrace();
            if (verifyFileStream != null) {
                try {
                    verifyFileStream.close();
                } catch (IOException e25) {
                    e25.printStackTrace();
                }
            }
            return false;
        }
    }

    private static boolean verifySignature(String offlineDir) {
        InputStream verifyFileStream = null;
        InputStream signatureStream = null;
        try {
            File verifyFile = new File(offlineDir + File.separator + "verify.json");
            // A missing verify.json returns false without reporting any code, unlike the
            // missing-signature case below.
            if (!verifyFile.exists()) {
                return false;
            }
            verifyFileStream = new FileInputStream(verifyFile);
            // The signature covers the exact bytes of verify.json, so any byte change to it, even
            // whitespace, fails verification.
            byte[] data = readBytes(verifyFileStream);
            // "verify.signature" is checked with the built-in key, "signature" with the configured one
            File signatureFile = new File(offlineDir + File.separator + "verify.signature");
            // When both signature files exist, only verify.signature is checked and the plain
            // signature file is ignored.
            if (signatureFile.exists()) {
                String publicKey = PublicKeyHolder.publicKey;
                signatureStream = new FileInputStream(signatureFile);
                return verifyRsaSignature(publicKey, data, readBytes(signatureStream));
            }
            File configSignatureFile = new File(offlineDir + File.separator + "signature");
            if (configSignatureFile.exists()) {
                OfflineConfig config = OfflineManager.sConfig;
                String publicKey = config != null ? config.getPublickKey() : null;
                // A null config or an empty key is reported as code 8 before any signature file is
                // opened.
                if (TextUtils.isEmpty(publicKey)) {
                    reportError(8);
                    return false;
                }
                signatureStream = new FileInputStream(configSignatureFile);
                return verifyRsaSignature(publicKey, data, readBytes(signatureStream));
            }
            // Neither signature file is present.
            reportError(7);
            return false;
        } catch (FileNotFoundException e) {
            reportError(1);
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            reportError(2);
            e.printStackTrace();
            return false;
        } finally {
            if (verifyFileStream != null) {
                try {
                    verifyFileStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (signatureStream != null) {
                try {
                    signatureStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only logs. Codes used in this class: 1 missing file, 2 read error, 3 malformed verify.json,
     * 4 key or verifier failure, 5 unreadable hash entry, 6 hash mismatch, 7 no signature file, 8
     * no configured key.
     */
    private static void reportError(int errorCode) {
        OfflineLog.logInfo("report errorCode={}", errorCode);
    }

    /**
     * Reads to the end of the stream without closing it, so the caller owns the stream.
     * ByteArrayOutputStream.toString() decodes with the platform default charset.
     */
    public static String readToString(InputStream inputStream) throws IOException {
        // The bytes are decoded once at the end, so no character is split between two reads.
        ByteArrayOutputStream tmFile = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        while (true) {
            int n = inputStream.read(b);
            if (n == -1) {
                return tmFile.toString();
            }
            tmFile.write(b, 0, n);
        }
    }

    /**
     * publicKey must be Base64 text (flag 0 is Base64.DEFAULT) of an X.509-encoded RSA public key,
     * and the signature is SHA1withRSA over data. A null or malformed key ends in the catch as
     * code 4, while a signature that simply does not match returns false with no code.
     */
    private static boolean verifyRsaSignature(String publicKey, byte[] data, byte[] signature) {
        try {
            byte[] decodedKey = Base64.decode(publicKey.getBytes("UTF-8"), 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature sign = Signature.getInstance("SHA1withRSA");
            sign.initVerify(keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey)));
            sign.update(data);
            return sign.verify(signature);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(4);
            return false;
        }
    }

    /**
     * Checks one file, given as a path relative to offlineDir, against its entry in verify.json;
     * it does not verify the signature of verify.json. Empty arguments, a missing verify.json or
     * any read or parse failure return false without an error code.
     */
    public static boolean checkFileHash(String filePath, String offlineDir, String bid) {
        beforeVerify(bid);
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(offlineDir) || TextUtils.isEmpty(bid)) {
            return false;
        }
        File verifyFile = new File(offlineDir + File.separator + "verify.json");
        if (!verifyFile.exists()) {
            return false;
        }
        InputStream verifyFileStream = null;
        JSONObject jsonObject;
        try {
            verifyFileStream = new FileInputStream(verifyFile);
            jsonObject = new JSONObject(readToString(verifyFileStream));
        } catch (Exception e) {
            return false;
        } finally {
            if (verifyFileStream != null) {
                try {
                    verifyFileStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // optString gives an empty string for an absent key, so an entry whose stored value is
        // empty passes the same way.
        String expectedHash = jsonObject.optString(filePath);
        // files not listed in verify.json are accepted
        if (TextUtils.isEmpty(expectedHash)) {
            return true;
        }
        // Example: for filePath "js/app.js" the file offlineDir/js/app.js is hashed and compared
        // with the stored string exactly.
        if (!expectedHash.equals(FileUtils.getFileHash(offlineDir + File.separator + filePath))) {
            OfflineLog.logInfo("check hash fail, filePath={}", filePath);
            return false;
        }
        return true;
    }

    /**
     * Same loop as readToString but returns raw bytes; the input stream is left open for the
     * caller to close.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        while (true) {
            int n = inputStream.read(b);
            if (n == -1) {
                break;
            }
            byteArrayOutputStream.write(b, 0, n);
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return bytes;
    }

    /**
     * Skips the per-file hash step, so only verify.json itself is authenticated.
     */
    public static boolean verifySignatureOnly(String offlineDir, String bid) {
        beforeVerify(bid);
        return verifySignature(offlineDir);
    }

    private static void beforeVerify(String bid) {}
}
