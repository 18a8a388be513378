/*
 * A response type that adds a VideoID under data beside the MResponse fields.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import cn.cyroza.staff.buss.bill.creposter.bean.VideoID;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class GeneratevideoBean extends MResponse {
  public VideoID data;
}
