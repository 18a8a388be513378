/*
 * Photo floor item adding promotion and tag words and three volatile string slots to CmsFloorAbs.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

public class CmsPhotoFloor extends CmsFloorAbs {

    public String promoWord; //促销词语
    public String tagWord; //标签词语
    public String volatile1;
    public String volatile2;
    public String volatile3;

    
}
