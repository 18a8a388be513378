/*
 * Exchange list request with no fields beyond the base request.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class ExchangeListReq extends BaseRequest {
}
