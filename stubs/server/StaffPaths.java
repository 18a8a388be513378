/*
 * Stand-in for the staff app's own backend paths (part staff): the staff member's personal
 * information and introduction, the about page's entries and logout. State: the introduction each
 * account saved, kept in memory; the rest comes from the account's fields in the configuration.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StaffPaths implements StaffServer.Part {
    private final StaffServer server;
    /** account name -> the introduction it saved */
    private final Map<String, String> introductions = new ConcurrentHashMap<>();

    public StaffPaths(StaffServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        switch (path) {
            case "/staffmobile/profile/helpCustom/homePage":
                // the mine page's entries (type 4; the server answers the home tabs itself)
                return account == null ? StaffServer.expired() : minePage();
            case "/staffmobile/profile/my/getPersonInfo":
                return account == null ? StaffServer.expired() : personInfo(account);
            case "/staffmobile/profile/my/updateEmployeeInfo":
                if (account == null) {
                    return StaffServer.expired();
                }
                introductions.put(account, form.getOrDefault("introduction", ""));
                return StaffServer.ok();
            case "/staffmobile/profile/my/getPageInfo":
                return account == null ? StaffServer.expired() : pageInfo();
            case "/staffmobile/profile/video/getGuideCategoryInfo": {
                // the categories and brands the staff member is good at: none configured
                Map<String, Object> a = StaffServer.ok();
                a.put("categoryList", new ArrayList<>());
                return account == null ? StaffServer.expired() : a;
            }
            case "/staffmobile/order/forward/orderManageCount":
                return account == null ? StaffServer.expired() : orderCount();
            case "/staffmobile/profile/login/userLoginOut":
                return account == null ? StaffServer.expired() : StaffServer.ok();
            default:
                return null;
        }
    }

    private Map<String, Object> personInfo(String name) {
        Map<String, String> acc = server.account(name);
        Map<String, Object> a = StaffServer.ok();
        a.put("nickName", acc.get("nickName"));
        a.put("employeeId", acc.get("employeeId"));
        String mobile = acc.getOrDefault("mobile", "");
        a.put("phoneNumber", mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        a.put("positionTitle", acc.get("positionDesc"));
        a.put("primaryDepartment", acc.get("storeName"));
        a.put("mdm_staffLevel", "4");
        a.put("salerGrade", acc.getOrDefault("salerGrade", "1"));
        a.put("introduction", introductions.getOrDefault(name, ""));
        a.put("videoFlag", "N");
        a.put("brandFlag", "N");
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
     * The orders waiting in each order type of the order manager, by its code, from the
     * configuration (orders.count.<code>=n), and their total.
     */
    private Map<String, Object> orderCount() {
        List<Map<String, Object>> counts = new ArrayList<>();
        int total = 0;
        for (String key : new java.util.TreeSet<>(server.config().stringPropertyNames())) {
            if (key.startsWith("orders.count.")) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("code", key.substring("orders.count.".length()));
                c.put("num", server.config().getProperty(key));
                counts.add(c);
                total += Integer.parseInt(server.config().getProperty(key));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", String.valueOf(total));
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
