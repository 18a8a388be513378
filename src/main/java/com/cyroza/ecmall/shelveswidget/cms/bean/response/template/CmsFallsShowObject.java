/*
 * Vertical waterfall template: a tag list of CmsFallsLabels plus tag and subtitle colors and
 * display flags.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

/**
 *竖版cms
 */
public class CmsFallsShowObject extends CmsBaseTemplate {
    public String goodsTagStyleFlag;
    public String prodRowNum;
    public int showButtonFlag; //是否显示按钮(0：不显示 1：显示)
    public int showGuide;//showGuide 是否引导层级(0：不显示 1：显示)
    public String subtitleFontColor;
    public String subtitleSelectFontColor;
    public String tagBgColor;
    public String tagFontColor;
    public List<CmsFallsLabels> tagGoodsList;
    public String tagSelectBgColor;
    public String tagSelectFontColor;
    /**
     * True only when showGuide is exactly 1; the default 0 and any other value give false.
     */
    public boolean isShwGuide(){
    	return showGuide==1;
    }
}
