package cn.cyroza.staff.buss.homepage.bean.response;

/**
 * The IM web page to open.
 */
public class ImMessageData {
    private String url;

    public String getUrl() {
        return url;
    }
}
