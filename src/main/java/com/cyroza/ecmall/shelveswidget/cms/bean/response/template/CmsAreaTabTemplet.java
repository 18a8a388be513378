/*
 * Area tab template: the list of CmsAreaTabBean tabs plus the font and background colors shared by
 * every tab for normal and selected state.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

public class CmsAreaTabTemplet extends CmsBaseTemplate {
    public List<CmsAreaTabBean> areaTabTagList;
    public String defaultFontColor;
    public String selectBgColor;
    public String selectFontColor;

}
