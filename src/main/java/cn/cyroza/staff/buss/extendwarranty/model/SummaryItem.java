/*
 * Cart-list row, given type 2 by the mapper, that keeps the whole cart response instead of copying
 * selected fields out of it.
 */
package cn.cyroza.staff.buss.extendwarranty.model;

import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;

public class SummaryItem extends ListItem {

    private QueryWarrantyCartResponse response;

    public void setResponse(QueryWarrantyCartResponse response) {
        this.response = response;
    }

    public QueryWarrantyCartResponse getResponse() {
        return response;
    }
}
