/*
 * Photo floor that also carries its own list of image strings.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import java.util.List;

public class CmsPhotoDynamicFloor extends CmsPhotoFloor {
    public List<String> imgList;
}
