/*
 * Stand-in for the shark server, which can't be had here: answers shark commands in process.
 * Each part that talks to the server adds the handler of its command here. Handlers keep their
 * data under the folder that the system property "tmf.server.dir" names (default:
 * <java.io.tmpdir>/tmf-server).
 */
package com.tencent.tmf.shark.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class SharkServer {
    /** Transport code: no handler for the command. */
    public static final int ERR_UNKNOWN_COMMAND = -404;
    /** Transport code: the handler failed on the request. */
    public static final int ERR_SERVER = -500;

    /** One command's logic: decodes its request and answers a struct, or a data error code. */
    public interface Handler {
        Reply handle(JceInputStream request, String traceId) throws Exception;
    }

    public static final class Reply {
        public final int retCode;
        public final int dataRetCode;
        public final JceStruct body;

        public Reply(int retCode, int dataRetCode, JceStruct body) {
            this.retCode = retCode;
            this.dataRetCode = dataRetCode;
            this.body = body;
        }

        public static Reply ok(JceStruct body) {
            return new Reply(0, 0, body);
        }
    }

    private static final Map<Integer, Handler> HANDLERS = new ConcurrentHashMap<>();

    static {
        register(1007, KeyboardHandler::keyPositions);
        register(1009, KeyboardHandler::weakCheck);
        register(1010, KeyboardHandler::doubleCheck);
        register(4001, new ColorLogHandler());
        register(5001, new OfflinePackageHandler());
        register(6000, ConchHandler::pull);
        register(6001, ConchHandler::report);
    }

    private static final Map<Integer, List<Consumer<byte[]>>> PUSH_SUBSCRIBERS = new ConcurrentHashMap<>();

    static void subscribe(int cmdId, Consumer<byte[]> subscriber) {
        PUSH_SUBSCRIBERS.computeIfAbsent(cmdId, id -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    /** Sends a push of this command to every client that registered for it; false when none did. */
    public static boolean push(int cmdId, JceStruct push) {
        List<Consumer<byte[]>> subscribers = PUSH_SUBSCRIBERS.get(cmdId);
        if (subscribers == null || subscribers.isEmpty()) {
            return false;
        }
        for (Consumer<byte[]> subscriber : subscribers) {
            subscriber.accept(push.toByteArray());
        }
        return true;
    }

    public static void register(int cmdId, Handler handler) {
        HANDLERS.put(cmdId, handler);
    }

    public static File dataDir() {
        return new File(System.getProperty("tmf.server.dir",
                new File(System.getProperty("java.io.tmpdir"), "tmf-server").getPath()));
    }

    static Reply dispatch(int cmdId, byte[] request, String traceId) {
        Handler handler = HANDLERS.get(cmdId);
        if (handler == null) {
            return new Reply(ERR_UNKNOWN_COMMAND, 0, null);
        }
        try {
            JceInputStream in = new JceInputStream(request);
            in.setServerEncoding("UTF-8");
            return handler.handle(in, traceId);
        } catch (Exception e) {
            com.tencent.tmf.shark.utils.Log.println(android.util.Log.ERROR, "command " + cmdId + " failed: " + e);
            return new Reply(ERR_SERVER, 0, null);
        }
    }
}
