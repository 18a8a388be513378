/*
 * Base template holding a list of photo floors with two integer layout counts, imgRowNum and
 * rowNum.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

public class CmsPhotoFloorTemp extends CmsBaseTemplate {

    public int imgRowNum;

    public int rowNum;

    public List<CmsPhotoFloor> imgList;
}
