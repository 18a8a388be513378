/*
 * Summary model of a user's red packets for the year in year: sent and received totals and counts,
 * a best-luck count, and the years that can be queried. Every figure is a String.
 */
package cn.com.cyroza.dalmevan.imredenvelope.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class IMRedEnveSummaryRespond extends BaseResponse {

    public RedPacketSummaryBean redPacketSummary;

    public static class RedPacketSummaryBean {

        public String inCcount;
        public String outTotal;
        public String year;
        public String avatarUrl;
        public String inTotal;
        public String nickName;
        public String userId;
        public String outCount;
        public List<String> queryYearList;
        public String inBestCount;
    }
}
