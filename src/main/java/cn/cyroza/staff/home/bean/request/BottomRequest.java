package cn.cyroza.staff.home.bean.request;

import a.a;

public class BottomRequest extends a {
    /**
     * Sent as-is with the bottom-tab request; the constructor accepts null.
     */
    public String type;

    public BottomRequest(String type) {
        this.type = type;
    }
}
