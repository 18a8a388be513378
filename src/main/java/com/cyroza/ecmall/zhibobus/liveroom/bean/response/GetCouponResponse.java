package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

/**
 * result:success	成功<br>
 * attentionId:50022	解析不够智能的情况下，拿status或attentionId标示错误码<br>
 * attentionMessage:文案<br>
 * couponDetail:<br>
 *   couponAmount:2.5000	优惠券金额<br>
 */
public class GetCouponResponse extends GetCouponBaseResponse {
	
	public String msgContent;
	
	public String reqId;
	
	public String couponParam;	//优惠券标号id
	
	/**
	 * status is a String code compared as text. isSuccess() and getFailReason() come from the base
	 * class.
	 */
	public String status;
	/**
	 * 0 未绑定<br>
	 * 1 已绑定
	 */
	public String isLogin;
	/**
	 * 20013:已过期<br>
	 * 20001	手机已经领取<br>
	 * 20002	设备已经领取<br>
	 * 20004	所有码已经领取完，每人1张所有码<br>
	 * 20005	所有码已经领取完，每人2张所有码<br>
	 * 20006	所有码已经领取完，每人3张所有码<br>
	 * 20010	终端无适配码<br>
	 * 20013	超过领取时间
	 */
	
	/**
	 * 是否期望再次领取：<br>
	 * Y-期望再次领取<br>
	 * N-不期望再次领取<br>
	 * 默认领取不再继续，只在领取失败情况下会有再次领取动作。
	 */
	public String isAgain;
	
	/**
	 * 如果为success时，<br>
	 * Y-已领取<br>
	 * N-未领取
	 */
	public String isReceive;
	
	public String ticketId;
	
}
