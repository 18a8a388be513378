/*
 * Response bean for a paged goods listing. It extends BaseResponse and carries the page bar, a
 * banner, category and filter condition lists, the goods list, promotion info and a special filter
 * list as public fields with no logic. Every field stays null until assigned.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean.coudan;

import com.cyroza.ecmall.business.dao.bean.ListProduct;
import com.cyroza.ecmall.business.product.searchlist.bean.BrandShop;
import com.cyroza.ecmall.business.product.searchlist.bean.FilterCondition;
import com.cyroza.ecmall.business.product.searchlist.bean.GomeFilterCondition;
import com.cyroza.ecmall.business.product.searchlist.bean.PageBar;
import com.cyroza.ecmall.business.product.searchlist.bean.PromoInfo;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class NewCoudanModel extends BaseResponse {

    public PageBar pageBar;//分页组件
    public BrandShop banner;//品牌专区 活动专区宣传信息
    public ArrayList<FilterCatListModel> filterCatList; //分类
    public List<FilterCondition> filterConList;//品牌
    public ArrayList<ListProduct> goodsList; //商品列表
    public ArrayList<PromoInfo> promoInfo; //营销活动信息
    public ArrayList<GomeFilterCondition> specialFilterConList;//特殊商品品牌

}
