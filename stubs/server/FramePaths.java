/*
 * Stand-in for the backend paths of part frame (the modules the app is built on): the update
 * check (com/cyroza/mobile/update/task/service/CheckUpdateService, the staff app's upgrade URL)
 * and the file that it names for download; the push server's device registration, message
 * feedback (arrived, viewed), vendor tokens and users (com/cyroza/ecmall/push/utils/PushUtils),
 * and the messages that it sends, stamped with the time sent;
 * the pay gateway of the cashier's pay SDK (com/dornezo/gomepaybsdk/util/network2/api/PayApi): it
 * verifies the merchant's order signature, makes a QR code trade, answers its status and signs
 * each answer as the SDK checks it. It takes no money: a trade is paid only when its QR code's
 * link is called (by a test, as the customer's phone would), else it answers unpaid. The address
 * book of my addresses (com/cyroza/ecmall/setting/address): each account's list, first filled from
 * the configuration's address.<n>, its default set and its entries deleted. The hybrid plugin
 * service (com/cyroza/ecmall/core/gh5): the plugin list (hybrid.plugin.<id> of the configuration),
 * signed as the app checks it, and each plugin's package, a zip of its config.json and page made
 * on request; the Weex bundles' update list, signed the same way, and their packages. The white-bar gateway of the liveness screens (com/megvii/gomelivenesslib/gome): it
 * checks each request's sign, decrypts its content and answers by its reqType: the phone's
 * fingerprint of an account opening, the face check's pictures of an opening or a payment, and
 * the payment's confirmation, which needs the payment's pictures uploaded first. The social
 * modules' image upload (com/cyroza/common/upload/UploadApi): each picture kept under a numbered
 * address, which gives it back.
 * Part of the stand-in server (StaffServer).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FramePaths implements StaffServer.Part {
    private final StaffServer server;
    /** push client id -> the device's registration, its vendor token (regId) and user (userId) */
    private final Map<String, Map<String, String>> pushDevices = new ConcurrentHashMap<>();
    /** push message id -> its last feedback status (2 arrived, 3 viewed) */
    private final Map<String, String> pushFeedback = new ConcurrentHashMap<>();
    /** pay gateway trade: order id -> its fields (total_amount, shop_no, ..., paid) */
    private final Map<String, Map<String, String>> trades = new ConcurrentHashMap<>();
    /** pay gateway sign-ins: tid -> tkey */
    private final Map<String, String> payTerminals = new ConcurrentHashMap<>();
    /** account ("" without a session) -> its addresses, in order */
    private final Map<String, java.util.List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    private int lastAddressId;
    /** white-bar gateway: busiFlowId -> the phone's fingerprint; opened busiFlowIds; uploaded picture paths */
    private final Map<String, String> fingerprints = new ConcurrentHashMap<>();
    private final java.util.Set<String> openings = ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> pictures = ConcurrentHashMap.newKeySet();
    /** the uploaded images, their addresses numbered from 1 */
    private final java.util.List<byte[]> images = new java.util.concurrent.CopyOnWriteArrayList<>();

    FramePaths(StaffServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        if (path.equals("/staffmobile/profile/supplent/upgrade")) {
            return upgrade(form.getOrDefault("version", ""));
        }
        if (path.equals("/update/" + apkName())) {
            return apk();
        }
        if (path.startsWith("/MessagePush/")) {
            return push(path.substring("/MessagePush/".length()), form.get("body"));
        }
        if (path.equals("/hybrid/plugin/list")) {
            return plugins();
        }
        if (path.startsWith("/hybrid/pkg/")) {
            return pluginPackage("hybrid", path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.equals("/mobile/mcp/v1/dyn")) {
            return weexPlugins();
        }
        if (path.startsWith("/weex/pkg/")) {
            return pluginPackage("weex", path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.startsWith("/ul/img/")) {
            // also the sized names that ImageUrlBuilder asks for: the number, a width (no leading 0) and -height,
            // or the number and -width (a picture of no fixed ratio)
            int n = number(path.substring("/ul/img/".length()).replace(".jpg", "").replace(".mp4", "")
                    .replaceFirst("^(\\d+?)[1-9]\\d{1,2}-\\d+$", "$1").replaceFirst("^(\\d+)-\\d+$", "$1"));
            return n >= 1 && n <= images.size() ? images.get(n - 1) : null;
        }
        if (path.equals("/api/ul/upload_img.json")) {
            return uploadImage(part(ex, "imageArray"));
        }
        if (path.startsWith("/epos/")) {
            return pay(path.substring("/epos/".length()), form);
        }
        switch (path) {
            case "/baitiao/gateway":
                return baitiao(form);
            case "/address/addressList.jsp":
            case "/address/removeAddress.jsp":
            case "/profile/saveDefaultAddress.jsp":
                return address(path, form, account == null ? "" : account);
            case "/address/saveConsignee.jsp":
                return saveAddress(form, account == null ? "" : account);
            default:
                return null;
        }
    }

    /** Keeps an uploaded image or video: its address, or a refusal where the request holds none. */
    private Map<String, Object> uploadImage(byte[] image) {
        Map<String, Object> a = new LinkedHashMap<>();
        if (image == null || image.length == 0) {
            a.put("success", false);
            a.put("code", 1);
            a.put("message", "没有图片");
            return a;
        }
        images.add(image);
        // a video (an MP4 file: its box "ftyp" at byte 4) keeps its kind in its address, by which players take it
        boolean video = image.length > 8 && new String(image, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp");
        a.put("success", true);
        a.put("code", 0);
        a.put("data", java.util.List.of(server.baseUrl() + "ul/img/" + images.size() + (video ? ".mp4" : ".jpg")));
        return a;
    }

    /** The content of a multipart request's part by its name, null where it has none. */
    static byte[] part(HttpExchange ex, String name) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String((byte[]) ex.getAttribute("body"), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** A white-bar gateway request: resCode 0000, or a failReason. */
    private Map<String, Object> baitiao(Map<String, String> form) {
        Map<String, Object> a = new LinkedHashMap<>();
        String enc = form.getOrDefault("encReqInfo", "");
        String sign = StaffServer.md5(form.getOrDefault("systemNo", "") + form.getOrDefault("reqTime", "") + enc
                + server.config().getProperty("baitiao.md5Key"));
        Map<String, Object> req;
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = java.security.MessageDigest.getInstance("MD5").digest(server.config().getProperty("baitiao.aesKey").getBytes(StandardCharsets.UTF_8));
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            req = new Gson().fromJson(new String(c.doFinal(java.util.Base64.getDecoder().decode(enc)), StandardCharsets.UTF_8), Map.class);
        } catch (Exception e) {
            req = null;
        }
        if (req == null || !sign.equals(form.get("sign"))) {
            a.put("failReason", "签名错误");
            return a;
        }
        String flow = String.valueOf(req.get("busiFlowId"));
        switch (String.valueOf(req.get("reqType"))) {
            case "phoneFingerPrint":
                fingerprints.put(flow, req.get("manufacturer") + "|" + req.get("model") + "|" + req.get("deviceId"));
                break;
            case "GFSMOBILE006":
                if (req.get("delta") == null || req.get("imageBest") == null) {
                    a.put("failReason", "人脸图片不全");
                    return a;
                }
                openings.add(flow);
                break;
            case "GFSMOBILE038": {
                Map<String, String> body = new LinkedHashMap<>();
                body.put("imageBestPath", "/baitiao/pictures/" + StaffServer.md5(String.valueOf(req.get("imageBest"))));
                body.put("imageEnvPath", "/baitiao/pictures/" + StaffServer.md5(String.valueOf(req.get("imageEnv"))));
                pictures.addAll(body.values());
                a.put("responseBody", body);
                break;
            }
            case "confirmPayment":
                if (!pictures.contains(String.valueOf(req.get("imageBest")))) {
                    a.put("failReason", "请先完成刷脸");
                    return a;
                }
                break;
            default:
                a.put("failReason", "未知业务");
                return a;
        }
        a.put("resCode", "0000");
        return a;
    }

    /** The list (addressList), a deletion by id, or a new default (nikename: its id). */
    private synchronized Map<String, Object> address(String path, Map<String, String> form, String account) {
        java.util.List<Map<String, Object>> list = addresses.computeIfAbsent(account, k -> configuredAddresses());
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isSuccess", "Y");
        if (path.equals("/address/addressList.jsp")) {
            a.put("addressList", list);
            return a;
        }
        String id = path.equals("/address/removeAddress.jsp") ? form.getOrDefault("id", "") : form.getOrDefault("nikename", "");
        Map<String, Object> entry = null;
        for (Map<String, Object> e : list) {
            if (e.get("id").equals(id)) {
                entry = e;
            }
        }
        if (entry == null) {
            a.put("isSuccess", "N");
            a.put("failReason", "地址不存在");
        } else if (path.equals("/address/removeAddress.jsp")) {
            list.remove(entry);
            a.put("addressId", id);
        } else {
            for (Map<String, Object> e : list) {
                e.put("isDefault", e == entry);
            }
        }
        return a;
    }

    /**
     * A consignee address from the shop part's add/edit screen: consignee, mobile (AES under the
     * MD5 of the app's key, which is empty), the four divisions, the street and its point (lat, lng, as sent); the one of its id
     * replaced, else a new one added (an id no longer in the book refused: 地址不存在); the default when isDefault is sent.
     */
    private synchronized Map<String, Object> saveAddress(Map<String, String> form, String account) {
        java.util.List<Map<String, Object>> list = addresses.computeIfAbsent(account, k -> configuredAddresses());
        Map<String, Object> a = new LinkedHashMap<>();
        String mobile = null;
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    java.security.MessageDigest.getInstance("MD5").digest(new byte[0]), "AES"));
            mobile = new String(aes.doFinal(java.util.Base64.getDecoder().decode(form.getOrDefault("mobile", ""))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // not encrypted under the key: no mobile
        }
        if (form.getOrDefault("consignee", "").isEmpty() || mobile == null || !mobile.matches("1\\d{10}")
                || form.getOrDefault("districtId", "").isEmpty() || form.getOrDefault("address", "").isEmpty()) {
            a.put("isSuccess", "N");
            a.put("failReason", "收货人信息不完整");
            return a;
        }
        Map<String, Object> entry = null;
        for (Map<String, Object> e : list) {
            if (e.get("id").equals(form.get("id"))) {
                entry = e;
            }
        }
        if (entry == null && !form.getOrDefault("id", "").isEmpty()) {
            // an edit of an address no longer in the book (deleted meanwhile)
            a.put("isSuccess", "N");
            a.put("failReason", "地址不存在");
            return a;
        }
        if (entry == null) {
            entry = new LinkedHashMap<>();
            entry.put("id", String.valueOf(++lastAddressId));
            entry.put("isDefault", false);
            list.add(entry);
        }
        for (String key : new String[]{"consignee", "provinceId", "provinceName", "cityId", "cityName", "districtId",
                "districtName", "townId", "townName", "address", "lat", "lng"}) {
            entry.put(key, form.getOrDefault(key, ""));
        }
        entry.put("mobile", mobile);
        if ("true".equals(form.get("isDefault"))) {
            for (Map<String, Object> e : list) {
                e.put("isDefault", e == entry);
            }
        }
        a.put("isSuccess", "Y");
        a.put("id", entry.get("id"));
        a.put("successMessage", "保存成功");
        return a;
    }

    /** address.<n>=consignee|mobile|province|city|district|town|street|Y for the default|the four divisions' ids */
    private java.util.List<Map<String, Object>> configuredAddresses() {
        java.util.List<Map<String, Object>> list = new java.util.concurrent.CopyOnWriteArrayList<>();
        for (int n = 1; server.config().getProperty("address." + n) != null; n++) {
            String[] f = server.config().getProperty("address." + n).split("\\|", -1);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", String.valueOf(++lastAddressId));
            String[] names = {"consignee", "mobile", "provinceName", "cityName", "districtName", "townName", "address",
                    "isDefault", "provinceId", "cityId", "districtId", "townId"};
            for (int i = 0; i < names.length; i++) {
                e.put(names[i], f[i]);
            }
            e.put("isDefault", "Y".equals(f[7]));
            list.add(e);
        }
        return list;
    }

    private Map<String, Object> pay(String name, Map<String, String> form) {
        Map<String, Object> a = new LinkedHashMap<>();
        String orderId = form.getOrDefault("order_id", "");
        switch (name) {
            case "gateway/verify":
                // the merchant's order signature, as the staff backend makes it
                String expected = StaffServer.md5(form.getOrDefault("old_req_no", "") + form.getOrDefault("amount", ""));
                a.put("data_verify", String.valueOf(!form.getOrDefault("sign", "").isEmpty() && expected.equals(form.get("sign"))));
                return a;
            case "gateway/sign.in": {
                String tid = "T" + (payTerminals.size() + 1);
                String tkey = StaffServer.md5(tid + System.nanoTime());
                payTerminals.put(tid, tkey);
                a.put("code", "00");
                a.put("tid", tid);
                a.put("tkey", tkey);
                return a;
            }
            case "gateway/trade.precreate": {
                if (orderId.isEmpty() || form.getOrDefault("amount", "").isEmpty()) {
                    return payError("40004", "缺少订单号或金额");
                }
                Map<String, String> t = trades.computeIfAbsent(orderId, k -> new ConcurrentHashMap<>());
                t.put("order_id", orderId);
                t.put("total_amount", form.get("amount"));
                t.put("shop_no", form.getOrDefault("merchant_no", ""));
                t.put("shop_name", server.config().getProperty("pay.shopName", ""));
                t.put("product_desc", server.config().getProperty("pay.productDesc", ""));
                t.put("qr_code", server.baseUrl() + "epos/qr/" + orderId);
                t.put("query_interval", server.config().getProperty("pay.queryInterval", "3"));
                t.put("query_count", server.config().getProperty("pay.queryCount", "20"));
                t.put("order_type", "01");
                t.putIfAbsent("paid", "N");
                return signed(t, new String[]{"order_id", "total_amount", "shop_no", "shop_name", "product_desc", "qr_code",
                        "query_interval", "query_count", "order_type"}, "epos_api-pay@gome_trade_query");
            }
            case "gateway/trade.query": {
                Map<String, String> t = trades.get(orderId);
                if (t == null) {
                    return payError("40004", "交易不存在");
                }
                boolean paid = "Y".equals(t.get("paid"));
                Map<String, String> q = new LinkedHashMap<>(t);
                q.put("sub_code", paid ? "000000" : "100001");
                q.put("sub_msg", paid ? "支付成功" : "等待用户支付");
                Map<String, Object> status = signed(q, new String[]{"order_id", "total_amount", "order_type", "sub_code", "sub_msg"},
                        "epos_api-pay@gome_trade_query_status");
                if (paid) {
                    // the amount taken, which the cashier's pay result page shows (outside the signed fields)
                    status.put("receipt_amount", t.get("total_amount"));
                }
                return status;
            }
            default:
                if (name.startsWith("qr/") && trades.containsKey(name.substring(3))) {
                    // the customer's phone pays the trade through its QR code's link
                    trades.get(name.substring(3)).put("paid", "Y");
                    a.put("code", "00");
                    return a;
                }
                return null;
        }
    }

    private static Map<String, Object> payError(String code, String msg) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", code);
        a.put("sub_code", code);
        a.put("sub_msg", msg);
        return a;
    }

    /** The fields named, and their sign as the SDK checks it: md5 of the sorted key=value& pairs, then the key. */
    private static Map<String, Object> signed(Map<String, String> from, String[] names, String key) {
        java.util.TreeMap<String, String> fields = new java.util.TreeMap<>();
        for (String n : names) {
            if (from.get(n) != null && !from.get(n).isEmpty()) {
                fields.put(n, from.get(n));
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        Map<String, Object> a = new LinkedHashMap<>(fields);
        a.put("code", "00");
        a.put("sign", StaffServer.md5(text.append(key).toString()));
        return a;
    }

    /**
     * A message that the push server sends now, as the backend hands it on: a JSON object gets the
     * time it is sent as its createTime, where the backend gave none.
     */
    public String send(String message) {
        if (!message.trim().startsWith("{")) {
            return message;
        }
        com.google.gson.JsonObject m = com.google.gson.JsonParser.parseString(message).getAsJsonObject();
        if (!m.has("createTime")) {
            m.addProperty("createTime", System.currentTimeMillis());
        }
        // a video guide call that the backend puts through or ends is kept by its paths
        server.part(StaffPaths.class).videoPushed(m);
        return m.toString();
    }

    /** The push server: each report kept under the client id that the app sends in its body. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> push(String name, String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body != null && body.trim().startsWith("{")) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) new Gson().fromJson(body, Map.class)).entrySet()) {
                fields.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String client = fields.getOrDefault("clientId", "");
        Map<String, Object> a = new LinkedHashMap<>();
        switch (name) {
            case "UpdateDevice.ashx":
                pushDevices.computeIfAbsent(client, k -> new ConcurrentHashMap<>()).putAll(fields);
                break;
            case "UpdateMessageHistory.ashx":
                if (fields.getOrDefault("messageId", "").isEmpty()) {
                    a.put("isSuccess", "N");
                    a.put("errorMessage", "messageId missing");
                    return a;
                }
                pushFeedback.put(fields.get("messageId"), fields.getOrDefault("status", ""));
                break;
            case "updateRegid.ashx":
            case "updateUser.ashx":
            case "DeviceNetworkStatus.ashx":
                pushDevices.computeIfAbsent(client, k -> new ConcurrentHashMap<>()).putAll(fields);
                break;
            default:
                return null;
        }
        a.put("isSuccess", "Y");
        return a;
    }

    /**
     * An update only for a client older than the configured latest version, signed as the app's
     * CheckUpdateCallbackImpl checks it: md5 of result@upgradeURL@diffUpdate@diffUrl@upgradeSwitch@needForce
     * followed by the app's sign key; appMD5 is the md5 of the file that upgradeURL serves.
     */
    private Map<String, Object> upgrade(String version) {
        String latest = server.config().getProperty("upgrade.latestVersion", "");
        Map<String, Object> a = StaffServer.ok();
        String result = compareVersions(version, latest) < 0 ? "Y" : "N";
        String url = server.baseUrl() + "update/" + apkName();
        String upgradeSwitch = server.config().getProperty("upgrade.upgradeSwitch", "N");
        // a client older than the lowest version that the server still supports may not put the update off
        String needForce = compareVersions(version, server.config().getProperty("upgrade.minVersion", "")) < 0 ? "Y" : "N";
        a.put("result", result);
        a.put("versionName", latest);
        a.put("upgradeURL", url);
        a.put("diffUpdate", "N");
        a.put("needForce", needForce);
        a.put("upgradeSwitch", upgradeSwitch);
        a.put("remarks", server.config().getProperty("upgrade.remarks", ""));
        a.put("forceRemarks", "Y".equals(needForce) ? a.get("remarks") : null);
        a.put("appMD5", md5(apk()));
        String signed = String.join("@", result, url, "N", "null", upgradeSwitch, needForce);
        a.put("sn", StaffServer.md5(signed + server.config().getProperty("signKey", "")));
        return a;
    }

    /**
     * The plugins of the configuration (hybrid.plugin.<id>=version|page title), as the list pl (JSON
     * text) signed by s = md5(pl + the app's store key, GSecret.KEY), each with its package's md5.
     */
    private Map<String, Object> plugins() {
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (String key : new java.util.TreeSet<>(server.config().stringPropertyNames())) {
            if (key.startsWith("hybrid.plugin.")) {
                String id = key.substring("hybrid.plugin.".length());
                String version = server.config().getProperty(key).split("\\|")[0];
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("plugId", id);
                p.put("plugVersion", version);
                p.put("md5", md5(pluginPackage("hybrid", id + "-" + version + ".zip")));
                list.add(p);
            }
        }
        String pl = new Gson().toJson(list);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("success", true);
        a.put("pl", pl);
        a.put("s", StaffServer.md5(pl + server.config().getProperty("signKey", "")));
        a.put("host", server.baseUrl() + "hybrid/pkg");
        a.put("appKey", "staff");
        return a;
    }

    /**
     * The Weex bundles of the configuration (weex.plugin.<id>=version|the host of its pages), as the
     * list pl (JSON text: i the id, v the version, u its package, m the package's md5, h the host, e
     * "a", the kind that the app takes) signed by s = md5(pl + the app's store key), as the Weex
     * update service (com/cyroza/mobile/weex/update/service/UpdateService) checks it.
     */
    private Map<String, Object> weexPlugins() {
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (String key : new java.util.TreeSet<>(server.config().stringPropertyNames())) {
            if (key.startsWith("weex.plugin.")) {
                String id = key.substring("weex.plugin.".length());
                String[] entry = server.config().getProperty(key).split("\\|", 2);
                String file = id + "-" + entry[0] + ".zip";
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("i", id);
                p.put("v", entry[0]);
                p.put("u", server.baseUrl() + "weex/pkg/" + file);
                p.put("m", md5(pluginPackage("weex", file)));
                p.put("h", entry.length > 1 ? entry[1] : id);
                p.put("e", "a");
                list.add(p);
            }
        }
        String pl = new Gson().toJson(list);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("pl", pl);
        a.put("s", StaffServer.md5(pl + server.config().getProperty("signKey", "")));
        return a;
    }

    /**
     * The package <id>-<version>.zip of a hybrid plugin (config.json and src/index.html titled as
     * configured) or of a Weex bundle (its page's index.js); null when no such plugin.
     */
    private byte[] pluginPackage(String kind, String file) {
        int dash = file.lastIndexOf('-');
        if (dash < 0 || !file.endsWith(".zip")) {
            return null;
        }
        String id = file.substring(0, dash);
        String version = file.substring(dash + 1, file.length() - ".zip".length());
        String[] entry = server.config().getProperty(kind + ".plugin." + id, "").split("\\|", 2);
        if (!entry[0].equals(version)) {
            return null;
        }
        String title = entry.length > 1 ? entry[1] : id;
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                if (kind.equals("weex")) {
                    zipEntry(zip, "index.js", "// " + id + " " + version + "\n");
                } else {
                    zipEntry(zip, "config.json", "{\"plugId\":\"" + id + "\",\"plugVersion\":\"" + version + "\"}");
                    zipEntry(zip, "src/index.html", "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
                }
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A zip entry of a fixed time, so that a package's bytes (and md5) stay the same. */
    private static void zipEntry(java.util.zip.ZipOutputStream zip, String name, String text) throws java.io.IOException {
        java.util.zip.ZipEntry e = new java.util.zip.ZipEntry(name);
        e.setTime(0);
        zip.putNextEntry(e);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private String apkName() {
        return "staff-" + server.config().getProperty("upgrade.latestVersion", "") + ".apk";
    }

    /** The package of the latest version: 256 KB of its name, so that the download runs in steps. */
    private byte[] apk() {
        byte[] name = apkName().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[256 * 1024];
        for (int i = 0; i < out.length; i++) {
            out[i] = name[i % name.length];
        }
        return out;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
