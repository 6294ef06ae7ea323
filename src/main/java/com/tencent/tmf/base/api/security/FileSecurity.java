/*
 * Decrypts files and checks their integrity, reporting most failures as a false result rather than
 * throwing. Decryption hands a freshly created output file to AESFileDecryptor and then deletes
 * the encrypted source. A JSON manifest check hashes each listed file in the manifest's folder and
 * compares the result with the recorded SHA-1. It refuses any name that resolves outside that
 * folder. Signature checking reads the data file and the signature file fully into memory and
 * verifies them with SHA1withRSA against a Base64-encoded public key.
 */
package com.tencent.tmf.base.api.security;

import android.text.TextUtils;
import android.util.Base64;

import color.AESFileDecryptor;

import com.tencent.tmf.base.api.log.L;
import com.tencent.tmf.base.api.utils.HashUtil;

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

public class FileSecurity {
    /**
     * Returns true only when the decryptor reports success. Any throwable, including a null pwd or
     * an output file with no parent, is caught and ends in false. The password bytes come from the
     * platform default charset.
     */
    public static boolean decrypt(File sourceFile, File decryptFile, String pwd) {
        boolean result = false;
        try {
            File parent = decryptFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // If the old output cannot be deleted, only a log line is written, and the decryptor
            // is still called with the old file in place.
            if (decryptFile.exists()) {
                if (decryptFile.delete()) {
                    decryptFile.createNewFile();
                } else {
                    L.info("delete oldFile fail");
                }
            } else {
                decryptFile.createNewFile();
            }
            result = AESFileDecryptor.decrypt(sourceFile, decryptFile, pwd.getBytes());
            if (result) {
                L.info("decrypt succ");
            }
        } catch (Throwable t) {
            L.error("decrypt fail");
        }
        // The source is deleted whether or not decryption worked, so a failed decryption cannot be
        // retried from the same input.
        if (!sourceFile.delete()) {
            L.info("delete sourceFile fail");
        }
        // On failure the output is removed, so an empty or partial file is never left behind to
        // look like a result.
        if (!result && decryptFile.exists() && !decryptFile.delete()) {
            L.info("delete decryptFile fail");
        }
        return result;
    }

    /**
     * Reads to end of stream and decodes with the platform default charset. The stream is left
     * open for the caller to close.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        // The bytes are decoded once at the end, so no character is split between two reads.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        while (true) {
            int n = in.read(b);
            if (n == -1) {
                return out.toString();
            }
            out.write(b, 0, n);
        }
    }

    /**
     * Buffers the whole stream in memory, so file size is bounded by available heap. Only the byte
     * buffer is closed here, not the input stream.
     */
    private static byte[] inputStreamToByte(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int b = in.read(buffer);
            if (b != -1) {
                bos.write(buffer, 0, b);
            } else {
                byte[] data = bos.toByteArray();
                bos.close();
                return data;
            }
        }
    }

    /**
     * The key must be Base64 (flag 0, the default alphabet) of an X.509 SubjectPublicKeyInfo RSA
     * key. Any failure, such as a malformed key or an unknown algorithm, is logged and returns
     * false, so callers cannot tell a bad key from a bad signature.
     */
    private static boolean verify(String key, byte[] data, byte[] sign) {
        try {
            byte[] keyBytes = Base64.decode(key.getBytes("UTF-8"), 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes)));
            signature.update(data);
            return signature.verify(sign);
        } catch (Exception e) {
            e.printStackTrace();
            L.error("[verify]" + e.toString());
            return false;
        }
    }

    // The file holds a JSON object mapping sibling file names to their expected SHA-1 hashes.
    public static boolean verifySHA1(File zipFile) {
        // Returns true only if every entry passes. A manifest holding an empty object therefore
        // returns true.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(zipFile);
            JSONObject jsonObject = new JSONObject(inputStream2String(fis));
            // The manifest is fully parsed at this point, so the stream is closed before the
            // hashing loop opens other files.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // Keys are joined onto the manifest's own folder. For example, "lib/a.so" next to
                // /d/m.json becomes /d/lib/a.so, while "../x" becomes /d/../x.
                String filePath = zipFile.getParent() + File.separator + key;
                if (!isInsideFolder(zipFile, filePath)) {
                    L.error("check " + key + " path fail");
                    return false;
                }
                try {
                    // Comparison is exact string equality, so the recorded hash must match
                    // HashUtil.getFileSha1's letter case and format.
                    if (!jsonObject.getString(key).equals(HashUtil.getFileSha1(filePath))) {
                        L.error("check " + key + " md5 fail");
                        return false;
                    }
                } catch (JSONException e) {
                    L.error("JSONException:" + key);
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            L.error("file not exist");
            e.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        } catch (JSONException e) {
            L.error("JSONObject error");
            e.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        } catch (IOException e) {
            L.error("[verifySHA1]" + e.toString());
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Both sides are canonicalized, which resolves ".." and symbolic links before comparing. For
     * example, /d/../x becomes /x, which does not start with "/d/", so it is rejected.
     */
    private static boolean isInsideFolder(File zipFile, String path) throws IOException {
        String base = zipFile.getAbsoluteFile().getParentFile().getCanonicalPath();
        // The trailing separator stops a sibling such as /d2/f from matching base /d. It also
        // means the folder itself, /d, never counts as inside.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(base);
    }

    /**
     * signFile holds the signed data and sigFile the raw signature bytes. The checks run in order:
     * data file exists, signature file exists, key non-empty, then verification. The data file is
     * read fully before the key is checked.
     */
    public static boolean verifySignature(File signFile, File sigFile, String key) {
        InputStream in = null;
        InputStream inSig = null;
        try {
            if (signFile.exists()) {
                in = new FileInputStream(signFile);
                byte[] data = inputStreamToByte(in);
                if (sigFile.exists()) {
                    boolean result;
                    // TextUtils.isEmpty treats both null and "" as empty, so either returns false
                    // before the signature file is opened.
                    if (TextUtils.isEmpty(key)) {
                        L.error("public key is null");
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Exception closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        if (inSig != null) {
                            try {
                                inSig.close();
                            } catch (Exception closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        return false;
                    }
                    // The signature stream is opened only after the key check, which is why inSig
                    // is still null on every earlier return path.
                    inSig = new FileInputStream(sigFile);
                    byte[] sign = inputStreamToByte(inSig);
                    // verify never throws. Every crypto failure arrives here as false and is
                    // returned after both streams are closed.
                    result = verify(key, data, sign);
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    if (inSig != null) {
                        try {
                            inSig.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    return result;
                }
                L.error("signature file not exist");
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                if (inSig != null) {
                    try {
                        inSig.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                return false;
            }
            L.error("verify file not exist");
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            if (inSig != null) {
                try {
                    inSig.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        } catch (FileNotFoundException e) {
            L.error("file not exist");
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            if (inSig != null) {
                try {
                    inSig.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        } catch (IOException e) {
            L.error("[verifySignature]" + e.toString());
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            if (inSig != null) {
                try {
                    inSig.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            if (inSig != null) {
                try {
                    inSig.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
    }
}
