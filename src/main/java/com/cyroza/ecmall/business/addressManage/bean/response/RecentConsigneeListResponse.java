/*
 * Carries the recent consignee list, each entry pairing a telephone number with the consignee's
 * name.
 */
package com.cyroza.ecmall.business.addressManage.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class RecentConsigneeListResponse extends BaseResponse {

    public List<RecentConsignee> consigneeList;

    public static class RecentConsignee {

        public String telNo;
        public String consignee;

    }


}
