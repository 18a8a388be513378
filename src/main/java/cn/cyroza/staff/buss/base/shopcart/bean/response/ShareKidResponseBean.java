/*
 * Response of the share-kid request; the kid string is read from dataInfo.kid.
 */
package cn.cyroza.staff.buss.base.shopcart.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * kid分享服务端下发的Response数据
 */
public class ShareKidResponseBean extends BaseResponse {

    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        /**
         * 开屏评价分享参数之kid
         */
        public String kid;
    }
}
