/*
 * Response of the order-list call: one page of MyOrderBean entries plus paging counts, on top of
 * BaseResponse's fields.
 */
package com.cyroza.im.customerservice.product.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MaterialOrderResponse extends BaseResponse implements Serializable {

    public List<MyOrderBean> orderlist;
    public OrderPageInfo pageInfo;

    /**
     * Non-static inner class holding the page count and total record count.
     */
    public class OrderPageInfo{
        public int pagecount;
        public int totalRecords;
    }
}
