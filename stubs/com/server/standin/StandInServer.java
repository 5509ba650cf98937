// Stand-in for the app's servers (the config, ad report, SLS token and analysis servers the shipped config
// points at this machine): a small local HTTP server. Each POST body is Base64+RC4 (Rc4Cipher, defaultKey,
// blank charset); it is decoded, logged and kept, and the answer is encoded the same way:
//   /config  the data file's "config" object (read anew on each request), or, when "config" is a JSON string, that text as is;
//   /token   {code:200, serverTime:<now s>, token:{accessKeyId, accessKeySecret, securityToken, expiration:<now + tokenLifetime s>}}
//            (tokenLifetime defaults to 3600; "serverClockOffset" s, if given, sets the server's clock off this machine's);
//   other    the data file's object named after the path (e.g. "adevent" for /adevent) if there is one, else {code:200}.
// A GET answers a small HTML page (the protocol and privacy pages). Run: main(port, data file), default 18088 and stubs/server/standin.json.
package com.server.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltalor.common.Rc4Cipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {
    private final HttpServer server;
    private final File dataFile;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final AtomicInteger tokens = new AtomicInteger();

    private StandInServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port, File dataFile) {
        try {
            return new StandInServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The decoded bodies received on a path, in order. */
    public List<String> received(String path) {
        List<String> list = received.get(path);
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                answer(exchange, 200, "<html><body><h1>Stand-in page " + path + "</h1></body></html>", "text/html");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String request = Rc4Cipher.decrypt(body.trim(), Rc4Cipher.defaultKey, "");
            log(path + " <- " + request);
            List<String> list = received.computeIfAbsent(path, k -> new ArrayList<>());
            synchronized (list) {
                list.add(request);
            }
            String reply = reply(path, readData());
            log(path + " -> " + reply);
            answer(exchange, 200, Rc4Cipher.encrypt(reply, Rc4Cipher.defaultKey, ""), "text/plain");
        } catch (Exception e) {
            log(path + " failed: " + e);
            answer(exchange, 400, String.valueOf(e), "text/plain");
        }
    }

    private String reply(String path, JsonObject data) {
        if (path.equals("/config")) {
            JsonElement config = data.get("config");
            return config != null && config.isJsonPrimitive() ? config.getAsString() : String.valueOf(config);
        }
        if (path.equals("/token")) {
            long now = System.currentTimeMillis() / 1000 + (data.has("serverClockOffset") ? data.get("serverClockOffset").getAsLong() : 0);
            long lifetime = data.has("tokenLifetime") ? data.get("tokenLifetime").getAsLong() : 3600;
            int n = tokens.incrementAndGet();
            JsonObject token = new JsonObject();
            token.addProperty("accessKeyId", "STS.standin-key-" + n);
            token.addProperty("accessKeySecret", "standin-secret-" + n);
            token.addProperty("securityToken", "standin-token-" + n + "-" + now);
            token.addProperty("expiration", now + lifetime);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("serverTime", now);
            answer.add("token", token);
            return answer.toString();
        }
        JsonElement scripted = data.get(path.substring(1));
        return scripted != null ? scripted.toString() : "{\"code\":200}";
    }

    private JsonObject readData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void answer(HttpExchange exchange, int status, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String text) {
        System.out.println("[stand-in server] " + text);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18088;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/standin.json");
        StandInServer server = start(port, dataFile);
        log("listening on http://localhost:" + port + "/ with " + dataFile.getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
