package com.cyroza.ecmall.zhibobus.zhubo.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;

/**
 * Receives a shopping bag action as a type string plus the affected item.
 */
public interface ShoppingbagOperationListener {

    /**
     * 购物袋操作
     *
     * @param operationType 操作类型
     * @param bean          购物袋info
     */
    void shoppingbagOperation(String operationType, ZhuboShoppingbagBean bean);
}
