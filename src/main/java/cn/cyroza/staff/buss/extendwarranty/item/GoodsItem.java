/*
 * Cart row wrapping one goods entry from the cart response; WarrantyItemFactory gives it type 0.
 */
package cn.cyroza.staff.buss.extendwarranty.item;

import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;

public class GoodsItem extends CartItem {

    public QueryWarrantyCartResponse.GoodsListEntity goods;

    public void setGoods(QueryWarrantyCartResponse.GoodsListEntity goods) {
        this.goods = goods;
    }
}
