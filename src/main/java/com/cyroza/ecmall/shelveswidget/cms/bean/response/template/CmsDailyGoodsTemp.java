/*
 * Daily goods template: an ArrayList of CmsGoodsListBean items and an int flag for showing the
 * cart button.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.CmsGoodsListBean;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.ArrayList;

public class CmsDailyGoodsTemp extends CmsBaseTemplate {
    public ArrayList<CmsGoodsListBean> goodsList;
    public int showCartFlag;
}
