/*
 * Form body for the POST variant of getAppraise: a source and a video id.
 */
package com.cyroza.im.appraise.bean.request;

import retrofit2.BaseRequest;

public class GetAppraiseRequest extends BaseRequest {
    public String source;
    public String videoId;
}
