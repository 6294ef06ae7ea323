/*
 * Part of the shark server stand-in: command 5001, the offline-package update check. Packages lie
 * in <tmf.server.dir>/offline/<bid>/: each version's package as <version>.zip (the zip of the
 * site: config.json, verify.json and its signature, the pages) and package.json with
 * {"version": latest, "expire": 0|1, "compressTwice": 0|1, "encryptKey": 16 chars or "",
 * "mainPath": ..., "fbBaseUrl": ...}. A file <tmf.server.dir>/offline/limit makes every check
 * answer the resource limit (10005). The served files (the full package, or a bsdiff patch from
 * the client's version, wrapped in an outer zip when compressTwice, the full one AES-encrypted
 * when there is a key) are built the same way every time and written to <bid>/serve/ once, then
 * handed out as FileServer URLs with the MD5 of what was built (before encryption: the client
 * checks it on the decrypted file).
 */
package com.tencent.tmf.shark.impl;

import Protocol.OfflinePackage.CSOfflinePackage;
import Protocol.OfflinePackage.LPackageItem;
import Protocol.OfflinePackage.SCOfflinePackage;
import Protocol.OfflinePackage.UpdateItem;

import com.qq.taf.jce.JceInputStream;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

class OfflinePackageHandler implements SharkServer.Handler {

    @Override
    public SharkServer.Reply handle(JceInputStream in, String traceId) throws Exception {
        CSOfflinePackage request = new CSOfflinePackage();
        request.readFrom(in);
        File root = new File(SharkServer.dataDir(), "offline");
        if (!root.isDirectory()) {
            throw new IllegalStateException("no offline package folder " + root);
        }
        SCOfflinePackage reply = new SCOfflinePackage();
        if (new File(root, "limit").exists()) {
            reply.retCode = 10005;
            return SharkServer.Reply.ok(reply);
        }
        reply.offlinePackageList = new ArrayList<>();
        for (LPackageItem asked : request.itemList == null ? new ArrayList<LPackageItem>() : request.itemList) {
            reply.offlinePackageList.add(answer(new File(root, asked.strBid), asked, request.bsdiff == 1));
        }
        return SharkServer.Reply.ok(reply);
    }

    private static UpdateItem answer(File dir, LPackageItem asked, boolean patchAllowed) throws Exception {
        UpdateItem item = new UpdateItem();
        item.strBid = asked.strBid;
        File packageJson = new File(dir, "package.json");
        if (!packageJson.isFile()) {
            item.resCode = 1;
            return item;
        }
        JSONObject info = new JSONObject(new String(Files.readAllBytes(packageJson.toPath()), StandardCharsets.UTF_8));
        item.version = info.getInt("version");
        item.expire = info.optInt("expire");
        item.mainPath = info.optString("mainPath");
        item.fbBaseUrl = info.optString("fbBaseUrl");
        if (item.expire == 1 || asked.version >= item.version) {
            return item;
        }
        int compressTwice = info.optInt("compressTwice");
        String key = info.optString("encryptKey");
        byte[] latest = Files.readAllBytes(new File(dir, item.version + ".zip").toPath());
        File serve = new File(dir, "serve");
        serve.mkdirs();
        byte[] full = wrap(latest, asked.strBid, compressTwice == 1);
        item.fullPackageMd5 = md5(full);
        if (!key.isEmpty()) {
            full = encrypt(full, key);
            item.encryptKey = key;
        }
        File fullFile = serveOnce(new File(serve, "full_" + item.version), full);
        item.fullPackageUrl = FileServer.urlOf("offline/" + asked.strBid + "/serve/" + fullFile.getName());
        item.fullPackageSize = full.length;
        item.fullPackageCompressTwice = compressTwice;
        File base = new File(dir, asked.version + ".zip");
        if (patchAllowed && asked.version > 0 && base.isFile()) {
            ByteArrayOutputStream patch = new ByteArrayOutputStream();
            Diff.diff(Files.readAllBytes(base.toPath()), latest, patch);
            byte[] served = wrap(patch.toByteArray(), asked.strBid, compressTwice == 1);
            File patchFile = serveOnce(new File(serve, "patch_" + asked.version + "_" + item.version), served);
            item.updateType = 2;
            item.url = FileServer.urlOf("offline/" + asked.strBid + "/serve/" + patchFile.getName());
            item.md5 = md5(served);
            item.fileSize = served.length;
            item.compressTwice = compressTwice;
        } else {
            item.updateType = 1;
            item.url = item.fullPackageUrl;
            item.md5 = item.fullPackageMd5;
            item.fileSize = item.fullPackageSize;
            item.compressTwice = compressTwice;
        }
        return item;
    }

    private static File serveOnce(File file, byte[] data) throws Exception {
        if (!file.exists()) {
            Files.write(file.toPath(), data);
        }
        return file;
    }

    /** With compressTwice, an outer zip holding the file as <bid>.zip. */
    private static byte[] wrap(byte[] data, String bid, boolean compressTwice) throws Exception {
        if (!compressTwice) {
            return data;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(bid + ".zip");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(data);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 16-byte IV (the data's MD5), then AES/CBC/PKCS5Padding with the key's bytes. */
    private static byte[] encrypt(byte[] data, String key) throws Exception {
        byte[] iv = MessageDigest.getInstance("MD5").digest(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        byte[] out = new byte[16 + encrypted.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(encrypted, 0, out, 16, encrypted.length);
        return out;
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
