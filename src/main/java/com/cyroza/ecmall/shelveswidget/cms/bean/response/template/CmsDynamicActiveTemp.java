/*
 * Dynamic activity template: a list of CmsDynamicActivityInfo entries with a count and an
 * alignment style.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

public class CmsDynamicActiveTemp extends CmsBaseTemplate {
    public List<CmsDynamicActivityInfo> activeList;
    public int activeNum;
    public int alignStyle;
    
}
