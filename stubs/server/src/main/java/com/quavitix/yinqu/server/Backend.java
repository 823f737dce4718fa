/*
 * The app's backend replacement for runs and tests: an in-memory HTTP server (JDK HttpServer + Gson)
 * answering every endpoint the app calls (/App/..., envelope {errcode, errmsg, data}), the app
 * release check and download, and a path-style object store for the OSS image uploads
 * (PUT/GET /<bucket>/<key>). All state lives in memory and comes from what clients sent.
 */
package com.quavitix.yinqu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An endpoint: returns {@code data}; throws {@link Fail} for errcode 0 / -1. */
    interface Route {
        Object run(Req r) throws Fail;
    }

    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The parameters of one request (query and form; a repeated key is a list) and its user. */
    static final class Req {
        final Map<String, List<String>> params = new HashMap<>();
        Accounts.User me;
        String token;
        String msg = "成功";

        String str(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        List<String> list(String key) {
            List<String> v = params.get(key);
            return v == null ? new ArrayList<>() : v;
        }

        double num(String key, double def) {
            return toNum(str(key), def);
        }

        int integer(String key, int def) {
            return (int) num(key, def);
        }

        /** Items {@code firstNum} (1-based page) of size {@code num} (10 when absent). */
        <T> List<T> page(List<T> all) {
            int size = Math.max(1, integer("num", 10));
            int from = (Math.max(1, integer("firstNum", 1)) - 1) * size;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    static double toNum(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    static void check(boolean ok, String msg) throws Fail {
        if (!ok) {
            throw fail(msg);
        }
    }

    /** A JSON object from key/value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> listOf(List<?> list) {
        return obj("list", list);
    }

    /** Great-circle distance in km between two (lng, lat) points. */
    static double km(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** "刚刚", "3分钟前", "2小时前", "5天前", else the date. */
    static String dateStr(long millis) {
        long s = Math.max(0, (System.currentTimeMillis() - millis) / 1000);
        if (s < 60) {
            return "刚刚";
        } else if (s < 3600) {
            return s / 60 + "分钟前";
        } else if (s < 86400) {
            return s / 3600 + "小时前";
        } else if (s < 30 * 86400) {
            return s / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
    }

    static <T> T resource(String name, Type type) {
        try (InputStream in = Backend.class.getResourceAsStream("/" + name)) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    final Accounts accounts = new Accounts(this);
    final Wishes wishes = new Wishes(this);
    private HttpServer server;
    private ExecutorService executor;
    private int port;
    private Map<String, Object> release;
    private byte[] apk;

    public Backend() {
        accounts.register();
        wishes.register();
        new Posts(this).register();
        on("/App/Version/get", false, r -> {
            check(release != null, "暂无新版本");
            Map<String, Object> data = new LinkedHashMap<>(release);
            data.put("apkUrl", baseUrl() + "download/yinqu.apk");
            return data;
        });
    }

    void on(String path, boolean login, Route route) {
        routes.put(path, route);
        needsLogin.put(path, login);
    }

    public int start() {
        return start(0);
    }

    private int start(int wanted) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + wanted, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } finally {
                ex.close();
            }
        });
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized String codeFor(String phone) {
        return accounts.lastCodes.get(phone);
    }

    public synchronized void setRelease(int versionCode, String versionName, String content, boolean force, byte[] apk) {
        this.release = obj("versionCode", versionCode, "versionName", versionName, "content", content, "force", force ? 1 : 0);
        this.apk = apk;
    }

    public static void main(String[] args) {
        Backend backend = new Backend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        // The path is read from the raw target: a leading "//" would otherwise be taken for a host.
        String target = ex.getRequestURI().toString();
        String path = URLDecoder.decode(target.replaceAll("\\?.*", "").replace("+", "%2B"), StandardCharsets.UTF_8)
                .replaceAll("/{2,}", "/");
        String method = ex.getRequestMethod();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/App/")) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String form = type == null || type.startsWith("application/x-www-form-urlencoded")
                    ? new String(body, StandardCharsets.UTF_8) : "";
            String json = GSON.toJson(answer(path, ex.getRequestURI().getRawQuery(), form));
            send(ex, routes.containsKey(path) ? 200 : 404, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] out;
        synchronized (this) {
            if ("PUT".equals(method)) {
                objects.put(path, body);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(ex, 200, null, new byte[0]);
                return;
            }
            out = path.equals("/download/yinqu.apk") ? apk : objects.get(path);
        }
        if (out == null && path.startsWith("/static/") && !path.contains("..")) {
            try (InputStream in = Backend.class.getResourceAsStream(path)) {
                out = in == null ? null : in.readAllBytes();
            }
        }
        if (out == null || !"GET".equals(method)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
        send(ex, 200, type == null ? "application/octet-stream" : type, out);
    }

    private synchronized Map<String, Object> answer(String path, String query, String form) {
        Route route = routes.get(path);
        if (route == null) {
            return obj("errcode", 0, "errmsg", "接口不存在", "data", null);
        }
        Req r = new Req();
        parse(query, r.params);
        parse(form, r.params);
        r.token = r.str("token");
        r.me = accounts.byToken(r.token);
        try {
            if (needsLogin.get(path) && r.me == null) {
                throw new Fail(-1, "请先登录");
            }
            Object data = route.run(r);
            return obj("errcode", 1, "errmsg", r.msg, "data", data);
        } catch (Fail f) {
            return obj("errcode", f.code, "errmsg", f.getMessage(), "data", null);
        }
    }

    private static void parse(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
