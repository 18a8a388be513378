/*
 * Holds order list state for the whole process: a total count, a search keyword and a sort order,
 * all as strings. The setters and getters turn null or empty input into "0" for total and "" for
 * the other two.
 */
package cn.cyroza.staff.buss.guide.orderlist.state;

import android.text.TextUtils;

public class OrderListCache {

    private String total = "0";
    private String keyword;
    private String sortOrder;

    private static OrderListCache instance;

    private OrderListCache() {}

    public static OrderListCache getInstance() {
        // The instance is created the first time this is called.
        if (instance == null) {
            synchronized (OrderListCache.class) {
                instance = new OrderListCache();
            }
        }
        return instance;
    }

    public String getTotal() {
        return TextUtils.isEmpty(total) ? "0" : total;
    }

    public void setTotal(String total) {
        this.total = TextUtils.isEmpty(total) ? "0" : total;
    }

    public String getKeyword() {
        // keyword starts as null, so this guard is what makes an unset keyword read as "".
        return TextUtils.isEmpty(keyword) ? "" : keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
    }

    public String getSortOrder() {
        return TextUtils.isEmpty(sortOrder) ? "" : sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = TextUtils.isEmpty(sortOrder) ? "" : sortOrder;
    }
}
