/*
 * Response payload for a consultation's appraisal. dataInfo holds its status, text and three tag
 * groups: problemTypes is a flat tag list, while the service and store groups nest their tags
 * under a labelled category.
 */
package com.cyroza.im.customerservice.appraise.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ImGroupChatAppraiseResponse extends BaseResponse implements Serializable{
    public DataInfoBean dataInfo;

    public class DataInfoBean implements Serializable {
        public String consultId;
        public String appraiseStatus;
        public String appraiseUserName;
        public String groupId;
        public String inviterUserId;
        public String content;
        public List<TagListBean> problemTypes;
        public List<AppraisesListBean> serviceAppraises;
        public List<AppraisesListBean> storeAppraises;
    }

    public class AppraisesListBean implements Serializable{
        public String label;
        public String code;
        public List<TagListBean> tagList;
    }

    public class TagListBean implements Serializable {
        public String code;
        public String label;
        /**
         * The value Y marks a tag as chosen, which is how IMGroupChatAppraiseTagAdapter sets its
         * checkboxes.
         */
        public String selected;
    }
}
