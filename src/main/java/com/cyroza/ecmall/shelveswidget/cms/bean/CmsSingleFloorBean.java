/*
 * Request carrying a promotion key and a template id on top of BaseRequest.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import retrofit2.BaseRequest;

public class CmsSingleFloorBean extends BaseRequest {
    public String keyProms;
    public String templetId;
}
