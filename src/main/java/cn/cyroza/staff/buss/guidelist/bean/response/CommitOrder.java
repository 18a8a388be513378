package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * The answer to a submitted cart: the order it became.
 */
public class CommitOrder extends MResponse {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
