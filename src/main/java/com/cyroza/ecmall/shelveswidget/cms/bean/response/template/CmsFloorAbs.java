/*
 * Serializable base for CMS floor image items, extended by CmsPhotoFloor and
 * CmMultiFloorPhotoBean, holding image, link, ad tracking and tag styling.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CmsFloorAbs extends AbsHybridPlugin implements Serializable{
    public String clickUrl;
    public String fontColor; //标签字体颜色
    /**
     * Both ad flags start false on a new instance.
     */
    public boolean isAdExposure = false; //是否有广告曝光
    public boolean adLoadFail = false; //广告加载失败
    public String imageUrl;
    public String impressionUrl; //广告曝光url
    public String itemId; //对应CMS商品url
    public String keyProms; //关键字
    public String logLoadTimeUrl;
    public int promsType; //促销类型*,1:白色样式;2:红色样式;3:灰色样式
    public String promsUrl;
    // JSON key "fontBackColor"
    @SerializedName("fontBackColor")
    public String tagColor; //标签底色
}
