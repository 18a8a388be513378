/*
 * Groups a list of ShopCartModel.PromotionModel.HuaGouModel entries under pId, with int selectNum
 * and maxNum counts.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean.coudan;

import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;

import java.util.List;

public class HuaGouInfo {
	public String pId;
    public List<ShopCartModel.PromotionModel.HuaGouModel> huangouLists;
    public int selectNum;
    public int maxNum;
}
