/*
 * Request carrying a topic code and a search type for keyword lookup.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.request;

import retrofit2.BaseRequest;

public class HomeKeywordRequest extends BaseRequest {

    public String keyProms;
    public String searchType;
}
