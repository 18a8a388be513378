package cn.cyroza.staff.dynamic.service;

/**
 * A page's configuration: with weexSwitch off the page stays a web page.
 */
public class WEEXInfoResponse {
    public boolean weexSwitch;
    public WEEXInfo weexInfo;

    public static class WEEXInfo {
        /** the weex bundle, with its plugin parameters (i, v, s, p, t) */
        public String weexUrl;
        /** the page as a web page */
        public String wapUrl;
        /** "0" all platforms, else the platforms it runs on ("1" Android) */
        public String platformType;
    }
}
