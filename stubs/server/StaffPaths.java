/*
 * Stand-in for the staff app's own backend paths (part staff): the staff member's personal
 * information and introduction (refused while it holds words of intro.sensitiveWords), the home page's menus, message count and hot news, the mine and
 * about pages' entries, the order counts, the video guide service and its calls (those waiting in the
 * store, the live order list; grabbed, put through, answered, refused and ended, each request with the app's token), logout, and
 * the head picture uploaded (kept and served), the password: its change, and its reset through a code sent to the account's mobile
 * (either ends the account's sessions; a reset also unlocks an account locked by wrong passwords at login), the login's
 * refusals and its picture code (drawn, kept by the client's LOGINCODE cookie); an account's
 * activation (a code sent to its mobile, then its password set) and its link to a customer account
 * (link.<mobile>=customer id, through a code sent to that mobile), a goods share's poster data. State, in
 * memory: the introduction each account saved, the resets under way (by the RESET cookie that the
 * account check sets), the codes sent and the tokens of checked codes; the passwords are the
 * configuration's accounts' (changed in memory). The SMS is not sent: its code is the configured
 * test code (sms.testCode), else a random one printed to the log.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StaffPaths implements StaffServer.Part {
    private final StaffServer server;
    private final Gson gson = new Gson();
    /** account name -> its head picture (uploadHeadImage), served at /staffmobile/profile/my/headImage/<account>.jpg */
    private final Map<String, byte[]> headImages = new ConcurrentHashMap<>();
    /** account name -> the introduction it saved */
    private final Map<String, String> introductions = new ConcurrentHashMap<>();
    /** reset id (RESET cookie) -> the account whose password is being reset */
    private final Map<String, String> resets = new ConcurrentHashMap<>();
    /** mobile -> the member card opened for it (its number) */
    private final Map<String, String> cards = new ConcurrentHashMap<>();
    /** mobile -> the code sent to it for opening a card */
    private final Map<String, String> cardCodes = new ConcurrentHashMap<>();
    /** reset id -> the code sent for it */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** token of a checked code -> the account it may set the password of, once */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** account name -> its video guide service: serviceStatus, auditStatus, failReason */
    private final Map<String, String[]> videoServices = new ConcurrentHashMap<>();
    /** share links → their short forms */
    private final Map<String, String> shortUrls = new java.util.HashMap<>();
    /** task id -> a customer's call from a store's large screen: beeper code, store, the account that took it */
    private final Map<String, String[]> calls = new ConcurrentHashMap<>();
    /** account name -> the wrong passwords given at login in a row; at LOCK_AFTER the account is locked until its password is reset */
    private final Map<String, Integer> wrongLogins = new ConcurrentHashMap<>();
    private static final int LOCK_AFTER = 5;
    /** from this many wrong passwords in a row the login asks for a picture code too */
    private static final int CODE_AFTER = 3;
    /** login picture (LOGINCODE cookie, its file name) -> the code drawn in it, until a login tries it */
    private final Map<String, String> loginPictures = new ConcurrentHashMap<>();
    /**
     * video number -> the state of a video guide call: "ringing" (put through by a push, type 4), "in <account>" (answered or
     * grabbed), "refused" or "ended"; a waiting call of the configuration (liveorder.<n>) has none until it is grabbed
     */
    private final Map<String, String> videoCalls = new ConcurrentHashMap<>();
    /** when the server started: the configured calls were made minutes before it */
    private final long started = System.currentTimeMillis();

    public StaffPaths(StaffServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        if (path.startsWith("/staffmobile/captcha/login/")) {
            return drawCode(loginPictures.get(path.substring("/staffmobile/captcha/login/".length()).replace(".png", "")));
        }
        if (path.startsWith("/staffmobile/profile/my/headImage/")) {
            return headImages.get(path.substring("/staffmobile/profile/my/headImage/".length()).replace(".jpg", ""));
        }
        switch (path) {
            case "/staffmobile/profile/helpCustom/homePage":
                // the mine page's entries (type 4; type 5, the guide pager's tools, the same; the server answers the home tabs itself)
                return account == null ? StaffServer.expired() : minePage();
            case "/staffmobile/profile/my/getMyPage":
                return account == null ? StaffServer.expired() : myPage();
            case "/staffmobile/profile/msg/msgCount": {
                // the staff member's unread messages (the account's unread)
                Map<String, Object> a = StaffServer.ok();
                a.put("count", account == null ? "" : server.account(account).getOrDefault("unread", "0"));
                return account == null ? StaffServer.expired() : a;
            }
            case "/message/carousel":
                return account == null ? StaffServer.expired() : hotNews();
            case "/staffmobile/profile/my/getPersonInfo":
                return account == null ? StaffServer.expired() : personInfo(account);
            case "/staffmobile/profile/my/updateEmployeeInfo":
                if (account == null) {
                    return StaffServer.expired();
                }
                return saveIntroduction(account, form.getOrDefault("introduction", ""));
            case "/staffmobile/profile/my/uploadHeadImage":
                return account == null ? StaffServer.expired() : uploadHeadImage(account, FramePaths.part(ex, "imageFile"));
            case "/staffmobile/profile/my/getPageInfo":
                return account == null ? StaffServer.expired() : pageInfo();
            case "/staffmobile/profile/video/getGuideCategoryInfo":
                return account == null ? StaffServer.expired() : videoGuide(account, form.getOrDefault("operFlag", "select"));
            case "/guide/orderList":
            case "/guide/robAction":
            case "/facetime/answer":
            case "/facetime/refuse":
            case "/facetime/hangup":
            case "/record/finish":
                return account == null ? StaffServer.expired() : videoCall(path, account, form);
            case "/staffmobile/order/forward/orderManageList":
                return account == null ? StaffServer.expired() : orderTypes();
            case "/staffmobile/order/forward/orderManageCount":
                return account == null ? StaffServer.expired() : orderCount(form.getOrDefault("storeId", ""));
            case "/staffmobile/profile/openCard/toOpenCard":
                return account == null ? StaffServer.expired() : cardOfStore(account);
            case "/staffmobile/profile/openCard/getDXCode":
                return account == null ? StaffServer.expired() : sendCardCode(form.getOrDefault("phone", ""), form.get("twCode"), account);
            case "/staffmobile/profile/openCard/openCard":
                return account == null ? StaffServer.expired() : openCard(account, form);
            case "/unipage/weexInfo":
                return weexInfo(form.getOrDefault("weexKey", ""));
            case "/staffmobile/profile/login/userLoginOut":
                if (account == null) {
                    return StaffServer.expired();
                }
                server.endSession(ex);
                return StaffServer.ok();
            case "/staffmobile/captcha/pictureCheckCode":
                // the login's picture code; the others are the orders part's
                return "login".equals(form.get("codeType")) ? loginPicture(ex) : null;
            case "/staffmobile/profile/forgetPwd/checkName":
                return checkName(form.getOrDefault("name", ""), ex);
            case "/staffmobile/profile/resetPwd/sendCode":
                return sendCode(cookie(ex, "RESET"));
            case "/staffmobile/profile/resetPwd/checkCode":
                return checkCode(cookie(ex, "RESET"), form.getOrDefault("code", ""));
            case "/staffmobile/profile/helpCustom/sendActiveRandom":
                return sendActiveCode(form.getOrDefault("userName", ""));
            case "/staffmobile/profile/helpCustom/verifyActiveRandom":
                return activate(form);
            case "/staffmobile/profile/helpCustom/bindGomeSendSms":
                return account == null ? StaffServer.expired() : sendLinkCode(account, form);
            case "/staffmobile/profile/helpCustom/bindGomeUserId":
                return account == null ? StaffServer.expired() : link(account, form);
            case "/staffmobile/profile/resetPwd/changePwd":
                return resetPassword(form);
            case "/staffmobile/profile/pwd/changePwd":
            case "/staffmobile/profile/pwd/forceChangePwd":
                return account == null ? StaffServer.expired() : changePassword(account, form);
            case "/mobile/product/miniProgramShare.jsp":
                return shareTemplate(account, form);
            case "/mobile/share/shortUrl.jsp":
                return shortUrl(form.get("url"));
            case "/staffmobile/profile/largeScreen/staff/acceptService":
                return account == null ? StaffServer.expired() : acceptCall(account, form.getOrDefault("taskId", ""));
            default:
                return null;
        }
    }

    /**
     * A customer calls a guide at a store's large screen (beeper.<code>=store|what the call says|
     * seconds it rings): the call goes as an IM command (type 210) to the store's staff members who
     * are online. Returns the call's task id.
     */
    public String customerCalls(String beeperCode) {
        String[] b = server.config().getProperty("beeper." + beeperCode).split("\\|");
        String taskId = "T" + (calls.size() + 1);
        calls.put(taskId, new String[]{beeperCode, b[0], null});
        tellStore(b[0], null, Map.of("type", "1", "beeperCode", beeperCode, "content", b[1],
                "countDownTime", Integer.parseInt(b[2]), "taskId", taskId));
        return taskId;
    }

    /** A staff member takes a call of the store: the others' calls close (type 2) with who took it. */
    private Map<String, Object> acceptCall(String account, String taskId) {
        String[] call = calls.get(taskId);
        String store = server.account(account).getOrDefault("shop", "");
        synchronized (calls) {
            if (call == null || !call[1].equals(store) || call[2] != null) {
                return StaffServer.error("1", "该呼叫已被接受或已取消");
            }
            call[2] = account;
        }
        tellStore(store, account, Map.of("type", "2", "beeperCode", call[0], "taskId", taskId,
                "content", server.account(account).get("nickName") + "已接受服务"));
        return StaffServer.ok();
    }

    /** The account that took a customer's call, null while none has. */
    public String callTakenBy(String taskId) {
        return calls.containsKey(taskId) ? calls.get(taskId)[2] : null;
    }

    private void tellStore(String store, String except, Map<String, Object> call) {
        ImServer im = server.part(ImPaths.class).im();
        for (String key : server.config().stringPropertyNames()) {
            String[] k = key.split("\\.", 3);
            if (k.length == 3 && k[0].equals("account") && k[2].equals("shop") && server.config().getProperty(key).equals(store)
                    && !k[1].equals(except)) {
                im.command(Long.parseLong(server.account(k[1]).get("employeeId")), 210, gson.toJson(call));
            }
        }
    }

    /** A share link's short form: one per link, numbered in the order they are asked for. */
    private Map<String, Object> shortUrl(String url) {
        if (url == null || url.isEmpty()) {
            return StaffServer.error("1", "链接为空");
        }
        String shortUrl;
        synchronized (shortUrls) {
            shortUrl = shortUrls.computeIfAbsent(url, k -> "https://s.store.example/" + (shortUrls.size() + 1));
        }
        Map<String, Object> answer = StaffServer.ok();
        answer.put("dataInfo", Map.of("shortUrl", shortUrl));
        return answer;
    }

    /**
     * A share's template data (the poster or mini program card that the app draws): a goods share (type 1) names its
     * goods by the sourceInfo's skuId, one of the guide part's goods (guide-data.json), whose name and price it shows,
     * under the store of the staff member who shares it; other sources have nothing to draw. The mall's reply fields
     * (isSuccess, failReason, dataInfo), as the share bus reads them.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> shareTemplate(String account, Map<String, String> form) {
        Map<String, Object> info = gson.fromJson(form.getOrDefault("sourceInfo", "{}"), Map.class);
        Map<String, Object> goods = null;
        try (java.io.Reader in = java.nio.file.Files.newBufferedReader(java.nio.file.Paths.get(GuidePaths.DATA), java.nio.charset.StandardCharsets.UTF_8)) {
            for (Map<String, Object> g : (List<Map<String, Object>>) gson.fromJson(in, Map.class).get("goods")) {
                if ("1".equals(form.get("type")) && info != null && String.valueOf(info.get("skuId")).equals(g.get("skuNo"))) {
                    goods = g;
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> a = new LinkedHashMap<>();
        if (goods == null) {
            a.put("isSuccess", "N");
            a.put("failReason", "分享的商品不存在");
            return a;
        }
        Map<String, Object> render = new LinkedHashMap<>();
        render.put("templateCode", form.getOrDefault("templatecode", ""));
        render.put("name", goods.get("goodName"));
        render.put("content", "¥" + goods.get("price"));
        render.put("storeName", account == null ? "" : server.account(account).get("storeName"));
        a.put("isSuccess", "Y");
        a.put("dataInfo", render);
        return a;
    }

    /**
     * The login's refusals, null where it may go on: an unknown account (2006), a locked one (2005, which the login
     * screen answers with its forgotten password), a wrong password (2001; the LOCK_AFTER-th in a row locks the
     * account until its password is reset). From CODE_AFTER wrong ones in a row the login needs the code of the picture
     * last drawn for this client (2004 without it, which shows the login's picture code row; 2009 for a wrong one); a
     * try uses the picture up. The right password clears the count.
     */
    public Map<String, Object> loginRefused(String name, String password, String pictureCode, HttpExchange ex) {
        Map<String, String> acc = server.account(name);
        if (acc == null) {
            return StaffServer.error("2006", "账号不存在");
        }
        int wrong = wrongLogins.getOrDefault(name, 0);
        if (wrong >= CODE_AFTER && wrong < LOCK_AFTER) {
            String shown = loginPictures.remove(cookie(ex, "LOGINCODE"));
            if (shown == null || pictureCode.isEmpty()) {
                return StaffServer.error("2004", "请输入图形验证码");
            }
            if (!shown.equalsIgnoreCase(pictureCode)) {
                return StaffServer.error("2009", "图形验证码错误");
            }
        }
        if (wrong < LOCK_AFTER && password.equals(acc.get("password"))) {
            wrongLogins.remove(name);
            return null;
        }
        if (wrong < LOCK_AFTER) {
            wrongLogins.put(name, ++wrong);
        }
        return wrong < LOCK_AFTER ? StaffServer.error("2001", "账号或密码错误")
                : StaffServer.error("2005", "密码已连续输错" + LOCK_AFTER + "次，账号已锁定，请找回密码");
    }

    /**
     * The login answer's posts: an account holding several (its posts: store code|post|level, comma separated) chooses
     * the one it works in after its login (selectPosition Y, the list positionInfo); any other goes on (N).
     */
    public void posts(Map<String, Object> answer) {
        Object posts = answer.remove("posts");
        answer.put("selectPosition", posts == null ? "N" : "Y");
        if (posts != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String post : String.valueOf(posts).split(",")) {
                String[] f = post.split("\\|");
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("positionCode", f[0]);
                p.put("positionCodeAll", f[0]);
                p.put("positionDesc", f[1]);
                p.put("positionLevel", Integer.parseInt(f[2]));
                list.add(p);
            }
            answer.put("positionInfo", list);
        }
    }

    /** A picture code for this client's login (captcha.testCode, else random): the address of its picture. */
    private Map<String, Object> loginPicture(HttpExchange ex) {
        String id = UUID.randomUUID().toString().replace("-", "");
        loginPictures.put(id, server.config().getProperty("captcha.testCode", String.format("%04d", new Random().nextInt(10000))));
        ex.getResponseHeaders().add("Set-Cookie", "LOGINCODE=" + id + "; Path=/");
        Map<String, Object> a = StaffServer.ok();
        a.put("photoUrl", server.baseUrl() + "staffmobile/captcha/login/" + id + ".png");
        return a;
    }

    /** A code's picture: its digits drawn dark on light, as a PNG. */
    private static Object drawCode(String code) {
        if (code == null) {
            return StaffServer.error("404", "no such picture");
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xF0F4F8));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new java.awt.Color(0x262C32));
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
        g.drawString(code, 16, 30);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The forgotten password's first step: the account is known; a reset begins for this client. */
    private Map<String, Object> checkName(String name, HttpExchange ex) {
        if (name.isEmpty()) {
            return StaffServer.error("2002", "请输入账号");
        }
        Map<String, String> acc = server.account(name);
        if (acc == null) {
            return StaffServer.error("2006", "账号不存在");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        resets.put(id, name);
        ex.getResponseHeaders().add("Set-Cookie", "RESET=" + id + "; Path=/");
        Map<String, Object> a = StaffServer.ok();
        a.put("resetMsg", "验证码将发送至");
        a.put("resetMobile", masked(acc.getOrDefault("mobile", "")));
        a.put("keyFlag", "0");
        a.put("active", "2");
        return a;
    }

    private Map<String, Object> sendCode(String resetId) {
        String name = resets.get(resetId);
        if (name == null) {
            return StaffServer.error("2007", "请先校验账号");
        }
        String code = server.config().getProperty("sms.testCode", String.format("%06d", new Random().nextInt(1000000)));
        codes.put(resetId, code);
        System.err.println("stand-in server: code " + code + " for " + masked(server.account(name).getOrDefault("mobile", "")));
        Map<String, Object> a = StaffServer.ok();
        a.put("time", 60);
        return a;
    }

    private Map<String, Object> checkCode(String resetId, String code) {
        if (code.isEmpty()) {
            return StaffServer.error("2008", "请输入验证码");
        }
        if (!code.equals(codes.get(resetId))) {
            return StaffServer.error("2009", "验证码错误");
        }
        codes.remove(resetId);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, resets.remove(resetId));
        Map<String, Object> a = StaffServer.ok();
        a.put("token", token);
        a.put("time", 300);
        return a;
    }

    /** The new password, under the token of a checked code, signed as the login is. */
    private Map<String, Object> resetPassword(Map<String, String> form) {
        String json;
        try {
            json = server.decrypt(form.getOrDefault("reqInfo", ""));
        } catch (Exception e) {
            return StaffServer.error("2000", "请求无法解析");
        }
        if (!(form.getOrDefault("reqTime", "") + form.getOrDefault("reqInfo", "") + StaffServer.md5(json)).equals(form.get("sign"))) {
            return StaffServer.error("2000", "签名错误");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> info = gson.fromJson(json, Map.class);
        String name = tokens.remove(String.valueOf(info.get("token")));
        if (name == null) {
            return StaffServer.error("2010", "验证已失效，请重新获取验证码");
        }
        server.account(name).put("password", String.valueOf(info.get("password")));
        // the reset unlocks the account and ends its sessions
        wrongLogins.remove(name);
        server.endSessions(name);
        return StaffServer.error("", "密码已重置，请使用新密码登录");
    }

    /** An account not yet active (active=1) gets a code at its mobile. */
    private Map<String, Object> sendActiveCode(String name) {
        Map<String, String> acc = server.account(name);
        if (acc == null) {
            return StaffServer.error("2006", "账号不存在");
        }
        if (!"1".equals(acc.get("active"))) {
            return StaffServer.error("2014", "账号已激活");
        }
        String code = server.config().getProperty("sms.testCode", String.format("%06d", new Random().nextInt(1000000)));
        codes.put("active:" + name, code);
        System.err.println("stand-in server: code " + code + " for " + masked(acc.getOrDefault("mobile", "")));
        Map<String, Object> a = StaffServer.ok();
        a.put("time", "60");
        return a;
    }

    /** The activation: the code sent, the new password twice (each encrypted); the account is then active. */
    private Map<String, Object> activate(Map<String, String> form) {
        String name = form.getOrDefault("userName", "");
        String password;
        String confirm;
        try {
            password = server.decrypt(form.getOrDefault("password", ""));
            confirm = server.decrypt(form.getOrDefault("confirmPwd", ""));
        } catch (Exception e) {
            return StaffServer.error("2000", "请求无法解析");
        }
        String code = form.getOrDefault("randomCode", "");
        if (code.isEmpty()) {
            return StaffServer.error("2008", "请输入验证码");
        }
        if (!code.equals(codes.get("active:" + name))) {
            return StaffServer.error("2009", "验证码错误");
        }
        if (password.isEmpty()) {
            return StaffServer.error("2013", "请输入新密码");
        }
        if (!password.equals(confirm)) {
            return StaffServer.error("2012", "两次输入的密码不一致");
        }
        codes.remove("active:" + name);
        Map<String, String> acc = server.account(name);
        acc.put("password", password);
        acc.put("active", "2");
        return StaffServer.ok();
    }

    /** The link's code, sent to the mobile of the customer account that the staff account is to be linked to. */
    private Map<String, Object> sendLinkCode(String name, Map<String, String> form) {
        String mobile = form.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return StaffServer.error("2004", "请输入正确的手机号");
        }
        if (!form.getOrDefault("ermUserId", "").equals(server.account(name).get("ermUserId"))) {
            return StaffServer.error("2007", "请先登录");
        }
        String code = server.config().getProperty("sms.testCode", String.format("%06d", new Random().nextInt(1000000)));
        codes.put("link:" + mobile, code);
        System.err.println("stand-in server: code " + code + " for " + masked(mobile));
        Map<String, Object> a = StaffServer.ok();
        a.put("time", "60");
        return a;
    }

    /**
     * Links the staff account to the customer account of the mobile (link.<mobile>); a mobile with
     * none gets 2201 with the tip and the page where one is applied for.
     */
    private Map<String, Object> link(String name, Map<String, String> form) {
        String mobile = form.getOrDefault("mobile", "");
        String customer = server.config().getProperty("link." + mobile);
        if (customer == null) {
            Map<String, Object> a = StaffServer.error("2201", "该手机号未注册");
            a.put("bindGomeTip", "该手机号尚未注册会员账号，请先注册");
            a.put("bindGomeJumpUrl", "https://store.example/register.html");
            return a;
        }
        if (!form.getOrDefault("randomCode", "").equals(codes.get("link:" + mobile))) {
            return StaffServer.error("2009", "验证码错误");
        }
        codes.remove("link:" + mobile);
        Map<String, String> acc = server.account(name);
        acc.put("gomeUserId", customer);
        acc.put("gomeMobile", masked(mobile));
        acc.put("bindStatus", "1");
        Map<String, Object> a = StaffServer.ok();
        a.put("gomeUserId", customer);
        return a;
    }

    /** The settings' change: the old password, the new one twice, each encrypted. */
    private Map<String, Object> changePassword(String name, Map<String, String> form) {
        String old;
        String changed;
        String confirm;
        try {
            old = server.decrypt(form.getOrDefault("pwd", ""));
            changed = server.decrypt(form.getOrDefault("newPwd", ""));
            confirm = server.decrypt(form.getOrDefault("confirmPwd", ""));
        } catch (Exception e) {
            return StaffServer.error("2000", "请求无法解析");
        }
        Map<String, String> acc = server.account(name);
        if (!acc.get("password").equals(old)) {
            return StaffServer.error("2011", "原密码错误");
        }
        if (changed.isEmpty()) {
            return StaffServer.error("2013", "请输入新密码");
        }
        if (!changed.equals(confirm)) {
            return StaffServer.error("2012", "两次输入的密码不一致");
        }
        acc.put("password", changed);
        server.endSessions(name);
        return StaffServer.error("", "密码修改成功，请重新登录");
    }

    /**
     * Saves an introduction unless it holds words of the server's list (intro.sensitiveWords, "," between): 2400 with
     * those found (swfResult, "、" between), the introduction kept as it was.
     */
    private Map<String, Object> saveIntroduction(String name, String introduction) {
        List<String> found = new ArrayList<>();
        for (String word : server.config().getProperty("intro.sensitiveWords", "").split(",")) {
            if (!word.isEmpty() && introduction.contains(word)) {
                found.add(word);
            }
        }
        if (!found.isEmpty()) {
            Map<String, Object> a = StaffServer.error("2400", "含有敏感词");
            a.put("swfResult", String.join("、", found));
            return a;
        }
        introductions.put(name, introduction);
        return StaffServer.ok();
    }

    /** The member card that the staff member's store opens. */
    private Map<String, Object> cardOfStore(String name) {
        Map<String, String> acc = server.account(name);
        Map<String, Object> a = StaffServer.ok();
        a.put("cardname", acc.getOrDefault("storeName", "") + "会员卡");
        a.put("cardCode", acc.get("employeeId"));
        return a;
    }

    private Map<String, Object> sendCardCode(String phone, String pictureCode, String account) {
        if (!phone.matches("1\\d{10}")) {
            return StaffServer.error("2004", "请输入正确的手机号");
        }
        if (cards.containsKey(phone)) {
            return StaffServer.error("2005", "该手机号已开卡");
        }
        // a mobile whose code is still out gets another only with the picture code (pictureCheckCode)
        if (cardCodes.containsKey(phone) && (pictureCode == null || pictureCode.isEmpty())) {
            return StaffServer.error("2003", "请输入图形验证码");
        }
        if (cardCodes.containsKey(phone) && !server.part(OrdersPaths.class).confirmPictureCode(account, pictureCode)) {
            return StaffServer.error("2001", "图形验证码错误");
        }
        String code = server.config().getProperty("sms.testCode", String.format("%06d", new Random().nextInt(1000000)));
        cardCodes.put(phone, code);
        System.err.println("stand-in server: code " + code + " for " + masked(phone));
        Map<String, Object> a = StaffServer.ok();
        a.put("toast", "验证码已发送至" + masked(phone));
        return a;
    }

    /** Whether the code is the one sent to the mobile (getDXCode); a right code is used up. */
    public boolean confirmCardCode(String phone, String code) {
        return code.equals(cardCodes.get(phone)) && cardCodes.remove(phone, code);
    }

    /**
     * Opens a member card: the card's fields come AES-encrypted under the app's open-card key
     * (openCard.key), signed with reqTime, the encrypted text and the key's MD5; the SMS code
     * must be the one sent to that mobile.
     */
    private Map<String, Object> openCard(String name, Map<String, String> form) {
        String key = server.config().getProperty("openCard.key", "");
        String reqInfo = form.getOrDefault("reqInfo", "");
        if (!(form.getOrDefault("reqTime", "") + reqInfo + StaffServer.md5(key)).equals(form.get("sign"))) {
            return StaffServer.error("2000", "签名错误");
        }
        Map<String, Object> card;
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"));
            String json = new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(reqInfo)), java.nio.charset.StandardCharsets.UTF_8);
            @SuppressWarnings("unchecked")
            Map<String, Object> m = gson.fromJson(json, Map.class);
            card = m;
        } catch (Exception e) {
            return StaffServer.error("2000", "请求无法解析");
        }
        String phone = String.valueOf(card.get("phone"));
        String code = String.valueOf(card.get("dxCode"));
        if (cards.containsKey(phone)) {
            return StaffServer.error("2005", "该手机号已开卡");
        }
        if (!code.equals(cardCodes.get(phone))) {
            return StaffServer.error("2009", "验证码错误");
        }
        cardCodes.remove(phone);
        String cardId = String.format("8%011d", cards.size() + 1);
        cards.put(phone, cardId);
        Map<String, Object> a = StaffServer.ok();
        a.put("cardId", cardId);
        a.put("userId", phone);
        return a;
    }

    /**
     * A page's configuration by its weex key, from the configuration (weex.<key>=weex bundle|web
     * page|platforms); an unknown key stays a web page.
     */
    private Map<String, Object> weexInfo(String key) {
        String page = server.config().getProperty("weex." + key);
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("weexSwitch", page != null);
        if (page != null) {
            String[] p = page.split("\\|", 3);
            info.put("weexUrl", p[0]);
            info.put("wapUrl", p.length > 1 ? p[1] : "");
            info.put("platformType", p.length > 2 ? p[2] : "0");
        }
        a.put("weexInfo", info);
        return a;
    }

    private static String masked(String mobile) {
        return mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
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

    /**
     * An account's video guide service (video.<account>=serviceStatus|auditStatus|failReason, else
     * 1, not applied for) and the categories and brands it is good at
     * (video.<account>.category.<n>=category|brand,brand): operFlag up opens the service (2), down
     * closes it (3), select only reads it.
     */
    private Map<String, Object> videoGuide(String account, String operFlag) {
        String[] service = videoService(account);
        if ("up".equals(operFlag)) {
            service[0] = "2";
        } else if ("down".equals(operFlag)) {
            service[0] = "3";
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("serviceStatus", service[0]);
        a.put("auditStatus", service[1]);
        a.put("failReason", service[2]);
        List<Map<String, String>> categories = new ArrayList<>();
        for (int i = 1; server.config().getProperty("video." + account + ".category." + i) != null; i++) {
            String[] c = server.config().getProperty("video." + account + ".category." + i).split("\\|");
            Map<String, String> category = new LinkedHashMap<>();
            category.put("categoryName", c[0]);
            category.put("brandName", c[1]);
            categories.add(category);
        }
        a.put("categoryList", categories);
        return a;
    }

    private String[] videoService(String account) {
        return videoServices.computeIfAbsent(account, a -> (server.config().getProperty("video." + a, "1||") + "||").split("\\|", -1));
    }

    /**
     * The video guide's paths, each refused without the token of this platform (auth, as the app's native encoder makes
     * it: "platform|time|envType" in hexadecimal, of android): the waiting calls, a waiting call of the account's store
     * grabbed, a call put through answered or refused, and the account's call ended (hang-up, or the record's finish).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> videoCall(String path, String account, Map<String, String> form) {
        if (!videoToken(form.getOrDefault("auth", ""))) {
            return StaffServer.error("401", "鉴权失败");
        }
        if (path.equals("/guide/orderList")) {
            return liveOrders(account);
        }
        String number = form.getOrDefault("videoNumber", "");
        synchronized (videoCalls) {
            String state = videoCalls.get(number);
            String next;
            switch (path) {
                case "/guide/robAction":
                    boolean waiting = ((List<Map<String, Object>>) liveOrders(account).get("data")).stream()
                            .anyMatch(o -> number.equals(o.get("videoNumber")));
                    next = waiting ? "in " + account : null;
                    break;
                case "/facetime/answer":
                    next = "ringing".equals(state) ? "in " + account : null;
                    break;
                case "/facetime/refuse":
                    next = "ringing".equals(state) ? "refused" : null;
                    break;
                default:
                    next = ("in " + account).equals(state) ? "ended" : null;
            }
            if (next == null) {
                return StaffServer.error("1", path.equals("/guide/robAction") ? "该视频已被抢" : "该视频通话已结束");
            }
            videoCalls.put(number, next);
        }
        return StaffServer.ok();
    }

    private static boolean videoToken(String auth) {
        try {
            String[] t = new String(java.util.HexFormat.of().parseHex(auth), java.nio.charset.StandardCharsets.UTF_8).split("\\|", -1);
            return t.length == 3 && t[0].equals("android") && Long.parseLong(t[1]) >= 0 && Integer.parseInt(t[2]) >= 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The push server sends a video guide push: a call put through (type 4) rings until answered or refused; its end (type 7) ends it. */
    public void videoPushed(com.google.gson.JsonObject push) {
        String number = push.has("videoNumber") && push.get("videoNumber").isJsonPrimitive() ? push.get("videoNumber").getAsString() : "";
        String type = push.has("pushType") && push.get("pushType").isJsonPrimitive() ? push.get("pushType").getAsString() : "";
        if (type.equals("4")) {
            videoCalls.putIfAbsent(number, "ringing");
        } else if (type.equals("7")) {
            videoCalls.computeIfPresent(number, (k, state) -> "ringing".equals(state) ? "ended" : state);
        }
    }

    /** A video guide call's state (null for a waiting call of the configuration, or one unknown). */
    public String videoCallState(String videoNumber) {
        return videoCalls.get(videoNumber);
    }

    /**
     * The video calls waiting for a guide of the account's store (the live order list), from the
     * configuration: liveorder.<n>=store|videoNumber|nickName|userGrade|province|city|area|category|
     * brand|minutes since the call[|goodsName|goodsSkuNumber for a call from a goods' page].
     */
    private Map<String, Object> liveOrders(String account) {
        String store = server.account(account).getOrDefault("shop", "");
        List<Map<String, Object>> orders = new ArrayList<>();
        for (int i = 1; server.config().getProperty("liveorder." + i) != null; i++) {
            String[] o = server.config().getProperty("liveorder." + i).split("\\|");
            if (!o[0].equals(store) || videoCalls.containsKey(o[1])) {
                continue;
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("pushType", 1);
            order.put("videoNumber", o[1]);
            order.put("nickName", o[2]);
            order.put("userGrade", o[3]);
            order.put("provinceName", o[4]);
            order.put("cityName", o[5]);
            order.put("areaName", o[6]);
            order.put("categoryName", o[7]);
            order.put("brandName", o[8]);
            order.put("createTime", started - Long.parseLong(o[9]) * 60_000L);
            if (o.length > 11) {
                order.put("source", 1);
                order.put("goodsName", o[10]);
                order.put("goodsSkuNumber", o[11]);
            }
            orders.add(order);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("data", orders);
        return a;
    }

    /** The account's new head picture: kept, and its address given (and from now on in the login and personal information). */
    private Map<String, Object> uploadHeadImage(String name, byte[] picture) {
        if (picture == null || picture.length == 0) {
            return StaffServer.error("1", "没有图片");
        }
        headImages.put(name, picture);
        String url = server.baseUrl() + "staffmobile/profile/my/headImage/" + name + ".jpg";
        server.account(name).put("userImgUrl", url);
        Map<String, Object> a = StaffServer.ok();
        a.put("headImg", url);
        return a;
    }

    private Map<String, Object> personInfo(String name) {
        Map<String, String> acc = server.account(name);
        Map<String, Object> a = StaffServer.ok();
        a.put("nickName", acc.get("nickName"));
        // the address of its head picture: the one uploaded, none (the app's default picture) before
        a.put("userImgUrl", server.baseUrl() + "staffmobile/profile/my/headImage/" + name + ".jpg");
        a.put("employeeId", acc.get("employeeId"));
        a.put("phoneNumber", masked(acc.getOrDefault("mobile", "")));
        a.put("positionTitle", acc.get("positionDesc"));
        a.put("primaryDepartment", acc.get("storeName"));
        a.put("mdm_staffLevel", "4");
        // its store's region and branches (所属地区)
        a.put("mdm_regioneName", acc.get("regionName"));
        a.put("mdm_branchName1", acc.get("branchName1"));
        a.put("mdm_branchName2", acc.get("branchName2"));
        a.put("salerGrade", acc.getOrDefault("salerGrade", "1"));
        a.put("introduction", introductions.getOrDefault(name, ""));
        // the customer account it is linked to, and that account's mobile where the link named it
        a.put("bindGomeUserId", acc.get("gomeUserId"));
        a.put("bindGomeMobileDesc", acc.get("gomeMobile"));
        // its video guide service open and passed, with the categories and brands it is good at (the personal
        // information's 权限信息: 擅长品类, 视频导购)
        boolean video = "2".equals(videoService(name)[0]) && "2".equals(videoService(name)[1]);
        List<String> brands = new ArrayList<>();
        for (int i = 1; server.config().getProperty("video." + name + ".category." + i) != null; i++) {
            brands.add(server.config().getProperty("video." + name + ".category." + i).replace("|", "：").replace(",", "、"));
        }
        a.put("videoFlag", video ? "Y" : "N");
        a.put("brandFlag", video && !brands.isEmpty() ? "Y" : "N");
        a.put("brandDesc", String.join("；", brands));
        return a;
    }

    /** The mine page's entries, from the configuration (mine.<n>=letters|type|link). */
    private Map<String, Object> minePage() {
        List<Map<String, Object>> shortcuts = new ArrayList<>();
        for (int i = 1; server.config().getProperty("mine." + i) != null; i++) {
            String[] entry = server.config().getProperty("mine." + i).split("\\|", 3);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("menuName", entry[0]);
            e.put("code", entry[1]);
            e.put("menuImg", "");
            e.put("entranceUrl", entry[2]);
            e.put("menuStatus", "0");
            shortcuts.add(e);
        }
        Map<String, Object> templet = new LinkedHashMap<>();
        templet.put("shortcutList", shortcuts);
        Map<String, Object> a = StaffServer.ok();
        a.put("templetInfoList", List.of(templet));
        return a;
    }

    /**
     * The home page's parts, from the configuration: the main menu (home.main.<n>), the shortcut
     * menu (home.shortcut.<n>), each entry text|type|link; the search bar shows when
     * home.showSearch is Y.
     */
    private Map<String, Object> myPage() {
        List<Map<String, Object>> parts = new ArrayList<>();
        for (String[] part : new String[][] {{"main", "mainMenu"}, {"shortcut", "shortcutMenu"}}) {
            List<Map<String, Object>> entries = new ArrayList<>();
            for (int i = 1; server.config().getProperty("home." + part[0] + "." + i) != null; i++) {
                String[] entry = server.config().getProperty("home." + part[0] + "." + i).split("\\|", 3);
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("letters", entry[0]);
                e.put("type", entry[1]);
                e.put("imgUrl", "");
                e.put("entranceUrl", entry[2]);
                entries.add(e);
            }
            if (!entries.isEmpty()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("type", part[1]);
                p.put("pageParts", entries);
                parts.add(p);
            }
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("myPageList", parts);
        a.put("showSearch", server.config().getProperty("home.showSearch", "N"));
        return a;
    }

    /** The hot news pages, from the configuration: news.<page>.<n>=type|title. */
    private Map<String, Object> hotNews() {
        List<List<Map<String, Object>>> pages = new ArrayList<>();
        for (int p = 1; server.config().getProperty("news." + p + ".1") != null; p++) {
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = 1; server.config().getProperty("news." + p + "." + i) != null; i++) {
                String[] item = server.config().getProperty("news." + p + "." + i).split("\\|", 2);
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("type", item[0]);
                n.put("title", item[1]);
                page.add(n);
            }
            pages.add(page);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("result", pages);
        return a;
    }

    /**
     * The order manager's sections and their order types, from the configuration:
     * orders.type.<code>=name|link text, orders.type.<code>.<n>=name|type code|link.
     */
    private Map<String, Object> orderTypes() {
        List<Map<String, Object>> sections = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            String section = server.config().getProperty("orders.type." + i);
            if (section == null) {
                continue;
            }
            String[] s = section.split("\\|", 2);
            List<Map<String, Object>> types = new ArrayList<>();
            for (int n = 1; server.config().getProperty("orders.type." + i + "." + n) != null; n++) {
                String[] t = server.config().getProperty("orders.type." + i + "." + n).split("\\|", 3);
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("secondClassifyName", t[0]);
                type.put("secondClassifyCode", t[1]);
                type.put("secondClassifyImg", "");
                type.put("secondClassifyUrl", t.length > 2 ? t[2] : "");
                types.add(type);
            }
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("firstClassifyCode", String.valueOf(i));
            first.put("firstClassifyName", s[0]);
            first.put("firstClassifyUrlDesc", s.length > 1 ? s[1] : "");
            first.put("secondClassifyList", types);
            sections.add(first);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("firstClassifyList", sections);
        Map<String, Object> a = StaffServer.ok();
        a.put("dataInfo", data);
        return a;
    }

    /**
     * The orders waiting in each order type of the order manager, by its code, counted from the orders
     * part's orders of the store asked for (all where none is named), as the lists that the types open
     * show them: 1 to pay, 2 to pick up, 3 on the way (the order list's tabs 1 to 3), 4 the return
     * requests not closed (the returns list); and their total.
     */
    private Map<String, Object> orderCount(String store) {
        OrdersPaths orders = server.part(OrdersPaths.class);
        int[] num = new int[5];
        synchronized (orders) {
            for (OrdersPaths.Order o : orders.orders.values()) {
                int type = List.of("pay", "pick", "ship").indexOf(o.state) + 1;
                if (type > 0 && (store.isEmpty() || store.equals(o.store))) {
                    num[type]++;
                }
            }
            for (OrdersPaths.ReturnRequest r : orders.returns.values()) {
                if (!"已取消".equals(r.status) && (store.isEmpty() || store.equals(r.order.store))) {
                    num[4]++;
                }
            }
        }
        List<Map<String, Object>> counts = new ArrayList<>();
        for (int code = 1; code < num.length; code++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("code", String.valueOf(code));
            c.put("num", String.valueOf(num[code]));
            counts.add(c);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", String.valueOf(num[1] + num[2] + num[3] + num[4]));
        data.put("orderManageCountList", counts);
        Map<String, Object> a = StaffServer.ok();
        a.put("dataInfo", data);
        return a;
    }

    /** The about page's entries, from the configuration (about.<n>=letters|url). */
    private Map<String, Object> pageInfo() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; server.config().getProperty("about." + i) != null; i++) {
            String[] entry = server.config().getProperty("about." + i).split("\\|", 2);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("ourLetters", entry[0]);
            e.put("ourEntranceUrl", entry.length > 1 ? entry[1] : "");
            list.add(e);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("ourInfoList", list);
        return a;
    }
}
