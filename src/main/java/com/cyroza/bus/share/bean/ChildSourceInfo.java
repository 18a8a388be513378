/*
 * A JSON object whose setters each store one value under a fixed key, so the data serialises as a
 * plain key-value map.
 */
package com.cyroza.bus.share.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 分享来源的详细信息；按键值保存，随来源一起转成日志接口的JSON
 */
public class ChildSourceInfo extends JSONObject {

    public void setGroupId(String groupId) {
        put("groupId", groupId);
    }

    public void setItemType(String itemType) {
        put("itemType", itemType);
    }

    public void setSkuId(String skuId) {
        put("skuId", skuId);
    }

    public void setProductId(String productId) {
        put("productId", productId);
    }
}
