/*
 * Result of paying for a red packet, returning the packet id, order and registration ids, the
 * provider and a remark.
 */
package cn.com.cyroza.dalmevan.imredenvelope.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class IMRedEnvePayRespone extends BaseResponse {

    public String redpacketId;
    public String competitionOrderId; //订单号
    public String provideUserId; // 夹馍号(后台用户编号)
    public String competitionRegisterId;
    public String remark;
}
