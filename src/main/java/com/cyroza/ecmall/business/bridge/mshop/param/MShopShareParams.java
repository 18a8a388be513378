/*
 * Serializable share payload: identifiers, URL, text, image URLs, circle page parameters and an
 * optional mini program block.
 */
package com.cyroza.ecmall.business.bridge.mshop.param;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MShopShareParams implements Serializable {
    public String shareShareType;
    public String shareMid;
    public String shareSkuId;
    public String shareUrl;
    public String sharePageCode;
    public String type;//页面类型
    public String friendcircletip;//朋友圈
    public String sharedesc;//文本内容
    public String title;
    public List<String> shareimageurllist;//图片集合
    public Miniprogram miniprogram;//小程序体
    public Map<String,String> pageParams;//圈子的参数

    /**
     * Being a non-static inner class, each Miniprogram holds a hidden reference to its
     * MShopShareParams, so serializing one also serializes the enclosing object.
     */
    public class Miniprogram implements Serializable{
        public String miniprogram_username;
        public String miniprogram_path;
        public String miniprogram_webpageurl;
        public String miniprogram_hdimageurl;
    }
}
