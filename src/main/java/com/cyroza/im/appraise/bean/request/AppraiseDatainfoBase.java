/*
 * Commit response returned by commitAppraise, wrapping the AppraiseDataInfoBean payload in
 * dataInfo.
 */
package com.cyroza.im.appraise.bean.request;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.im.appraise.bean.AppraiseDataInfoBean;

public class AppraiseDatainfoBase extends BaseResponse {

    public AppraiseDataInfoBean dataInfo;
}
