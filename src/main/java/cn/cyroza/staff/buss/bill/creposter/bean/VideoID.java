/*
 * Holds a single video_id string, read as the data of GeneratevideoBean.
 */
package cn.cyroza.staff.buss.bill.creposter.bean;

public class VideoID {
  public String video_id;
}
