/*
 * Response model for one page of a red packet's claim list: paging totals, an emptyIdentifier flag
 * and one record per claimant. Amounts are strings, while bestLuck and the paging fields are ints.
 */
package cn.com.cyroza.dalmevan.imredenvelope.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class IMEnvelopeDetailListRespond extends BaseResponse {

    public PageInfoEntity pageInfo;
    public int emptyIdentifier;
    public List<RedPacketRecordEntity> redPacketClaimInfo;

    public static class PageInfoEntity {

        public int totalRecords;
        public int pagecount;
    }

    public static class RedPacketRecordEntity {

        public String nickName;
        public String userId;
        public String createTime;
        public String amount;
        public String avatarUrl;
        public int bestLuck;
    }
}
