package com.cyroza.ecmall.business.product.searchlist.bean;

import java.io.Serializable;

/**
 * 商品所在活动的广告位；列表里只传递，不读其中的内容
 */
public class ActivityAdLoction implements Serializable {
}
