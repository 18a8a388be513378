/*
 * Describes one item shown in a live room's shopping bag as plain public fields: its links, price
 * text, SKU and store identity, explanation state and button map. It is Serializable so it can be
 * passed whole. That works only while the objects in promotionLabels, goodsLabel and buttonVoList
 * are serializable as well.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import com.cyroza.mobile.widget.view.proflowlayout.PromTagBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ZhuboShoppingbagBean implements Serializable {

    public int id; //	ID
    public String goodsId; //	商品id
    public String name; //	商品名称
    public String remark;
    public String pic; //	图片地址
    public String appletLink; //	小程序跳转地址
    public String appLink; //	App跳转地址
    public String activityLink; //	活动地址
    public String priceDesc; //	价格描述
    public String minCD;
    public String maxCD;
    public int sortNumber; //	排序
    public int type;
    public String skuId; //	skuId
    public String skuNo; //	skuNo
    public String productId; //	productId
    public String shopId; //	门店id
    public List<PromTagBean> promotionLabels; //	活动标签
    public String bangbangCommission;
    public String mPriceD; //	商品价格
    public ProductLabel goodsLabel; //	商品标签
    public String livePriceDesc;
    public String priceType; // 价格类型: ZP44 shows the live price

    public String storeName; //	店铺名字
    public String storeIcon; //	店铺图标
    /**
     * Starts at -1 so an item whose explanation state was never set can be told apart from any
     * value that is set.
     */
    public int explainState = -1; //	讲解状态
    public String sourceType; // 来源类型
    public String explainRequestUserNumString;
    public int explainRequestUserNum;
    /**
     * Raw Map, so neither key nor value types are checked when it is filled or read.
     */
    public Map buttonVoList;
    public int goodsType; //	商品类型

    @Override
    public String toString() {
        // Lists most fields for logging. promotionLabels, bangbangCommission, mPriceD, goodsLabel,
        // livePriceDesc, priceType and sourceType are left out, and the string and int explain
        // counts both appear under the same label.
        return "ZhuboShoppingbagBean{" +
                "id=" + id +
                ", goodsId=" + goodsId +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", pic='" + pic + '\'' +
                ", appletLink='" + appletLink + '\'' +
                ", appLink='" + appLink + '\'' +
                ", activityLink='" + activityLink + '\'' +
                ", priceDesc='" + priceDesc + '\'' +
                ", minCD='" + minCD + '\'' +
                ", maxCD='" + maxCD + '\'' +
                ", sortNumber=" + sortNumber +
                ", type=" + type +
                ", skuId='" + skuId + '\'' +
                ", skuNo='" + skuNo + '\'' +
                ", productId='" + productId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", buttonVoList=" + buttonVoList +
                ", explainRequestUserNum =" + explainRequestUserNumString +
                ", explainRequestUserNum =" + explainRequestUserNum +
                ", explainState=" + explainState +
                ", storeName=" + storeName +
                ", storeIcon=" + storeIcon +
                '}';
    }

}
