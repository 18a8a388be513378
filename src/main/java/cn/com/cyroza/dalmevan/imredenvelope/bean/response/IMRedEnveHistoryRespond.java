/*
 * Response model for a page of red packet history: paging totals plus one record per packet. type
 * and state are ints with codes noted inline, while amount and both counts stay strings that need
 * parsing before arithmetic.
 */
package cn.com.cyroza.dalmevan.imredenvelope.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class IMRedEnveHistoryRespond extends BaseResponse {

    public PageInfoBean pageInfo;
    public List<RedpacketRecordBean> redpacketRecord;

    public static class PageInfoBean {

        public int totalRecords;
        public int pagecount;


    }

    public static class RedpacketRecordBean {

        public String packetId;
        public String userId;
        public String createTime;
        public int type;// 0 全部领取完
        public String amount;
        public String avatarUrl;
        public String nickName;
        public String provideUserId;
        public int state; // 0 发出去的  6 收到
        public String count;
        public String remainderCount;
        public String redPacketStatTip;


    }
}
