// A stand-in for the app's backend server, which can't be had here.
// It answers the app's API paths from stubs/backend/data.json (state kept in memory per instance),
// checks the request signature like XAuathUtil computes it, and serves placeholder images and pages.
package com.melvolor.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's API on a loopback port from the JSON data file, answering each listed path with
 * a {ret, message, data} object in which any "{base}" text becomes this server's URL. Each API
 * request must carry a sign: the MD5 of its other parameters as sorted key=value pairs joined by
 * "&", then a fixed suffix, then the user's token when user_id is given. Login codes and the
 * tokens written into the loaded users are the only session state, and every answer is built under
 * the server's lock. Files under /img/ and /page/ come from folders beside the data file.
 */
public final class BackendServer {
    private static final String MD5_MIX = "qwertyuiop";
    private static final List<String> PATHS = List.of("/city/getList", "/user/sync",
            "/banner/getBannerList", "/banner/getNearbyList", "/common/top_categorys",
            "/order/order_list", "/order/cancel_order", "/coupon/coupon_count",
            "/coupon/coupon_list_count", "/common/app_config", "/common/ads", "/user/password",
            "/user/login", "/user/logout");

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dir;
    private final JSONObject data;
    private final String base;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port) throws IOException {
        File file = new File(System.getProperty("backend.data", "stubs/backend/data.json"));
        dir = file.getAbsoluteFile().getParentFile();
        data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                Feature.OrderedField);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start() {
        return start(0);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live data; changes show in the next answers. Guard with synchronized(server) if racing requests. */
    public JSONObject data() {
        return data;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.flush();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                sendFile(ex, "img", path.substring(5), "image/png");
            } else if (path.startsWith("/page/")) {
                sendFile(ex, "pages", path.substring(6), "text/html; charset=utf-8");
            } else if (!PATHS.contains(path)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> p = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                try (InputStream in = ex.getRequestBody()) {
                    parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
                }
                String json;
                synchronized (this) {
                    json = JSON.toJSONString(answer(path, p), SerializerFeature.WriteMapNullValue);
                }
                send(ex, 200, "application/json; charset=utf-8",
                        json.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void sendFile(HttpExchange ex, String sub, String name, String type) throws IOException {
        File f = new File(new File(dir, sub), name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, Files.readAllBytes(f.toPath()));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- API ----

    private static JSONObject reply(boolean ret, String message, Object value) {
        JSONObject o = new JSONObject(true);
        o.put("ret", ret);
        o.put("message", message);
        o.put("data", value);
        return o;
    }

    private static JSONObject ok(Object value) {
        return reply(true, "成功", value);
    }

    private static JSONObject fail(String message) {
        return reply(false, message, null);
    }

    private JSONObject answer(String path, Map<String, String> p) {
        String sign = p.get("sign");
        if (sign == null || sign.isEmpty()) return fail("缺少签名");
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign")) parts.add(e.getKey() + "=" + e.getValue());
        }
        Collections.sort(parts);
        String plain = String.join("&", parts) + MD5_MIX;
        JSONObject user = null;
        if (p.containsKey("user_id")) {
            user = userBy("user_id", p.get("user_id"));
            if (user == null || user.getString("user_token") == null || user.getString("user_token").isEmpty()) {
                return fail("登录已失效，请重新登录");
            }
            plain += user.getString("user_token");
        }
        if (!md5(plain).equals(sign)) return fail("签名错误");

        switch (path) {
            case "/city/getList": return ok(data.getJSONArray("cities"));
            case "/common/top_categorys": return ok(data.getJSONArray("categories"));
            case "/common/app_config": return ok(data.getJSONObject("app_config"));
            case "/common/ads": return ok(data.getJSONObject("ads"));
            case "/banner/getBannerList": {
                JSONObject city = cityHome(p.get("cityid"));
                JSONObject d = new JSONObject(true);
                for (String k : new String[] {"banners", "apps", "middle"}) d.put(k, array(city, k));
                return ok(d);
            }
            case "/banner/getNearbyList": return ok(array(cityHome(p.get("cityid")), "nearby"));
            case "/user/password": return sendCode(p.get("phone"));
            case "/user/login": return login(p.get("phone"), p.get("code"));
            default: break;
        }
        if (user == null) return fail("请先登录");
        String uid = user.getString("user_id");
        switch (path) {
            case "/user/sync": return ok(user);
            case "/user/logout":
                user.put("user_token", "");
                user.put("user_session", "");
                return ok(null);
            case "/coupon/coupon_list_count": return ok(array(data.getJSONObject("coupons"), uid));
            case "/coupon/coupon_count": {
                int n = 0;
                for (Object c : array(data.getJSONObject("coupons"), uid)) n += ((JSONObject) c).getIntValue("count");
                return ok(n);
            }
            case "/order/order_list": return orderList(uid, p);
            case "/order/cancel_order": {
                JSONArray orders = array(data.getJSONObject("orders"), uid);
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.getJSONObject(i).getString("id").equals(p.get("order_id"))) {
                        orders.remove(i);
                        return ok(null);
                    }
                }
                return fail("订单不存在");
            }
            default: return fail("未知接口");
        }
    }

    private JSONObject orderList(String uid, Map<String, String> p) {
        int status = toInt(p.get("status"), 1);
        int category = toInt(p.get("category_id"), 0);
        int page = Math.max(1, toInt(p.get("page"), 1));
        int size = Math.max(1, toInt(p.get("page_size"), 10));
        List<JSONObject> matching = new ArrayList<>();
        for (Object o : array(data.getJSONObject("orders"), uid)) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("status") == status
                    && (category == 0 || order.getIntValue("category_id") == category)) {
                JSONObject copy = new JSONObject(new LinkedHashMap<>(order));
                copy.remove("status");
                matching.add(copy);
            }
        }
        int from = Math.min(matching.size(), (page - 1) * size);
        JSONObject d = new JSONObject(true);
        d.put("status", status);
        d.put("category_id", category);
        d.put("orders", new ArrayList<>(matching.subList(from, Math.min(matching.size(), from + size))));
        return ok(d);
    }

    private JSONObject sendCode(String phone) {
        if (phone == null || userBy("user_phone", phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        System.out.flush();
        return ok(null);
    }

    private JSONObject login(String phone, String code) {
        JSONObject user = phone == null ? null : userBy("user_phone", phone);
        if (user == null) return fail("该手机号未注册");
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) return fail("验证码错误");
        user.put("user_token", hex(32));
        user.put("user_session", hex(26));
        return ok(user);
    }

    // ---- helpers ----

    private JSONObject userBy(String field, String value) {
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (value != null && value.equals(u.getString(field))) return u;
        }
        return null;
    }

    private JSONObject cityHome(String cityId) {
        JSONObject home = data.getJSONObject("home");
        return cityId == null || home == null ? null : home.getJSONObject(cityId.trim());
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o == null ? null : o.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            if (o != null) o.put(key, a);
        }
        return a;
    }

    private static int toInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private String hex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
