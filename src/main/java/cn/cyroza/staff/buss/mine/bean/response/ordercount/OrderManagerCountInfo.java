package cn.cyroza.staff.buss.mine.bean.response.ordercount;

import java.util.List;

/**
 * The order manager's counts: the total of orders waiting, and the count of each second-level
 * order type by its code.
 */
public class OrderManagerCountInfo {
    private String total;
    private List<OrderManagerCountItem> orderManageCountList;

    public String getTotal() {
        return total;
    }

    public List<OrderManagerCountItem> getOrderManageCountList() {
        return orderManageCountList;
    }
}
