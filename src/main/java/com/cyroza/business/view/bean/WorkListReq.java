/*
 * Request type adding no fields of its own to BaseRequest.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class WorkListReq extends BaseRequest {
}
