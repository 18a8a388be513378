/*
 * Serializable result of one share attempt: the channel it went to and an integer result code, set
 * and read through plain accessors.
 */
package cn.cyroza.staff.buss.sharebus.bean;

import java.io.Serializable;

public class ShareRsult implements Serializable{

  /**
   * 渠道名
   */
  private String channelName;
  /**
   * 分享结果
   */
  private int result;

  public String getChannelName() {
    return channelName;
  }

  public void setChannelName(String channelName) {
    this.channelName = channelName;
  }

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

}
