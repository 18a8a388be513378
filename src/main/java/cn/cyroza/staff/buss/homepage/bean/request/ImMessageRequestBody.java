package cn.cyroza.staff.buss.homepage.bean.request;

/**
 * Logs the staff member into the IM web page: the session token, the app name and the platform.
 */
public class ImMessageRequestBody {
    public String staffScn;
    public String app;
    public String platform;

    public ImMessageRequestBody(String staffScn, String app, String platform) {
        this.staffScn = staffScn;
        this.app = app;
        this.platform = platform;
    }
}
