/*
 * Stand-in for the TMF shark client, which no registry serves. JCE commands are encoded, handed
 * to the in-process SharkServer and decoded into the caller's reply struct; HTTP entities go to
 * the base URL that the system property "tmf.shark.httpBaseUrl" names (default
 * http://localhost:8080) as <base>/<apiName>?<query>. Callbacks run on a background thread.
 */
package com.tencent.tmf.shark.impl;

import Protocol.MShark.SashimiHeader;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.shark.api.ISendHttpEntityCallback;
import com.tencent.tmf.shark.api.ISharkCallBack;
import com.tencent.tmf.shark.api.ISharkCallbackEx;
import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.shark.api.ISharkPushListener;
import com.tencent.tmf.shark.api.SharkExtra;
import com.tencent.tmf.shark.api.SharkHttpEntity;
import com.tencent.tmf.shark.api.SharkRetCode;
import com.tencent.tmf.shark.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalShark implements IShark {
    /** The errorCode of an HTTP entity that got no answer. */
    public static final int ERR_NO_CONNECTION = -1;

    private final String customId;
    private final int productId;
    private final AtomicInteger seqNo = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "local-shark");
        thread.setDaemon(true);
        return thread;
    });

    public LocalShark(String customId, int productId) {
        this.customId = customId;
        this.productId = productId;
    }

    @Override
    public void sendShark(int cmdId, JceStruct request, JceStruct response, int flag, final ISharkCallBack callback,
            long timeoutMillis) {
        sendSharkEx(cmdId, request, response, flag, (seq, cmd, retCode, dataRetCode, resp, extra) ->
                callback.onFinish(cmd, seq, retCode, dataRetCode, resp), timeoutMillis, null);
    }

    @Override
    public void sendSharkEx(final int cmdId, final JceStruct request, final JceStruct response, int flag,
            final ISharkCallbackEx callback, long timeoutMillis, SharkExtra extra) {
        final int seq = seqNo.incrementAndGet();
        final SharkExtra replyExtra = new SharkExtra().putTraceId(
                extra != null && extra.getTraceId() != null && !extra.getTraceId().isEmpty()
                        ? extra.getTraceId() : UUID.randomUUID().toString());
        executor.execute(() -> {
            SharkServer.Reply reply = SharkServer.dispatch(cmdId, request.toByteArray(), replyExtra.getTraceId());
            JceStruct decoded = null;
            if (reply.body != null && response != null) {
                JceInputStream in = new JceInputStream(reply.body.toByteArray());
                in.setServerEncoding("UTF-8");
                response.readFrom(in);
                decoded = response;
            }
            Log.println(android.util.Log.INFO, "cmd " + cmdId + " seq " + seq + " retCode " + reply.retCode
                    + " dataRetCode " + reply.dataRetCode);
            if (callback != null) {
                callback.onFinish(seq, cmdId, reply.retCode, reply.dataRetCode, decoded, replyExtra);
            }
        });
    }

    @Override
    public void sendHttpEntity(final SharkHttpEntity request, int flag, final ISendHttpEntityCallback callback,
            final long timeoutMillis) {
        final int seq = seqNo.incrementAndGet();
        final SharkExtra extra = new SharkExtra().putTraceId(UUID.randomUUID().toString());
        executor.execute(() -> {
            SharkHttpEntity response = null;
            SharkRetCode retCode;
            try {
                // Unlike sendSharkEx, this path does use timeoutMillis, as both the connect and
                // read timeout of the HTTP request. The callback always receives cmdId 0 here.
                response = send(request, (int) timeoutMillis);
                retCode = new SharkRetCode(0, 0);
            } catch (IOException e) {
                Log.println(android.util.Log.WARN, "http entity failed: " + e);
                retCode = new SharkRetCode(SharkRetCode.DOMAIN_ACCESS_LAYER, ERR_NO_CONNECTION);
            }
            callback.onFinish(seq, 0, retCode, response, extra);
        });
    }

    private static String encode(Map<String, String> map, String separator) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return text.toString();
    }

    private static SharkHttpEntity send(SharkHttpEntity request, int timeoutMillis) throws IOException {
        SashimiHeader params = request.params != null ? request.params : new SashimiHeader();
        String base = System.getProperty("tmf.shark.httpBaseUrl", "http://localhost:8080");
        String url = base.replaceAll("/+$", "") + "/" + (params.apiName == null ? "" : params.apiName.replaceAll("^/+", ""));
        if (params.query != null && !params.query.isEmpty()) {
            url += "?" + encode(params.query, "&");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        if (params.header != null) {
            for (Map.Entry<String, String> entry : params.header.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (params.cookies != null && !params.cookies.isEmpty()) {
            connection.setRequestProperty("Cookie", encode(params.cookies, "; "));
        }
        if (request.data != null && request.data.length > 0) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.data);
            }
        }
        SharkHttpEntity response = new SharkHttpEntity();
        response.httpCode = connection.getResponseCode();
        InputStream body = response.httpCode < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (body != null) {
            try (InputStream in = body) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        response.data = bytes.toByteArray();
        response.params = new SashimiHeader();
        response.params.header = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                response.params.header.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        connection.disconnect();
        return response;
    }

    @Override
    public void registerSharkPush(final int cmdId, final JceStruct prototype, final ISharkPushListener listener) {
        SharkServer.subscribe(cmdId, bytes -> executor.execute(() -> {
            JceStruct push = prototype.newInit();
            JceInputStream in = new JceInputStream(bytes);
            in.setServerEncoding("UTF-8");
            push.readFrom(in);
            listener.onRecvPush(cmdId, push);
        }));
    }

    @Override
    public String getCustomId() {
        return customId;
    }

    @Override
    public int getProductId() {
        return productId;
    }

    @Override
    public void startTcpChannel() {
        Log.println(android.util.Log.INFO, "startTcpChannel: the local stand-in has no TCP channel, nothing to start");
    }
}
