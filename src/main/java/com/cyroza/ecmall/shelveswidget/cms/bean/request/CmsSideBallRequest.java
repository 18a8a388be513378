/*
 * Request body carrying only the shop id for the side-ball query.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.request;

import retrofit2.BaseRequest;

public class CmsSideBallRequest extends BaseRequest {
    public String shopId;
}
