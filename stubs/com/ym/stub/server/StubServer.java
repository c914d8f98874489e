/*
 * Answers the app's three server calls locally and records every request for tests: handle logs
 * and stores each path and body, wakes threads blocked in await, then picks the reply by how the
 * path ends, with a 404 and an empty JSON object for anything else.
 */
package com.ym.stub.server;

// 代替线上服务器（本机 127.0.0.1）：配置服务器 POST .../getKeyValueByAppletId（按小程序id返回 applets/<id>.json，
// 未知id返回"缺少对应ID"），统计上报服务器 POST /a，激活上报服务器 POST .../userReqJson。
// 用法：StubServer s = StubServer.start(0); System.setProperty("ym.server", s.url()); ... s.received("a"); s.stop();

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** 每个小程序id一个数据文件：applets/<appletId>.json（相对项目目录） */
    public static File appletsDir = new File("stubs/com/ym/stub/server/applets");
    /** 配置服务器回答前等待的毫秒数（测试设置） */
    public static volatile long delayMs = 0;

    private final HttpServer server;
    private final List<String[]> received = new ArrayList<>();

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** 在 127.0.0.1:port 启动（port 为 0 时取空闲端口） */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(http);
        http.createContext("/", stub::handle);
        http.start();
        System.out.println("[stub-server] started at " + stub.url());
        return stub;
    }

    /** 给系统属性 ym.server 的值，例如 http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 路径以 pathEnd 结尾（如 "a"、"getKeyValueByAppletId"、"userReqJson"）的请求体，按到达顺序 */
    public synchronized List<String> received(String pathEnd) {
        List<String> bodies = new ArrayList<>();
        for (String[] r : received) {
            if (r[0].endsWith("/" + pathEnd)) bodies.add(r[1]);
        }
        return bodies;
    }

    /** 等到路径以 pathEnd 结尾的第 count 个请求到达，返回其请求体；超时返回 null */
    public synchronized String await(String pathEnd, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (received(pathEnd).size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            // wait releases the lock so handle can record the request, and its notifyAll wakes
            // this loop to recount.
            wait(left);
        }
        return received(pathEnd).get(count - 1);
    }

    /** 表单请求体解析为键值 */
    public static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + path + " <- " + body);
        synchronized (this) {
            received.add(new String[]{path, body});
            notifyAll();
        }
        String answer;
        int code = 200;
        if (path.endsWith("/getKeyValueByAppletId")) {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A body with no appletId field looks up null.json.
            File file = new File(appletsDir, form(body).get("appletId") + ".json");
            answer = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    : "{\"ydk\":\"404\",\"error\":\"1\",\"errorMsg\":\"缺少对应ID\"}";
        } else if (path.equals("/a")) {
            answer = "{\"error\":\"0\",\"errorMsg\":\"ok\"}";
        } else if (path.endsWith("/userReqJson")) {
            answer = "{\"status\":1}";
        } else {
            code = 404;
            answer = "{}";
        }
        System.out.println("[stub-server] " + path + " -> " + answer.replaceAll("\\s+", " "));
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
