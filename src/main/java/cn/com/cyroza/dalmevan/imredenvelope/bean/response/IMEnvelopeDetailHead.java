/*
 * Response model for one red packet's detail header, extending the shared BaseResponse and holding
 * a single nested RedPacketInfoEntity. Every value in it, amounts and counts included, is a
 * String, so callers must parse before doing arithmetic; type, state and oneMany carry raw codes
 * whose meanings are not defined here.
 */
package cn.com.cyroza.dalmevan.imredenvelope.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class IMEnvelopeDetailHead extends BaseResponse {

    public RedPacketInfoEntity redPacketInfo;

    public static class RedPacketInfoEntity {

        public String packetId;//红包id
        public String nickName;//红包创建人昵称
        public String createTime;
        public String type;//红包类型
        public String oneMany;
        public String amount;
        public String count;//收取总个数
        public String totalAmount;
        public String remainderAmount;//剩余红包总金额
        public String remainderCount;//当前领取成功后的剩余个数
        public String provideUserId;//红包创建人ID
        public String state;//状态
        public String stateCN;//红包状态
        public String avatarUrl;//头像
        public String message;//消息
        public String redPacketClaimTip;//领取提示
        public String redPacketStatTip;
        public String tradeId;
        public String redPacketNotAllClaimMasterTip;//群主提示
    }
}
