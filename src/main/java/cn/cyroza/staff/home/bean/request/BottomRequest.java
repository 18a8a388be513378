package cn.cyroza.staff.home.bean.request;

import retrofit2.BaseRequest;

public class BottomRequest extends BaseRequest {
    /**
     * Sent as-is with the bottom-tab request; the constructor accepts null.
     */
    public String type;

    public BottomRequest(String type) {
        this.type = type;
    }
}
