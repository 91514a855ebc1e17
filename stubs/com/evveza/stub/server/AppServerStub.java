package com.evveza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the app's server (the hosts behind ActionUrl, its chapter storage and its image
 * storage) in tests and in the README's start command. A JDK HttpServer on 127.0.0.1 and a free
 * port answers the app's requests, by the paths ActionUrl gives the action codes, with the
 * {"code","msg","data","ip"} envelope in the shape the app's beans read, computed from the request
 * and the data set of StubStore. start() also sets the app.server system property, which points
 * the app's server hosts at it.
 */
public class AppServerStub {

    public static final String PROPERTY = "app.server";

    private static AppServerStub running;

    private final HttpServer server;
    final StubStore store;
    private final String base;
    private final Map<String, Function<Req, Reply>> routes = new HashMap<>();

    /** One request: its path, its query and form (or JSON object) fields, and the caller. */
    static class Req {
        String path;
        final Map<String, String> p = new HashMap<>();
        String ip;

        String get(String key, String def) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An answer: a JSON envelope, or raw content with its type, or a status without body. */
    static class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];

        static Reply ok(Object data) {
            return envelope(0, "", data);
        }

        static Reply envelope(int code, String msg, Object data) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("msg", msg);
            m.put("data", data);
            m.put("ip", "127.0.0.1");
            Reply r = new Reply();
            r.body = StubStore.json(m).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply raw(String type, byte[] body) {
            Reply r = new Reply();
            r.type = type;
            r.body = body;
            return r;
        }

        static Reply status(int status) {
            Reply r = new Reply();
            r.status = status;
            return r;
        }
    }

    private AppServerStub(StubStore store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server-stub");
            t.setDaemon(true);
            return t;
        }));
        AppServerRoutes.register(this);
        // Started from a daemon thread, so the server's dispatcher thread (which takes the
        // creating thread's daemon state) never keeps the JVM alive at the end of a run.
        Thread starter = new Thread(server::start, "app-server-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts the stand-in with the data set as shipped (a later call replaces the running one, and
     * with it what earlier callers changed), sets app.server to its address and returns that address.
     */
    public static synchronized String start() {
        stop();
        {
            try {
                running = new AppServerStub(StubStore.load());
            } catch (IOException e) {
                throw new IllegalStateException("app server stand-in did not start", e);
            }
        }
        System.setProperty(PROPERTY, running.base);
        return running.base;
    }

    /** Stops the stand-in and clears app.server, so the code's own hosts apply again. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
        System.clearProperty(PROPERTY);
    }

    /** The fields of each log upload that the running stand-in received at the path, oldest first. */
    public static synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        if (running != null) {
            synchronized (running.store) {
                for (Req r : running.store.received) {
                    if (r.path.equals(path)) {
                        found.add(r.p);
                    }
                }
            }
        }
        return found;
    }

    static synchronized AppServerStub get() {
        return running;
    }

    String base() {
        return base;
    }

    void route(String path, Function<Req, Reply> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            Function<Req, Reply> handler = routes.get(req.path);
            if (handler == null) {
                handler = AppServerRoutes.prefixed(this, req.path);
            }
            if (handler == null) {
                reply = Reply.status(404);
            } else {
                synchronized (store) {
                    reply = handler.apply(req);
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.envelope(1, String.valueOf(e.getMessage()), null);
        }
        String shown = reply.type.startsWith("image/") || reply.type.startsWith("application/") && !reply.type.contains("json") ? reply.body.length + " bytes"
                : new String(reply.body, StandardCharsets.UTF_8);
        log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + reply.status + " "
                + (shown.length() > 160 ? shown.substring(0, 160) + "..." : shown));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.body.length == 0) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    /** The request log: one line per request on standard output, when app.server.log is not "false". */
    private static void log(String line) {
        if (!"false".equals(System.getProperty("app.server.log"))) {
            System.out.println("[AppServer] " + line.replace('\n', ' '));
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath();
        req.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        parseForm(ex.getRequestURI().getRawQuery(), req.p);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.contains("json")) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        req.p.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else if (type == null || type.contains("x-www-form-urlencoded")) {
                parseForm(text, req.p);
            }
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static List<Integer> ids(String csv) {
        List<Integer> list = new ArrayList<>();
        if (csv == null) {
            return list;
        }
        for (String s : csv.split("[,\\s]+")) {
            try {
                if (!s.isEmpty()) {
                    list.add(Integer.parseInt(s));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    static JsonArray array(List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) {
            a.add(id);
        }
        return a;
    }

    /**
     * A cover placeholder: a PNG of one colour taken from the book id, 60x80 pixels.
     */
    static byte[] coverPng(int bookId) {
        return png(60, 80, 0x404040 + (bookId * 0x2F1B37 & 0x7F7F7F));
    }

    /**
     * A rank's header image placeholder: a PNG of one colour taken from the rank id, 240x75 pixels
     * (the 16:5 of the rank page's banner).
     */
    static byte[] rankHeadPng(int rankId) {
        return png(240, 75, 0x202060 + (rankId * 0x3A1F4B & 0x5F3F5F));
    }

    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xFF);
                    raw.write(rgb >> 8 & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xFF);
        out.write(v >>> 8 & 0xFF);
        out.write(v & 0xFF);
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }
}
