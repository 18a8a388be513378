/*
 * Plain holder that pairs a count with a list of HuaGouModel entries.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan;

import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;

import java.util.List;

public class CoudanSelection {
    public int count;

    public List<ShopCartModel.PromotionModel.HuaGouModel> huaGouModels;
}
