/*
 * Common base for floor data: template code, id, version and display name, plus styling values
 * such as background and font colors, background and logo images, a subtitle, promotion text and
 * image, and a promotion key. Every field is a public string, declared on top of AbsHybridPlugin
 * and marked Serializable.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.base;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.io.Serializable;

public class CmsFloorBase extends AbsHybridPlugin implements Serializable {
    public String templetCode; //座位编码（廊w）
    public String templetId; //模板id
    public String templetVerson;
    public String displayName;
    public String templetBgImgUrl; //模板背景图片
    public String templateBgColor; //背景颜色
    public String displayColor;//一下都是修饰区字段
    public String displayBackColor;
    public String goodBackColor;
    public String backImgUrl;//模板背景图片
    public String logoImgUrl;//模板LOGO图片
    public String subTitleName;//模板副标题
    public String templateContentFontColor; //模板内容字体颜色（请加入字段）
    public String templetPromo; //推广语;
    public String promsUrl; //推广语图片
    public String titleImgAlign; //Logo间样式
    public String keyProms;
}
