/*
 * A response type that adds a StaffInfo to the MResponse fields; PosterApi.fetchStaffInfo returns
 * it.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class StaffInfoResponse extends MResponse {
  public StaffInfo staffInfo;
}
