/*
 * Gson target for a whole reply; it is used only when status is the string "200" and data is
 * present.
 */
package com.cyroza.ecmall.zhibo.beauty.greenscreen.bean;

public class LvMuResponse {
    public String status;
    public LvMuDataResponse data;

    @Override
    public String toString() {
        return "LvMuResponse{" +
                "status='" + status + '\'' +
                ", data=" + data +
                '}';
    }
}
