/*
 * Extends the shared MResponse with a dataInfo payload that carries the first- and second-level
 * order category tree.
 */
package cn.cyroza.staff.buss.mine.bean.response.orderList;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class OrderManagerListResponse extends MResponse {
    private OrderListDataInfo dataInfo;

    public OrderListDataInfo getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(OrderListDataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }
}
