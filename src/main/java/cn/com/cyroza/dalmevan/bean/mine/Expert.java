/*
 * Serializable record of a user's expert application: identity card images and number, expert type
 * and category, introduction, and the audit state, time and failure reason.
 */
package cn.com.cyroza.dalmevan.bean.mine;

import java.io.Serializable;

public class Expert implements Serializable {

    public String realName;
    public String idcardFrontImageUrl;
    public String idcardBackImageUrl;
    public String idcardPersonImageUrl;
    public String expertType;
    public String introduction;
    public int auditStatus = -1;              //-1-未申请，0-未审核，1-审核通过，2-审核未通过
    public ExpertCategory.ExpertType category;
    public long userId;
    public long categoryId;
    public long auditTime;
    public String auditFailReason;
    public String idCardNo;//身份证号码

    /**
     * Wrapper whose data field holds the Expert, matching a response that nests the record under
     * data.
     */
    public static class ExperInfo {
        public Expert data;
    }
}
