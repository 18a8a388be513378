/*
 * Template data with separate big and small image lists, a combined image list, a seqType and an
 * imgNum count.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import com.cyroza.ecmall.business.cashierdesk.cms.style.TemplateStyle;

import java.util.List;

public class CmsBigSmallTemp extends TemplateStyle {
    public int seqType;

    public int imgNum;

    public List<CmsPhotoFloor> bigImgList;

    public List<CmsPhotoFloor> smallImgList;

    public List<CmsPhotoFloor> imgList;


}
