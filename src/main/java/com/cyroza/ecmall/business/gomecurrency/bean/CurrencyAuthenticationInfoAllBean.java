/*
 * Response wrapper whose only own field holds the nested currency authentication info bean.
 */
package com.cyroza.ecmall.business.gomecurrency.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class CurrencyAuthenticationInfoAllBean extends BaseResponse {
    public CurrencyAuthenticationInfoBean gomecoinAuthenticationInfo;
}
