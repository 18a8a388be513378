/*
 * Response of the ordered-list call: shop groups as MyOrderedBean, plus selected and total item
 * counts held as longs.
 */
package com.cyroza.im.customerservice.product.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MaterialOrderedResponse extends BaseResponse implements Serializable {

    public List<MyOrderedBean> shopCartInfoList;
    public long selectTotalCount;
    public long totalCount;


}
