/*
 * A CmsPhotoFloor with an extra list of image strings.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import java.util.List;

public class CmsPhotoDynamicFloor extends CmsPhotoFloor {
    public List<String> imgList;
}
