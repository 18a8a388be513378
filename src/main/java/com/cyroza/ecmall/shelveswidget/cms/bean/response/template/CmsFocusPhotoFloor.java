/*
 * Focus photo item: CmsPhotoFloor plus an ad bean, a name and a display window.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.prirora.dalmevan.ad.bean.AdBean;

public class CmsFocusPhotoFloor extends CmsPhotoFloor {
    public AdBean adBean;
    public String endDate;
    public String promsName;
    public String startDate;
}
