package com.dornezo.gomepaybsdk.util.network2.api;

/**
 * 收银网关的地址：验签模板（AID、BIZTYPE、SIGN 由 CommonUtils2.fillTemplate 填入）与按接口名拼出的地址
 */
public class ApiUrls {
    public static final String BASE_URL;

    static {
        // A stand-in server on this machine, as for the app's own base URLs: the host sets
        // -Dstaff.baseUrl=http://127.0.0.1:<port>/
        String local = System.getProperty("staff.baseUrl");
        BASE_URL = local != null && !local.isEmpty() ? local : "https://pay-gateway.example/";
    }

    public static final String verifySignUrl = BASE_URL + "epos/gateway/verify?aid=AID&biz_type=BIZTYPE&sign=SIGN";

    /** The gateway address of interface apiid; data is the JSON of the request, sent in the body. */
    public static String buildUrl(String apiid, String data) {
        return BASE_URL + "epos/gateway/" + apiid;
    }
}
