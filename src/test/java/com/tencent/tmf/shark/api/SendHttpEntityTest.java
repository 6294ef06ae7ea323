package com.tencent.tmf.shark.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Protocol.MShark.SashimiHeader;

import com.sun.net.httpserver.HttpServer;
import com.tencent.tmf.shark.api.wrapper.SharkConfigInfo;
import com.tencent.tmf.sharkservice.api.SharkService;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendHttpEntityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("tmf.shark.httpBaseUrl");
        if (server != null) {
            server.stop(0);
        }
    }

    private static Object[] send(SharkHttpEntity request) throws Exception {
        SharkConfigInfo info = new SharkConfigInfo();
        info.customId = "c";
        IShark shark = SharkService.startSharkWith(RuntimeEnvironment.getApplication(), info, "pkg", null);
        CompletableFuture<Object[]> done = new CompletableFuture<>();
        shark.sendHttpEntity(request, 0, (seq, cmd, retCode, resp, extra) -> done.complete(new Object[] {retCode, resp}), 3000);
        return done.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void postsToApiNameOfBaseUrlAndReturnsStatusBodyAndHeaders() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/echo", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (query + "|" + exchange.getRequestHeaders().getFirst("Cookie") + "|" + body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Echo", exchange.getRequestHeaders().getFirst("X-In"));
            exchange.sendResponseHeaders(201, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty("tmf.shark.httpBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        SharkHttpEntity request = new SharkHttpEntity();
        request.data = "hello".getBytes(StandardCharsets.UTF_8);
        request.params = new SashimiHeader();
        request.params.apiName = "api/echo";
        request.params.header = Collections.singletonMap("X-In", "v1");
        request.params.cookies = Collections.singletonMap("sid", "s1");
        request.params.query = Collections.singletonMap("q", "a b");

        Object[] result = send(request);

        SharkRetCode retCode = (SharkRetCode) result[0];
        SharkHttpEntity response = (SharkHttpEntity) result[1];
        assertTrue(retCode.isAccessLayerOk());
        assertEquals(0, retCode.errorCode);
        assertEquals(201, response.httpCode);
        assertEquals("q=a+b|sid=s1|hello", new String(response.data, StandardCharsets.UTF_8));
        assertEquals("v1", response.params.header.get("X-echo"));
    }

    @Test
    public void refusedConnectionIsNotAccessLayerOk() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = server.getAddress().getPort();
        server.stop(0);
        server = null;
        System.setProperty("tmf.shark.httpBaseUrl", "http://127.0.0.1:" + port);
        SharkHttpEntity request = new SharkHttpEntity();
        request.params = new SashimiHeader();
        request.params.apiName = "x";

        SharkRetCode retCode = (SharkRetCode) send(request)[0];

        assertFalse(retCode.isAccessLayerOk());
    }
}
