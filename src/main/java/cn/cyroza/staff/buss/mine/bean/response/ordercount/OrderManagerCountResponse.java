/*
 * Extends the shared MResponse with a dataInfo payload of type OrderManagerCountInfo for the order
 * count request.
 */
package cn.cyroza.staff.buss.mine.bean.response.ordercount;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class OrderManagerCountResponse extends MResponse {
    private OrderManagerCountInfo dataInfo;

    public OrderManagerCountInfo getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(OrderManagerCountInfo dataInfo) {
        this.dataInfo = dataInfo;
    }
}
