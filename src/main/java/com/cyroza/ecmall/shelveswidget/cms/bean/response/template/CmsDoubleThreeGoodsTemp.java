/*
 * Goods grid template shown in two or three columns as chosen by prodRowNum, with cart button and
 * sort settings.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.CmsGoodsListBean;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.ArrayList;

public class CmsDoubleThreeGoodsTemp extends CmsBaseTemplate {
    public ArrayList<CmsGoodsListBean> goodsList;
    public int prodRowNum;//单页显示商品数量 1两列，2三列
    public int showCartFlag;// 是否显示加入购物车按钮，1显示;2不显示
    public int sortType;
}
