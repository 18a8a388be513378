/*
 * Image entry for CmsMultiFloorPhotoTemplet, adding two string slots to CmsFloorAbs.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

public class CmMultiFloorPhotoBean extends CmsFloorAbs {
    public String volatile1;
    public String volatile2;
}
