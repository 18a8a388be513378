/*
 * Exchange request carrying one int type code.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class ExchangeReq extends BaseRequest {
    /**
     * 兑换类型
     */
    public int type;

}
