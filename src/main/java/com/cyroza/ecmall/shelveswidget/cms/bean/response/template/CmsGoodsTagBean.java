/*
 * Serializable goods tag with a name and a background color.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import java.io.Serializable;

public class CmsGoodsTagBean implements Serializable{
    public String tagColor;// 标签底色
    public String tagName;// 标签名称
}
