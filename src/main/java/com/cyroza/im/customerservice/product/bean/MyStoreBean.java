/*
 * One type for both a browsed-product entry and a paged response: goodsList holds entries of the
 * same type alongside page and count fields.
 */
package com.cyroza.im.customerservice.product.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.ArrayList;

public class MyStoreBean extends BaseResponse {
     public String skuId;
     public String salePrice;
     public String stockState;
     public String stockNum;
     public String visitDate;
     public String produceName;
     public String productId;
     public String onShelf;
     public boolean isSelect;
     public String schemeUrl;
     public String imgUrl;
     public ArrayList<MyStoreBean> goodsList;
     public int totalPage;
     public int totalCount;
     public int pageSize;
     public int currentPage;
     /**
      * A boolean carried with the paging fields; the shown code does not read it.
      */
     public boolean dataTag;
     public String priceType;
}
