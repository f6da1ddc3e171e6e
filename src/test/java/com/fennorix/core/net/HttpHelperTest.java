package com.fennorix.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpHelperTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("/echo.php")
                    ? ("got " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)
                    : "key=value".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HttpHelper.server = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        HttpHelper.server = null;
        server.stop(0);
    }

    @Test
    public void requestPostsTheFormToTheConfiguredServerAndAnswersOneWithTheBody() {
        HashMap params = new HashMap();
        params.put("packageName", "com.game");
        HttpHelper.request("http://www.studio.example/admob/echo.php", params, (code, message) -> seen.add(code + ":" + message), false);
        assertEquals(List.of("1:got packageName=com.game"), seen);
    }

    @Test
    public void failedRequestAnswersZeroAndError() {
        HttpHelper.request("http://www.studio.example/missing.php", new HashMap(), (code, message) -> seen.add(code + ":" + message), false);
        assertEquals(List.of("0:error"), seen);
    }

    @Test
    public void downloadWritesTheFileThenCompletes() throws Exception {
        File target = File.createTempFile("download", ".properties");
        HttpHelper.download("http://www.hsgame.com.cn/gameProperties/hsgame.properties", target, listener());
        assertEquals("key=value", Files.readString(target.toPath()));
        assertEquals(List.of("progress 9/9", "complete"), seen);
        target.delete();
    }

    @Test
    public void failedDownloadKeepsTheOldFileAndReportsFailure() throws Exception {
        File target = File.createTempFile("download", ".png");
        Files.writeString(target.toPath(), "old");
        HttpHelper.download("http://www.studio.example/missing.png", target, listener());
        assertEquals("old", Files.readString(target.toPath()));
        target.delete();
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).startsWith("failure"));
    }

    private DownloadListener listener() {
        return new DownloadListener() {
            public void onProgress(int current, int total) {
                seen.add("progress " + current + "/" + total);
            }

            public void onFailure(String message) {
                seen.add("failure " + message);
            }

            public void onComplete() {
                seen.add("complete");
            }
        };
    }
}
