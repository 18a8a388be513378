/*
 * Declares no fields of its own beyond those inherited from BaseRequest.
 */
package cn.cyroza.staff.buss.staffsearch.bean.request;

import retrofit2.BaseRequest;

public class InterConfigRequest extends BaseRequest {

}
