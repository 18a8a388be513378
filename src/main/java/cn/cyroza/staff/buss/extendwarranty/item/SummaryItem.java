/*
 * Final cart row, type 2, holding the whole cart response: the same object the presenter stores
 * after a load, not a copy of its fields.
 */
package cn.cyroza.staff.buss.extendwarranty.item;

import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;

public class SummaryItem extends CartItem {

    private QueryWarrantyCartResponse response;

    public void setResponse(QueryWarrantyCartResponse response) {
        this.response = response;
    }

    public QueryWarrantyCartResponse getResponse() {
        return response;
    }
}
