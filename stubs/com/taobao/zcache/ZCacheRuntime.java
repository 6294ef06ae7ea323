/* Stand-in for ZCache (see ZCache): finds a URL's file among the packages. */
package com.taobao.zcache;

import android.net.Uri;

import com.taobao.zcache.packageapp.zipapp.data.ZipAppInfo;
import com.taobao.zcache.zipapp.ZCacheResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Properties;

public class ZCacheRuntime {
    /** The url's file, or null before init and when no package holds it. */
    public static ZCacheResourceResponse getZCacheResourceResponse(String url) {
        File file = find(url);
        if (file == null) {
            return null;
        }
        ZCacheResourceResponse response = new ZCacheResourceResponse();
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        response.mimeType = mimeType != null ? mimeType : "application/octet-stream";
        response.encoding = "utf-8";
        response.headers = new HashMap<>();
        response.headers.put("Content-Type", response.mimeType);
        try {
            response.inputStream = new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
        return response;
    }

    /** The package that holds the url's file, or null. */
    public static ZipAppInfo getAppInfoByUrl(String url) {
        File file = find(url);
        if (file == null) {
            return null;
        }
        String name = file.getPath().substring(ZCache.root.getPath().length() + 1).split("/")[0];
        Properties properties = new Properties();
        try (Reader reader = new FileReader(new File(new File(ZCache.root, name), "app.properties"))) {
            properties.load(reader);
        } catch (IOException e) {
            return null;
        }
        ZipAppInfo info = new ZipAppInfo();
        info.name = name;
        info.installedVersion = properties.getProperty("version", "");
        info.installedSeq = Long.parseLong(properties.getProperty("seq", "0"));
        return info;
    }

    private static File find(String url) {
        File[] packages = ZCache.root != null ? ZCache.root.listFiles(File::isDirectory) : null;
        Uri uri = Uri.parse(url);
        if (packages == null || uri.getHost() == null) {
            return null;
        }
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        for (File app : packages) {
            File file = new File(new File(app, uri.getHost()), path);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }
}
