/*
 * The IM part's customer-service paths of the stand-in backend (see StaffServer): a consultation's
 * appraisal (the levels, tags and problem types of the configuration, im.appraise.*), kept per
 * consultation once saved; the video guide's appraisal (im.vguAppraise.*), kept per consultation or
 * video order; the contents each account collects from its chats (createFavorite, getsFavorite);
 * the customer's goods that the customer-service chat's product panel offers to send
 * (im.product.*: orders, cart, footprints and collected goods); a consultation's chat session
 * (open/getimsessionid) and its speakers (getEveryCustomerAvatar); the custom expressions each asker adds (customExpression/*), with their pictures,
 * deletes or moves to the front.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImServicePaths implements StaffServer.Part {
    private final StaffServer server;
    /** consultation id -> its saved appraisal's form */
    private final Map<String, Map<String, String>> appraisals = new ConcurrentHashMap<>();
    /** The chats' uploaded pictures, by number (upload<n>). */
    private final List<byte[]> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The custom expressions by asker (the session's account, "" where the IM module's client sends
     * none), each by its md5 as the app reads it (CustomExpressionEntity), in the order added.
     */
    private final Map<String, Map<String, Map<String, Object>>> expressions = new ConcurrentHashMap<>();
    /** The custom expressions' pictures, by md5. */
    private final Map<String, byte[]> expressionFiles = new ConcurrentHashMap<>();

    public ImServicePaths(StaffServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) throws IOException {
        if (path.startsWith("/im-file/face/")) {
            return faceFile(path.substring("/im-file/face/".length()));
        }
        if (path.startsWith("/im-file/background/")) {
            // the chat backgrounds that ImPaths names (im.backgrounds): a plain picture each, large and small, its colour told by its id
            return placeholder(path.replaceAll(".*/|(_s)?\\.jpg$", "").hashCode() & 0x7fffffff);
        }
        if (path.startsWith("/im-file/expression/")) {
            return expressionFiles.get(path.substring("/im-file/expression/".length()));
        }
        // the IM module puts its group address, which ends with a slash, before these paths: the
        // request's "//im-platform-group/..." reads as an address whose host is im-platform-group
        switch (ex.getRequestURI().getRawAuthority() == null ? path : "/" + ex.getRequestURI().getRawAuthority() + path) {
            case "/im-platform-group/customExpression/addCustomExpression.json":
                return addExpression(ex, account == null ? "" : account);
            case "/im-platform-group/customExpression/getCollectExpressionsByUserId.json":
                return expressionsSince(form, account == null ? "" : account);
            case "/im-platform-group/customExpression/delExpressionInfos.json":
                return deleteExpressions(ex, account == null ? "" : account);
            case "/im-platform-group/customExpression/moveForwardExpressions.json":
                return moveExpressionsForward(ex, account == null ? "" : account);
            default:
                break;
        }
        if (path.equals("/im-upload/ImageUploadServlet.do")) {
            return upload(FramePaths.part(ex, "file"));
        }
        if (path.matches("/im-file/+v1/img/upload\\d+.*")) {
            int n = Integer.parseInt(path.replaceAll(".*/upload(\\d+).*", "$1"));
            return n >= 1 && n <= uploads.size() ? uploads.get(n - 1) : null;
        }
        switch (path) {
            case "/mobile/product/details/getGroupChatAppraise.jsp":
                return account == null ? StaffServer.expired() : appraisal(form.getOrDefault("consultId", ""), account);
            case "/mobile/product/details/saveGroupChatAppraise.jsp":
                return account == null ? StaffServer.expired() : saveAppraisal(form, account);
            case "/product/guide/getAppraiseTag.jsp":
                return account == null ? StaffServer.expired() : guideAppraisal(form);
            case "/product/guide/commitAppraiseTag.jsp":
                return account == null ? StaffServer.expired() : commitGuideAppraisal(form, account);
            case "/mobile/createFavorite":
                return account == null ? StaffServer.expired() : collect(form, account);
            case "/mobile/getsFavorite":
                return account == null ? StaffServer.expired() : collections(form, account);
            case "/order/forward/getCSCOrderList.jsp":
                return account == null ? StaffServer.expired() : productOrders(form);
            case "/order/cart/cartQueryV2ForCustomer.jsp":
                return account == null ? StaffServer.expired() : productCart();
            case "/profile/memberNewRequire/userFootprints.jsp":
                return account == null ? StaffServer.expired() : productPage(form, "im.product.footprints", "footPrints", "totalPage");
            case "/v3/ext/social/emoticons":
                return faceSets();
            case "/open/getimsessionid":
                return imSession(form);
            case "/im-platform-group/customer/getCustomerInfo.json":
                return serviceInfo(form.getOrDefault("groupId", ""));
            case "/im-platform-group/customer/getEveryCustomerAvatar.json":
                return speaker(form.getOrDefault("groupId", ""), Long.parseLong(form.getOrDefault("customerId", "0")));
            case "/profile/userCollectionList.jsp":
                // collected goods: salePrice the number (the topic's goods pickers put their own ¥), salePriceDesc the price shown
                return account == null ? StaffServer.expired() : productPage(form, "im.product.collected", "goodsList", "totalCount");
            default:
                return null;
        }
    }

    /**
     * A consultation of the customer service (orgi, one of the organizations im.cs.<orgi>) for a
     * user: its chat's session, one per user and organization; refused without either.
     */
    private Map<String, Object> imSession(Map<String, String> form) {
        String orgi = form.getOrDefault("orgi", ""), user = form.getOrDefault("userid", "");
        if (server.config().getProperty("im.cs." + orgi) == null || user.isEmpty()) {
            return StaffServer.error("1", "客服不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orgi", orgi);
        data.put("imsession", "cs_" + orgi + "_" + user);
        data.put("showlabel", 0);
        Map<String, Object> a = StaffServer.ok();
        a.put("data", data);
        return a;
    }

    /** A consultation's chat (its session cs_<orgi>_<user>): the service that answers it, by its name. */
    private Map<String, Object> serviceInfo(String groupId) {
        String orgi = groupId.startsWith("cs_") ? groupId.substring(3).replaceAll("_[^_]*$", "") : "";
        String name = server.config().getProperty("im.cs." + orgi);
        Map<String, Object> info = new LinkedHashMap<>();
        if (name != null) {
            info.put("accountId", orgi);
            info.put("accountName", name);
        }
        return ImPaths.imOk(name == null ? Map.of() : Map.of("singleChat", info));
    }

    /**
     * A speaker of a consultation's chat (customerId, the message's sender): a user the IM stand-in knows, by
     * his nickname, or the service, whose messages carry no sender (0), by its name; neither has a picture here.
     */
    private Map<String, Object> speaker(String groupId, long uid) {
        String orgi = groupId.startsWith("cs_") ? groupId.substring(3).replaceAll("_[^_]*$", "") : "";
        String name = uid == 0 ? server.config().getProperty("im.cs." + orgi, "") : server.part(ImPaths.class).im().nickOf(uid);
        return ImPaths.imOk(Map.of("groupId", groupId, "uid", uid, "nickname", name, "avatar", ""));
    }

    /**
     * A picture added as the asker's custom expression (the part file, its md5 as conversionCode, its
     * width and height): kept with the time; the same picture a second time gets code 10 and the
     * server's message, a picture whose md5 is not the one named -8, the 201st -3.
     */
    private Map<String, Object> addExpression(HttpExchange ex, String asker) {
        byte[] file = FramePaths.part(ex, "file");
        byte[] md5 = FramePaths.part(ex, "conversionCode");
        Map<String, Map<String, Object>> mine = expressions.computeIfAbsent(asker, k -> new java.util.concurrent.ConcurrentSkipListMap<>());
        String code = md5 == null ? "" : new String(md5, java.nio.charset.StandardCharsets.UTF_8);
        String sum;
        try {
            sum = file == null ? "" : String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(file)));
        } catch (java.security.NoSuchAlgorithmException x) {
            throw new IllegalStateException(x);
        }
        if (file == null || !sum.equalsIgnoreCase(code)) {
            return ImPaths.imError(-8, "表情格式异常");
        }
        Map<String, Object> kept = mine.get(code);
        if (kept != null && Integer.valueOf(0).equals(kept.get("status"))) {
            return ImPaths.imError(10, "该表情已添加过");
        }
        if (mine.values().stream().filter(e -> Integer.valueOf(0).equals(e.get("status"))).count() >= 200) {
            return ImPaths.imError(-3, "表情数量已达上限");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("md5", code);
        e.put("url", server.baseUrl() + "im-file/expression/" + code);
        e.put("createTime", now);
        e.put("updateTime", now);
        e.put("size", file.length);
        e.put("status", 0);
        e.put("width", Integer.parseInt(new String(FramePaths.part(ex, "width"), java.nio.charset.StandardCharsets.UTF_8)));
        e.put("height", Integer.parseInt(new String(FramePaths.part(ex, "height"), java.nio.charset.StandardCharsets.UTF_8)));
        expressionFiles.put(code, file);
        mine.put(code, e);
        return ImPaths.imOk(e);
    }

    /** The custom expressions kept for an asker ("" where the request names none), by md5. */
    public Map<String, Map<String, Object>> expressions(String asker) {
        return expressions.getOrDefault(asker, Map.of());
    }

    /** The expressions that a request names (its JSON body's expressionCodeList, md5s), in its order. */
    @SuppressWarnings("unchecked")
    private static List<String> namedExpressions(HttpExchange ex) {
        Map<String, Object> json = (Map<String, Object>) ex.getAttribute("json");
        List<String> codes = new ArrayList<>();
        for (Object code : json == null ? List.of() : (List<Object>) json.getOrDefault("expressionCodeList", List.of())) {
            codes.add(String.valueOf(code));
        }
        return codes;
    }

    /** The asker's expressions named deleted (status 1, so that the next pull removes them too). */
    private Map<String, Object> deleteExpressions(HttpExchange ex, String asker) {
        List<String> codes = namedExpressions(ex);
        long now = System.currentTimeMillis();
        for (String code : codes) {
            Map<String, Object> e = expressions.getOrDefault(asker, Map.of()).get(code);
            if (e != null) {
                e.put("status", 1);
                e.put("updateTime", now);
            }
        }
        return ImPaths.imOk(codes);
    }

    /**
     * The asker's expressions named put first, in the order named: each a later update time than all the
     * others (the app lists them by update time, newest first); answered with the whole list so ordered.
     */
    private Map<String, Object> moveExpressionsForward(HttpExchange ex, String asker) {
        List<String> codes = namedExpressions(ex);
        Map<String, Map<String, Object>> mine = expressions.getOrDefault(asker, Map.of());
        long top = System.currentTimeMillis();
        for (Map<String, Object> e : mine.values()) {
            top = Math.max(top, (Long) e.get("updateTime"));
        }
        for (int i = 0; i < codes.size(); i++) {
            Map<String, Object> e = mine.get(codes.get(i));
            if (e != null) {
                e.put("updateTime", top + codes.size() - i);
            }
        }
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> e : mine.values()) {
            if (Integer.valueOf(0).equals(e.get("status"))) {
                kept.add(e);
            }
        }
        kept.sort((a, b) -> Long.compare((Long) b.get("updateTime"), (Long) a.get("updateTime")));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("hasNextPage", false);
        page.put("expressionCount", kept.size());
        page.put("lastPullTime", System.currentTimeMillis());
        page.put("collectExpressionInfo", kept);
        return ImPaths.imOk(page);
    }

    /** The asker's custom expressions changed since its last pull (lastPullTime), in one page. */
    private Map<String, Object> expressionsSince(Map<String, String> form, String asker) {
        long since = Long.parseLong(form.getOrDefault("lastPullTime", "0"));
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> e : expressions.getOrDefault(asker, Map.of()).values()) {
            if ((Long) e.get("updateTime") > since) {
                changed.add(e);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("hasNextPage", false);
        page.put("expressionCount", changed.size());
        page.put("lastPullTime", System.currentTimeMillis());
        page.put("collectExpressionInfo", changed);
        return ImPaths.imOk(page);
    }

    /** The emoticon sets that users may add (im.faces: their ids, each with its name and description, and its pictures' and package's addresses). */
    private Map<String, Object> faceSets() {
        List<Map<String, Object>> sets = new ArrayList<>();
        for (String id : server.config().getProperty("im.faces", "").split(",")) {
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("id", id.trim());
            set.put("name", server.config().getProperty("im.face." + id.trim() + ".name", ""));
            set.put("description", server.config().getProperty("im.face." + id.trim() + ".description", ""));
            for (String kind : new String[]{"banner", "detail", "logo"}) {
                set.put(kind + "Url", server.baseUrl() + "im-file/face/" + id.trim() + "/" + kind + ".png");
            }
            set.put("packageUrl", server.baseUrl() + "im-file/face/" + id.trim() + ".zip");
            set.put("configUrl", server.baseUrl() + "im-file/face/" + id.trim() + "/config.json");
            sets.add(set);
        }
        Map<String, Object> a = StaffServer.ok();
        // the social servers' envelope (MResponse) reads its code as a number
        a.put("code", 200);
        a.put("data", Map.of("emoticons", sets));
        return a;
    }

    /**
     * A set's files (im.face.<id>.count pictures, 4 if not given): its package, a zip made now of
     * placeholder pictures package<id>/1.png ... in its folder package<id>/, where FaceStorage looks for a downloaded set; the names of
     * its pictures (config.json: 表情1 ...); its banner, detail and logo pictures.
     */
    private Object faceFile(String file) throws IOException {
        String id = file.replaceAll("[./].*", "");
        int count = Integer.parseInt(server.config().getProperty("im.face." + id + ".count", "4"));
        if (file.endsWith(".zip")) {
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                out.putNextEntry(new java.util.zip.ZipEntry("package" + id + "/"));
                for (int i = 1; i <= count; i++) {
                    out.putNextEntry(new java.util.zip.ZipEntry("package" + id + "/" + i + ".png"));
                    out.write(placeholder(i));
                    out.closeEntry();
                }
            }
            return zip.toByteArray();
        }
        if (file.endsWith("config.json")) {
            List<String> names = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                names.add("表情" + i);
            }
            return Map.of("names", names);
        }
        return placeholder(file.length());
    }

    /** Keeps a chat's picture (the upload's part file): its name, as the app reads it (code 0, data.imgSmallName, uploadTime). */
    private Map<String, Object> upload(byte[] file) {
        Map<String, Object> a = new LinkedHashMap<>();
        if (file == null || file.length == 0) {
            a.put("code", 1);
            return a;
        }
        uploads.add(file);
        a.put("code", 0);
        a.put("data", Map.of("imgSmallName", "upload" + uploads.size() + "_Small.png", "uploadTime", System.currentTimeMillis()));
        return a;
    }

    /** A plain 64x64 picture of one solid colour (the colour told by n). */
    private static byte[] placeholder(int n) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((n % 7) / 7f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The appraisal page: the levels to choose from, or the saved appraisal (appraiseStatus 1). */
    private Map<String, Object> appraisal(String consultId, String account) {
        Map<String, String> saved = appraisals.get(consultId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("consultId", consultId);
        info.put("appraiseStatus", saved == null ? "0" : "1");
        info.put("appraiseUserName", saved == null ? "" : saved.get("user"));
        info.put("content", saved == null ? "" : saved.getOrDefault("content", ""));
        info.put("serviceAppraises", levels("im.appraise.serviceTags", saved == null ? null : saved.get("serviceScore"),
                saved == null ? null : saved.get("serviceTypes")));
        info.put("storeAppraises", saved != null && !"1".equals(saved.get("storeFlag")) ? new ArrayList<>()
                : levels("im.appraise.storeTags", saved == null ? null : saved.get("storeScore"), saved == null ? null : saved.get("storeTypes")));
        List<Map<String, Object>> problems = tags("im.appraise.problems", null);
        if (saved != null) {
            problems.removeIf(p -> !p.get("code").equals(saved.get("problemType")));
        }
        info.put("problemTypes", problems);
        Map<String, Object> a = StaffServer.ok();
        a.put("isSuccess", "Y");
        a.put("dataInfo", info);
        return a;
    }

    /** Each level (code = stars) with the tags of the configuration; a saved appraisal: its level alone, chosen tags marked. */
    private List<Map<String, Object>> levels(String tagsKey, String savedScore, String savedTypes) {
        List<Map<String, Object>> levels = new ArrayList<>();
        for (Map<String, Object> level : tags("im.appraise.levels", null)) {
            if (savedScore != null && !savedScore.equals(level.get("code"))) {
                continue;
            }
            level.put("tagList", tags(tagsKey, savedTypes));
            levels.add(level);
        }
        return levels;
    }

    /** code:label,... of the configuration; selected "Y" for the codes in the saved JSON list. */
    private List<Map<String, Object>> tags(String key, String savedTypes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String t : server.config().getProperty(key, "").split(",")) {
            String[] cl = t.split(":", 2);
            if (cl.length < 2) {
                continue;
            }
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("code", cl[0]);
            tag.put("label", cl[1]);
            tag.put("selected", savedTypes != null && savedTypes.contains("\"code\":\"" + cl[0] + "\"") ? "Y" : "N");
            list.add(tag);
        }
        return list;
    }

    /** Keeps the appraisal of a consultation once; a second one, or none without a score, is refused. */
    private Map<String, Object> saveAppraisal(Map<String, String> form, String account) {
        String consultId = form.getOrDefault("consultId", "");
        Map<String, Object> result = new LinkedHashMap<>();
        if (form.get("serviceScore") == null) {
            result.put("resCode", "N");
            result.put("resMsg", "请对本次服务进行评分");
        } else if (appraisals.containsKey(consultId)) {
            result.put("resCode", "N");
            result.put("resMsg", "本次服务已评价");
        } else {
            Map<String, String> saved = new LinkedHashMap<>(form);
            Map<String, String> fields = server.account(account);
            saved.put("user", fields == null ? account : fields.getOrDefault("nickName", account));
            appraisals.put(consultId, saved);
            result.put("resCode", "Y");
            result.put("resMsg", "");
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("isSuccess", "Y");
        a.put("dataInfo", result);
        return a;
    }

    /** video order or consultation id -> the saved guide appraisal's form */
    private final Map<String, Map<String, String>> guideAppraisals = new ConcurrentHashMap<>();

    /** The guide appraisal's levels, each with its tags; appraiseStatus 1 once the video order is appraised. */
    private Map<String, Object> guideAppraisal(Map<String, String> form) {
        List<Map<String, Object>> levels = tags("im.vguAppraise.levels", null);
        for (Map<String, Object> level : levels) {
            List<Map<String, Object>> children = tags("im.vguAppraise.tags." + level.get("code"), null);
            children.forEach(t -> t.put("statuesFlag", 0));
            level.put("tagList", children);
        }
        String videoId = form.getOrDefault("videoId", "");
        Map<String, Object> a = StaffServer.ok();
        a.put("isSuccess", "Y");
        a.put("appraiseStatus", !videoId.isEmpty() && guideAppraisals.containsKey(videoId) ? "1" : "0");
        a.put("appraiseList", levels);
        return a;
    }

    /** Keeps a guide appraisal once per consultation (source 6) or video order; a second one gets the reason. */
    private Map<String, Object> commitGuideAppraisal(Map<String, String> form, String account) {
        String key = "6".equals(form.get("source")) ? form.getOrDefault("consultId", "") : form.getOrDefault("videoId", "");
        Map<String, Object> a = StaffServer.ok();
        a.put("isSuccess", "Y");
        if (guideAppraisals.containsKey(key)) {
            a.put("failReason", "你已经评价过");
        } else {
            Map<String, String> saved = new LinkedHashMap<>(form);
            saved.put("account", account);
            guideAppraisals.put(key, saved);
            a.put("dataInfo", new LinkedHashMap<>(Map.of("surveyUrl", "")));
        }
        return a;
    }

    /** The saved guide appraisal of a consultation or video order, null for none. */
    public Map<String, String> guideAppraisal(String key) {
        return guideAppraisals.get(key);
    }

    /** account -> its collected contents, newest last */
    private final Map<String, List<Map<String, Object>>> collected = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private long lastCollectTime;

    /** Keeps a collected content (its source type, detail and sender as the chat sends them) with an id and the time. */
    private synchronized Map<String, Object> collect(Map<String, String> form, String account) {
        Map<String, Object> a = new LinkedHashMap<>();
        if (form.get("detail") == null) {
            a.put("code", 422);
            return a;
        }
        lastCollectTime = Math.max(System.currentTimeMillis(), lastCollectTime + 1);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", "f" + lastCollectTime);
        item.put("collectTime", lastCollectTime);
        item.put("sourceType", Integer.parseInt(form.getOrDefault("sourceType", "0")));
        item.put("detail", gson.fromJson(form.get("detail"), Map.class));
        item.put("userInfo", form.get("userInfo") == null ? null : gson.fromJson(form.get("userInfo"), Map.class));
        collected.computeIfAbsent(account, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(item);
        a.put("code", 200);
        return a;
    }

    /** A page of the account's collected contents, newest first, collected before startTime (0: from the newest). */
    private Map<String, Object> collections(Map<String, String> form, String account) {
        long before = Long.parseLong(form.getOrDefault("startTime", "0"));
        int size = Integer.parseInt(form.getOrDefault("pageSize", "10"));
        List<Map<String, Object>> page = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(collected.getOrDefault(account, new ArrayList<>()));
        java.util.Collections.reverse(all);
        for (Map<String, Object> item : all) {
            if (page.size() < size && (before <= 0 || (Long) item.get("collectTime") < before)) {
                page.add(item);
            }
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", 200);
        a.put("favorites", page);
        return a;
    }

    /** A good of im.product.goods (sku:name:price,...) as the product pages' rows name it. */
    private Map<String, Object> good(String sku) {
        for (String g : server.config().getProperty("im.product.goods", "").split(",")) {
            String[] f = g.split(":");
            if (f[0].equals(sku)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("skuId", sku);
                row.put("skuID", sku);
                row.put("skuid", sku);
                row.put("skuNo", sku);
                row.put("goodsNo", sku);
                row.put("id", sku);
                row.put("produceName", f[1]);
                row.put("skuName", f[1]);
                row.put("prodName", f[1]);
                row.put("salePrice", "¥" + f[2]);
                row.put("salePriceDesc", "¥" + f[2]);
                return row;
            }
        }
        return null;
    }

    private static int number(Map<String, String> form, String key, int otherwise) {
        try {
            return Integer.parseInt(form.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** One page of the goods listed (skus) under key, with the number of pages or of goods. */
    private Map<String, Object> productPage(Map<String, String> form, String key, String listName, String countName) {
        String listed = server.config().getProperty(key, "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (String sku : listed.isEmpty() ? new String[0] : listed.split(",")) {
            Map<String, Object> row = good(sku);
            if (row != null) {
                if ("goodsList".equals(listName)) {
                    row.put("salePrice", ((String) row.get("salePrice")).substring(1));
                }
                all.add(row);
            }
        }
        int size = Math.max(1, number(form, "pageSize", 10)), page = Math.max(1, number(form, "currentPage", 1));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isSuccess", "Y");
        a.put(listName, all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        a.put(countName, "totalPage".equals(countName) ? (all.size() + size - 1) / size : all.size());
        return a;
    }

    /** The customer's cart, im.product.cart (shop|sku*count+...;...): one group a shop. */
    private Map<String, Object> productCart() {
        List<Map<String, Object>> shops = new ArrayList<>();
        int count = 0;
        for (String c : server.config().getProperty("im.product.cart", "").split(";")) {
            String[] f = c.split("\\|");
            if (f.length < 2) {
                continue;
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (String item : f[1].split("\\+")) {
                String[] sc = item.split("\\*");
                Map<String, Object> good = good(sc[0]);
                if (good != null) {
                    good.put("salePriceForKF", good.get("salePrice"));
                    good.put("goodsCount", sc.length > 1 ? Integer.parseInt(sc[1]) : 1);
                    items.add(good);
                    count++;
                }
            }
            Map<String, Object> shopInfo = new LinkedHashMap<>();
            shopInfo.put("bbcShopName", f[0]);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("itemList", items);
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("shopInfo", shopInfo);
            shop.put("normalCartGroups", List.of(group));
            shops.add(shop);
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isSuccess", "Y");
        a.put("shopCartInfoList", shops);
        a.put("selectTotalCount", count);
        a.put("totalCount", count);
        return a;
    }

    /** One page of im.product.orders (id|time|status|statusCode|sku*count+...;...), newest as listed. */
    private Map<String, Object> productOrders(Map<String, String> form) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String o : server.config().getProperty("im.product.orders", "").split(";")) {
            String[] f = o.split("\\|");
            if (f.length < 5) {
                continue;
            }
            Map<String, Object> order = new LinkedHashMap<>();
            List<Map<String, Object>> products = new ArrayList<>();
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            int quantity = 0;
            for (String item : f[4].split("\\+")) {
                String[] sc = item.split("\\*");
                Map<String, Object> product = good(sc[0]);
                if (product != null) {
                    int count = sc.length > 1 ? Integer.parseInt(sc[1]) : 1;
                    product.put("quantity", count);
                    products.add(product);
                    quantity += count;
                    total = total.add(new java.math.BigDecimal(((String) product.get("salePrice")).substring(1)).multiply(java.math.BigDecimal.valueOf(count)));
                }
            }
            order.put("orderId", f[0]);
            order.put("submitTime", f[1]);
            order.put("orderStatus", f[2]);
            order.put("orderStatusCode", f[3]);
            order.put("totalQuantity", String.valueOf(quantity));
            order.put("orderTotalAmount", total.setScale(2).toPlainString());
            order.put("orderProducts", products);
            all.add(order);
        }
        int size = Math.max(1, number(form, "pageSize", 10)), page = Math.max(1, number(form, "currentPage", 1));
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("pagecount", (all.size() + size - 1) / size);
        pageInfo.put("totalRecords", all.size());
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isSuccess", "Y");
        a.put("orderlist", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        a.put("pageInfo", pageInfo);
        return a;
    }

    /** The saved appraisal's form of a consultation, null for none. */
    public Map<String, String> appraisal(String consultId) {
        return appraisals.get(consultId);
    }
}
