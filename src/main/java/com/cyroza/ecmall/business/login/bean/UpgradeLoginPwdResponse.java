package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to the store member's new login password. */
public class UpgradeLoginPwdResponse extends BaseResponse {
}
