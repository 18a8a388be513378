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
