/*
 * Cart-list row holding one goods entry of the cart response; the mapper gives each such row type
 * 0.
 */
package cn.cyroza.staff.buss.extendwarranty.model;

import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;

public class GoodsItem extends ListItem{

    public QueryWarrantyCartResponse.GoodsListEntity goods;

    public void setGoods(QueryWarrantyCartResponse.GoodsListEntity goods) {
        this.goods = goods;
    }
}
