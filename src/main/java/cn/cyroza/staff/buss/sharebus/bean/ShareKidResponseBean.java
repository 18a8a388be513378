/*
 * Reply whose data section carries a single kid value as a string.
 */
package cn.cyroza.staff.buss.sharebus.bean;

public class ShareKidResponseBean extends com.cyroza.ecmall.core.task.response.BaseResponse {

    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        public String kid;
    }
}
