/*
 * Response model for red packet payment options: a list of cards, one coin entry, the packet
 * amount and the order number. Card fields mirror those of IMRedEnvePaywayItem, except that the
 * card id is named cardId here and bankCardID there, and availability is likewise a String flag.
 */
package cn.com.cyroza.dalmevan.imredenvelope.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class IMRedEnvePayMentRespond extends BaseResponse {

    public List<PayListEntity> payList;
    public String payAmount; //红包金额
    public String competitionOrderId; //订单号
    public GomeCoinEntity gomeCoin;

    public static class PayListEntity {

        public String bankCode;
        public String cardId;
        public String reasonMes;
        public String bankIma;
        public String assetToken;
        public String available;
        public String bankName;
        public String bankRemark;
        public String reason;
        public String cardNoShort;
    }

    public static class GomeCoinEntity {

        public String balance;
        public String available;
        public String remark;
        public String assetToken;
        public String gomeCoinUrl;
    }
}
