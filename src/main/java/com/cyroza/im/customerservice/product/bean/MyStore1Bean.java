/*
 * A favourited product as shown by MyStoreItemAdapter, which reads productImgURL, skuName and
 * salePriceDesc. The class also extends BaseResponse and carries goodsList of its own type plus
 * totalCount, so one type serves both as the response wrapper and as each entry in it.
 */
package com.cyroza.im.customerservice.product.bean;

import com.cyroza.ecmall.business.dao.bean.BBCShopInfo;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.ArrayList;

public class MyStore1Bean extends BaseResponse {
      /**
       * isSelect is a boolean, while flags such as isOnSale and isAvailable are strings.
       */
      public boolean isSelect;
      public String collectionTime;
      public String id;
      public String mid;
      public String skuID;
      public String mShopName;
      public String uId;
      public long totalCount;
      public String storeId;
      public String schemeUrl;
      public String salePriceDesc;
      public String salePrice;
      public String goodsType;
      public String isBbc;
      public String productImgURL;
      public String skuName;
      public String goodsNo;
      public float rebate;
      public int favType;
      public String isOnSale;
      public String isAvailable;
      public String isSkuPalmVipPrice;
      public String isReserve;

      public String keyid;

      public BBCShopInfo bbcShopInfo;
      /**
       * Entries of the same type; fields filled only on the wrapper level stay null on the
       * entries.
       */
      public ArrayList<MyStore1Bean> goodsList;
      public String reducePrice;
}
