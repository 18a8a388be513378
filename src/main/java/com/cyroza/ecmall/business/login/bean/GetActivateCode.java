package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to the new password. */
public class GetActivateCode extends BaseResponse {
}
