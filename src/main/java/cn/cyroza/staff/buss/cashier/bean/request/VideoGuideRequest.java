/*
 * Form fields for pushVideoGuide: seven string IDs, among them shopId, senderId and revicedId,
 * plus one integer flag.
 */
package cn.cyroza.staff.buss.cashier.bean.request;

import retrofit2.BaseRequest;

public class VideoGuideRequest extends BaseRequest {

	public String id;

	public String organizingId;

	public String shopId;

	public String senderId;

	public String revicedId;

	public String videoId;

	public String bodyId;

	public int flag;
}
