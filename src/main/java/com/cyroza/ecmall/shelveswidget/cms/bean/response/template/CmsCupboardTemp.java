package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

/**
 *楼层4：多图对联楼层
 */
public class CmsCupboardTemp extends CmsBaseTemplate {
    /**
     * 对联显示样式 1目标位于联子上边 2目标位于联子下边
     */
    public String upDownStyle;
}
