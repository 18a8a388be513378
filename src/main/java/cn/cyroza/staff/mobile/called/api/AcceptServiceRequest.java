/*
 * Form fields for the accept-service call: the beeper's equipment code and the task id.
 */
package cn.cyroza.staff.mobile.called.api;

import retrofit2.BaseRequest;

public class AcceptServiceRequest extends BaseRequest {
    public String equipmentCode;
    public String taskId;
}
