/*
 * Stand-in for the order-filling backend paths (part createorder): member points (the points
 * product, its top-up order) and the demo phones' IMEI codes of a goods item. State, kept in
 * memory: the orders built here (kept, so that the orders part can list them) and the IMEI code
 * each customer chose. The points product and the IMEI codes come from the configuration
 * (points.skuName, points.price, imei.<skuNo>, imei.default), with defaults.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CreateorderPaths implements StaffServer.Part {
    private final StaffServer server;
    /** the orders built, oldest first */
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    /** customer id -> the IMEI code chosen for the order */
    private final Map<String, String> chosenImei = new ConcurrentHashMap<>();

    public CreateorderPaths(StaffServer server) {
        this.server = server;
    }

    /** The orders built so far, each with orderId, kind, account, customerId and amount. */
    public List<Map<String, Object>> orders() {
        return orders;
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        switch (path) {
            case "/staffmobile/cart/point/getPointInfo":
                return account == null ? StaffServer.expired() : pointProduct();
            case "/staffmobile/cart/point/commitPoint":
                return account == null ? StaffServer.expired() : commitPoint(account, form);
            case "/staffmobile/cart/fillorder/queryIMEICode":
                return account == null ? StaffServer.expired() : imeiCodes(body(form));
            case "/staffmobile/cart/fillorder/saveIMEICode":
                return account == null ? StaffServer.expired() : saveImei(body(form));
            default:
                return null;
        }
    }

    /** The request bean that the app sends as one form field named "body" (JSON). */
    private static JsonObject body(Map<String, String> form) {
        String json = form.get("body");
        JsonObject o = json == null ? null : new Gson().fromJson(json, JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private Map<String, Object> pointProduct() {
        Map<String, Object> a = StaffServer.ok();
        a.put("skuName", server.config().getProperty("points.skuName", "会员积分"));
        a.put("skuImgUrl", "");
        a.put("price", server.config().getProperty("points.price", "1.00"));
        return a;
    }

    /** A points top-up: a member and an amount of at least 0.01 are needed; the order is kept. */
    private Map<String, Object> commitPoint(String account, Map<String, String> form) {
        String customerId = form.getOrDefault("customerId", "");
        BigDecimal amount;
        try {
            amount = new BigDecimal(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return StaffServer.error("1", "充值金额不正确");
        }
        if (customerId.isEmpty()) {
            return StaffServer.error("1", "请选择会员");
        }
        if (amount.compareTo(new BigDecimal("0.01")) < 0) {
            return StaffServer.error("1", "充值金额不能低于0.01元");
        }
        String orderId = String.valueOf(90000001L + orders.size());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("kind", "point");
        order.put("account", account);
        order.put("customerId", customerId);
        order.put("amount", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        order.put("remark", form.getOrDefault("remark", ""));
        orders.add(order);
        Map<String, Object> a = StaffServer.ok();
        a.put("orderId", orderId);
        return a;
    }

    /** The demo phones of the goods (imei.<skuNo>=code,code,...), the customer's choice marked. */
    private Map<String, Object> imeiCodes(JsonObject req) {
        String chosen = chosenImei.getOrDefault(str(req, "customerId"), str(req, "selectImeiCode"));
        List<Map<String, Object>> list = new ArrayList<>();
        String codes = server.config().getProperty("imei." + str(req, "skuNo"),
                server.config().getProperty("imei.default", "860001000000011,860001000000029"));
        for (String code : codes.split(",")) {
            if (!code.trim().isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("imeiCode", code.trim());
                item.put("selected", code.trim().equals(chosen) ? "Y" : "N");
                list.add(item);
            }
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("imeiCodeList", list);
        return a;
    }

    private Map<String, Object> saveImei(JsonObject req) {
        String code = str(req, "selectImeiCode");
        if (code.isEmpty()) {
            return StaffServer.error("1", "请选择IMEI码");
        }
        chosenImei.put(str(req, "customerId"), code);
        return StaffServer.ok();
    }
}
