/*
 * A CmsPhotoFloor image that also carries a list of goods.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.CmsGoodsListBean;

import java.util.List;

public class CmsGoodInfoBean extends CmsPhotoFloor {
    public List<CmsGoodsListBean> goodsList;
}
