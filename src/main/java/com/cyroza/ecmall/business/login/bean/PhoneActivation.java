package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to the mobile activation. */
public class PhoneActivation extends BaseResponse {
}
