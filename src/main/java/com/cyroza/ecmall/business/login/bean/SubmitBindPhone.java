/*
 * Response fields for a phone-binding submit; no parsing logic here.
 */
package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class SubmitBindPhone extends BaseResponse{
    public String shanyanMobileNumber;
    public String isNewUser;
}
