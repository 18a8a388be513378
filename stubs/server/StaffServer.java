/*
 * Stand-in for the app's HTTP backend, which can't be had: a small server on 127.0.0.1 that keeps
 * its accounts, sessions and unread counts in memory and answers the paths that the app's API
 * interfaces name (cn/cyroza/staff/buss/login/api/LoginApi2, cn/cyroza/staff/home/api/HomeApi),
 * each answer computed from the request and that state. Accounts come from its configuration,
 * stubs/server/staff-server.properties (see README). Start: StaffServer.start(config) in a host,
 * or `java ... server.StaffServer` on its own; it listens on a free port.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StaffServer {
    public static final String DEFAULT_CONFIG = "stubs/server/staff-server.properties";

    private final Gson gson = new Gson();
    private final Properties config;
    /** account name -> its fields (password, nickName, ...) from the configuration */
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    /** session token -> account name, as issued by login */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** user id -> push switch status, as last reported */
    private final Map<String, Object> pushSwitches = new ConcurrentHashMap<>();
    /** account name -> unread message count */
    private final Map<String, Long> unread = new ConcurrentHashMap<>();
    /** The backend's other paths, a class a part (stubs/server/<Part>Paths.java), one line each in the constructor. */
    private final List<Part> parts = new java.util.ArrayList<>();
    private HttpServer http;

    /**
     * A part of the backend: answers the paths that are its own and null for the others. The
     * answer is a Map or List sent as JSON, or a byte[] sent as it is. account is the name of the
     * session's account, null without a session.
     */
    public interface Part {
        Object answer(String path, Map<String, String> form, String account, HttpExchange ex) throws IOException;
    }

    public StaffServer(Properties config) {
        this.config = config;
        for (String key : config.stringPropertyNames()) {
            // account.<name>.<field>=value
            String[] parts = key.split("\\.", 3);
            if (parts.length == 3 && "account".equals(parts[0])) {
                accounts.computeIfAbsent(parts[1], k -> new HashMap<>()).put(parts[2], config.getProperty(key));
            }
        }
        for (Map.Entry<String, Map<String, String>> e : accounts.entrySet()) {
            unread.put(e.getKey(), Long.parseLong(e.getValue().getOrDefault("unread", "0")));
        }
        // the parts' paths
        // part frame
        parts.add(new FramePaths(this));
        // part staff
        parts.add(new StaffPaths(this));
        // part createorder
        parts.add(new CreateorderPaths(this));
        // part orders
        parts.add(new OrdersPaths(this));
        // part guide
        parts.add(new GuidePaths(this));
        // part im
        parts.add(new ImPaths(this));
        parts.add(new ImServicePaths(this));
        // part live
        parts.add(new LivePaths(this));
        // part social
        parts.add(new SocialPaths(this));
        // part shop
        parts.add(new ShopPaths(this));
    }

    /** Ends the session that the request's cookie names (logout). */
    public void endSession(HttpExchange ex) {
        sessions.remove(cookie(ex, "SCN"));
    }

    /** Ends every session of the account (its password changed or reset). */
    public void endSessions(String name) {
        sessions.values().removeIf(name::equals);
    }

    public Properties config() {
        return config;
    }

    /** The registered part of this class, null for none. */
    public <T extends Part> T part(Class<T> type) {
        for (Part p : parts) {
            if (type.isInstance(p)) {
                return type.cast(p);
            }
        }
        return null;
    }

    /** The account whose login issued this session token, null for none. */
    public String sessionAccount(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The fields of an account of the configuration, null for an unknown name. */
    public Map<String, String> account(String name) {
        return accounts.get(name);
    }

    public static Properties loadConfig(String path) throws IOException {
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        // a system property server.<key> stands for <key> of the file (a walk's -Dserver.upgrade.latestVersion=...)
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("server.")) {
                p.setProperty(key.substring("server.".length()), System.getProperty(key));
            }
        }
        return p;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static StaffServer start(Properties config) throws IOException {
        StaffServer s = new StaffServer(config);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /** The base URL that the app's setting (system property staff.baseUrl) takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = parseForm(ex);
        String session = cookie(ex, "SCN");
        Map<String, Object> answer;
        switch (path) {
            case "/staffmobile/profile/login/userLogin":
                answer = login(ex, form);
                break;
            case "/staffmobile/profile/login/checkSessionExpired":
                answer = sessions.containsKey(session) ? ok() : error("1", "登录已失效");
                break;
            case "/staffmobile/profile/helpCustom/checkUserName":
                answer = checkUserName(form.get("userName"));
                break;
            case "/message/totalUnreadCount":
                answer = sessions.containsKey(session) ? unreadCount(sessions.get(session)) : expired();
                break;
            case "/laigou/longinbyerm":
                // the IM login names the session by the staffScn that login issued
                answer = sessions.containsKey(form.getOrDefault("staffScn", session)) ? ok() : error("1", "登录已失效");
                break;
            case "/appfp.htm":
                // the device fingerprint: an id for the device fields the app sends
                answer = new LinkedHashMap<>();
                answer.put("isSuccess", "Y");
                answer.put("data", md5(new java.util.TreeMap<>(form).toString()));
                break;
            case "/push/switch/report":
                pushSwitches.put(form.getOrDefault("userId", ""), form.getOrDefault("status", ""));
                answer = ok();
                break;
            case "/staffmobile/profile/helpCustom/homePage":
                if (!"4".equals(form.get("type")) && !"5".equals(form.get("type"))) {
                    answer = sessions.containsKey(session) ? homePage() : expired();
                    break;
                }
                // type 4 asks for the mine page's entries, 5 the guide pager's tools: a part's answer (StaffPaths)
            default:
                for (Part part : parts) {
                    Object a = part.answer(path, form, sessions.get(session), ex);
                    if (a != null) {
                        if (ex.getResponseCode() == -1) { // a part that sent its own status (a refusal) is answered
                            send(ex, 200, a);
                        }
                        return;
                    }
                }
                System.err.println("stand-in server: no answer for " + ex.getRequestMethod() + " " + path);
                send(ex, 404, error("404", "no such path: " + path));
                return;
        }
        send(ex, 200, answer);
    }

    private Map<String, Object> login(HttpExchange ex, Map<String, String> form) {
        String reqTime = form.getOrDefault("reqTime", "");
        String reqInfo = form.getOrDefault("reqInfo", "");
        String json;
        try {
            json = decrypt(reqInfo);
        } catch (Exception e) {
            return error("2000", "请求无法解析");
        }
        // the app signs reqTime + reqInfo + md5(plain reqInfo)
        if (!(reqTime + reqInfo + md5(json)).equals(form.get("sign"))) {
            return error("2000", "签名错误");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> info = gson.fromJson(json, Map.class);
        String name = String.valueOf(info.get("userName"));
        Map<String, String> account = accounts.get(name);
        // an unknown, locked or wrong account (part staff's rules)
        Map<String, Object> refused = part(StaffPaths.class).loginRefused(name, String.valueOf(info.get("password")),
                String.valueOf(info.getOrDefault("checkCode", "")), ex);
        if (refused != null) {
            return refused;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, name);
        ex.getResponseHeaders().add("Set-Cookie", "SCN=" + token + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "staffScn=" + token + "; Path=/");
        Map<String, Object> a = ok();
        a.put("userName", name);
        for (Map.Entry<String, String> f : account.entrySet()) {
            if (!f.getKey().equals("password") && !f.getKey().equals("unread")) {
                a.put(f.getKey(), f.getValue());
            }
        }
        // a post to choose where the account holds several (part staff's rule), else the plain path to home; the account
        // linked unless its configuration says not (bindStatus 0)
        part(StaffPaths.class).posts(a);
        a.putIfAbsent("bindStatus", "1");
        return a;
    }

    private Map<String, Object> checkUserName(String name) {
        Map<String, String> account = accounts.get(name);
        if (account == null) {
            return error("2006", "账号不存在");
        }
        Map<String, Object> a = ok();
        a.put("userName", name);
        a.put("nickName", account.get("nickName"));
        String mobile = account.getOrDefault("mobile", "");
        a.put("mobile", mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        a.put("activeStatus", account.getOrDefault("active", "2"));
        a.put("keyFlag", "0");
        a.put("keyTip", "");
        return a;
    }

    private Map<String, Object> homePage() {
        Map<String, Object> a = ok();
        List<Map<String, Object>> tabs = new java.util.ArrayList<>();
        String[] entrances = config.getProperty("home.tabs", "homepage,im,promotion,mine").split(",");
        for (int i = 0; i < entrances.length; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tabCode", "B_0" + (i + 1));
            t.put("entranceUrl", entrances[i].trim());
            t.put("scheme", config.getProperty("home.tab." + entrances[i].trim(), "")); // a web tab's page
            t.put("bg", 0);
            tabs.add(t);
        }
        a.put("bottomList", tabs);
        return a;
    }

    private Map<String, Object> unreadCount(String name) {
        Map<String, Object> a = ok();
        long count = unread.getOrDefault(name, 0L);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", count);
        data.put("timestamp", System.currentTimeMillis());
        a.put("data", data);
        a.put("unRead", count);
        return a;
    }

    static Map<String, Object> ok() {
        return error("", "");
    }

    static Map<String, Object> error(String code, String msg) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("status", "200");
        a.put("code", code);
        a.put("msg", msg);
        return a;
    }

    /** the envelope for a missing or unknown session */
    static Map<String, Object> expired() {
        Map<String, Object> a = error("", "登录已失效");
        a.put("status", "4");
        return a;
    }

    /**
     * Undoes GSecret.encrypt: Base64 text of AES/ECB/PKCS5Padding under the MD5 digest of the
     * login key.
     */
    String decrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest(config.getProperty("loginKey").getBytes(StandardCharsets.UTF_8));
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request's fields: a form body, the query, or the top level of a JSON body. */
    private Map<String, String> parseForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        // the raw body too, for the parts that take a file
        ex.setAttribute("body", raw);
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/octet-stream") || type.startsWith("multipart/form-data")) {
            // a file's bytes (a video's section, a multipart upload's parts) hold no form fields
            body = "";
        }
        if (body.trim().startsWith("{")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> json = gson.fromJson(body, Map.class);
            // the whole JSON body too, for the parts that read its lists
            ex.setAttribute("json", json);
            for (Map.Entry<String, Object> e : json.entrySet()) {
                Object v = e.getValue();
                // Gson reads JSON numbers as doubles: give whole numbers back as integers
                form.put(e.getKey(), v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : String.valueOf(v));
            }
            body = "";
        }
        String query = ex.getRequestURI().getRawQuery();
        String all = query == null ? body : query + "&" + body;
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    private void send(HttpExchange ex, int status, Object answer) throws IOException {
        boolean raw = answer instanceof byte[];
        byte[] out = raw ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws Exception {
        StaffServer s = start(loadConfig(args.length > 0 ? args[0] : DEFAULT_CONFIG));
        System.out.println("stand-in server at " + s.baseUrl());
    }
}
