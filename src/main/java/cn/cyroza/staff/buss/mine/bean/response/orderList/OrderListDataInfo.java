/*
 * Wraps the list of first-level order categories; the field is package-private, so code in this
 * package can read it without the getter.
 */
package cn.cyroza.staff.buss.mine.bean.response.orderList;

import java.util.List;

public class OrderListDataInfo {
    List<OrderFirstClassify> firstClassifyList;

    public List<OrderFirstClassify> getFirstClassifyList() {
        return firstClassifyList;
    }

    public void setFirstClassifyList(List<OrderFirstClassify> firstClassifyList) {
        this.firstClassifyList = firstClassifyList;
    }
}
