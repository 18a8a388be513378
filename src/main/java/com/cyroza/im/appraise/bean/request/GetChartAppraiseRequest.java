/*
 * Request body that carries only a source field.
 */
package com.cyroza.im.appraise.bean.request;

import retrofit2.BaseRequest;

public class GetChartAppraiseRequest extends BaseRequest {

    public String source;
}
