/*
 * Part of the shark server stand-in: serves the files under SharkServer.dataDir() over HTTP, for
 * the download URLs that handlers hand out. Starts on first use on a free port of the host that
 * the system property "tmf.server.host" names (default localhost).
 */
package com.tencent.tmf.shark.impl;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

final class FileServer {
    private static HttpServer sServer;

    /** The URL of a file under the data dir, given by its path relative to it. */
    static synchronized String urlOf(String relativePath) throws IOException {
        String host = System.getProperty("tmf.server.host", "localhost");
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(host, 0), 0);
            sServer.createContext("/", exchange -> {
                File base = SharkServer.dataDir().getCanonicalFile();
                File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
                if (!file.getPath().startsWith(base.getPath()) || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
                exchange.close();
            });
            sServer.start();
        }
        return "http://" + host + ":" + sServer.getAddress().getPort() + "/" + relativePath;
    }
}
