/*
 * Big-and-small image template holding three CmsFocusPhotoFloor lists, an image count, a side
 * order and a display window.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

public class CmsBigSmallTemp extends CmsBaseTemplate {
    /**
     * Images for the big slot; seqType decides which side that slot takes.
     */
    public List<CmsFocusPhotoFloor> bigImgList;
    public String endDate;
    public List<CmsFocusPhotoFloor> imgList;
    public int imgNum;
    public int seqType;//1大在左，2大在右
    public List<CmsFocusPhotoFloor> smallImgList;
    public String startDate;
    
}
