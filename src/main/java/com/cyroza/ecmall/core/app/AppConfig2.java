package com.cyroza.ecmall.core.app;

/**
 * The servers of the mall modules. All are under SERVER_URL, which the system property
 * "cyroza.server.url" sets (the stand-in server's address in a run on this machine).
 */
public class AppConfig2 {
    public static String SERVER_URL = System.getProperty("cyroza.server.url", "http://127.0.0.1:8080");
    public static String URL_WAP_SERVER = SERVER_URL + "/wap";
    public static String URL_WAP_SERVER_U = SERVER_URL + "/wap";
    public static String URL_WAP_SERVER_HELP = SERVER_URL + "/wap/help";
    public static String WAP_VIRTUAL_SERVER = SERVER_URL + "/wap/virtual";
    public static String WAP_DOMAIN = SERVER_URL + "/wap";
    public static String GOME_WAP_DOMAIN = SERVER_URL + "/wap";
    public static String PROM_URL = SERVER_URL;
    public static String BIG_DATA_URL = SERVER_URL + "/bigdata/recommend";
    public static String ORDER_SERVER_URL = SERVER_URL;
    public static String URL_ADDRESSAREA = SERVER_URL + "/address/area.jsp";
    public static String URL_ADDRESSAREA_ALLOWANCE = SERVER_URL + "/address/areaAllowance.jsp";
    public static String URL_MYGOME_ADDRESSLIST = SERVER_URL + "/address/addressList.jsp";
    public static String URL_DEVICE_FINGERPRINT_URL = SERVER_URL + "/device/fingerprint";
    public static String URL_WAP_LOTTERY_USER_VALIDATION = SERVER_URL + "/wap/lottery/userValidation";
    /** The start of GlobalApplication.currentIp in the production environment. */
    public static String PRD_KEY = "PRD";
    /** The scheme of the app that opened this one, if another app did. */
    public static String OTHER_APP_SCHEME;
    /** The analytics id of this install, sent with measurements. */
    public static String MEASURE_V1;
    /** Login asks for a captcha every time, not only after failures. */
    public static boolean isAlwaysCaptcha;

    protected AppConfig2() {
    }

    /** Whether the app runs against production, as GlobalApplication.currentIp tells. */
    public static boolean getIsOfficalEnv() {
        return GlobalApplication.currentIp != null && GlobalApplication.currentIp.startsWith(PRD_KEY);
    }
}
