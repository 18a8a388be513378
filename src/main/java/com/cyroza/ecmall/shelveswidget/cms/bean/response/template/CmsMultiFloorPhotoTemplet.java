/*
 * Multi-floor photo template with a display window and CmMultiFloorPhotoBean images.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.ArrayList;
import java.util.List;

public class CmsMultiFloorPhotoTemplet extends CmsBaseTemplate {
    public String endDate;
    /**
     * Starts as an empty list, so a new instance never holds a null imgList.
     */
    public List<CmMultiFloorPhotoBean> imgList=new ArrayList<CmMultiFloorPhotoBean>();
    public String startDate;
}
