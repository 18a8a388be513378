/*
 * CmsFloorBase floor that also carries a list of ShopCartFloor entries; ShopCartCmsUrlResponse
 * holds these floors in templetList.
 */
package com.cyroza.ecmall.shopping.shopcart.bean;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsFloorBase;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GetRecObjectRequest;

import java.util.List;

public class ShopCartCmsFloorModule extends CmsFloorBase {

    public List<GetRecObjectRequest.ShopCartFloor> dataList;


}
