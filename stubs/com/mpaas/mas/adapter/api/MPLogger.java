/*
 * Stand-in for mPaaS analytics, whose log server is not here: events with the user id wait in
 * files/mpaas/pending.log of the app; uploadAll moves them to files/mpaas/uploaded.log, as the
 * server would receive them.
 */
package com.mpaas.mas.adapter.api;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.Map;

public class MPLogger {
    public static void setUserId(String userId) {
        LoggerFactory.getLogContext().setUserId(userId);
    }

    public static void event(String eventId) throws IOException {
        event(eventId, Collections.emptyMap());
    }

    public static synchronized void event(String eventId, Map<String, String> params) throws IOException {
        JSONObject line = new JSONObject(true);
        line.put("userId", LoggerFactory.getLogContext().getUserId());
        line.put("event", eventId);
        line.put("params", params);
        line.put("time", System.currentTimeMillis());
        append(file("pending.log"), line + "\n");
    }

    public static synchronized void uploadAll() throws IOException {
        File pending = file("pending.log");
        if (pending.isFile()) {
            append(file("uploaded.log"), new String(Files.readAllBytes(pending.toPath()), StandardCharsets.UTF_8));
            Files.delete(pending.toPath());
        }
    }

    private static File file(String name) {
        return new File(new File(LoggerFactory.getApplication().getFilesDir(), "mpaas"), name);
    }

    private static void append(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
