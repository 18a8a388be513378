/*
 * Focus photo template holding CmsFocusPhotoFloor images and the couplet upDownStyle flag.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

/**
 *焦点图、图片轮播模版、图片悬浮
 */
public class CmsFocusPhotoTemp extends CmsBaseTemplate {

    public List<CmsFocusPhotoFloor> imgList;
    /**
     * 对联显示样式 1目标位于联子上边 2目标位于联子下边
     */
    public String upDownStyle;
}
