/*
 * Reply carrying a total count and an increment count, both kept as strings.
 */
package cn.cyroza.staff.buss.sharebus.bean;

public class ShareCountResponseBean extends com.cyroza.ecmall.core.task.response.BaseResponse {

    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        public String totalCount;
        public String incCount;
    }
}
