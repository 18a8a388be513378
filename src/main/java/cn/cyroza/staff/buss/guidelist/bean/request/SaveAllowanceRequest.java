package cn.cyroza.staff.buss.guidelist.bean.request;

import java.io.Serializable;

import retrofit2.BaseRequest;

public class SaveAllowanceRequest extends BaseRequest {

    public String businessType;
    public String customerId;
    public String customerType;
    public String sellerBillId;
    /**
     * allowanceInfo holds all the card data, and the outer fields only say which customer and bill
     * it belongs to.
     */
    public AllowanceInfoEntity allowanceInfo;

    /**
     * QueryAllowanceInfo reuses this class for both allowanceInfo and allowanceInfoWater, so
     * changing a field here changes the request and the response shape together.
     */
    public static class AllowanceInfoEntity implements Serializable{
        /**
         * cardType : 1
         * name : 张三
         * idCardNo : 12345364756836
         * otherCardNo :
         * idCardFrontUrl : xx
         * idCardBackUrl : xxx
         * residenceFrontUrl : xxx
         * residenceBackUrl : xxx
         * workResidenceFirstUrl : xxx
         * workResidenceSecondUrl : xxx
         * workResidenceRenewFirstUrl : xxx
         * workResidenceRenewSecondUrl : xxx
         * tempResidenceRenewFirstUrl : xxx
         * tempResidenceRenewSecondUrl : xxx
         * registerCardFrontUrl : xxx
         * registerCardBackUrl : xx
         * tempResidenceUrl : asdf
         * militaryUrl : asdf
         */

        public String cardType;
        public String name;
        public String idCardNo;
        /**
         * In the example otherCardNo is left empty while idCardNo is filled.
         */
        public String otherCardNo;
        public String idCardFrontUrl;
        public String idCardBackUrl;
        public String residenceFrontUrl;
        public String residenceBackUrl;
        public String workResidenceFirstUrl;
        public String workResidenceSecondUrl;
        public String workResidenceRenewFirstUrl;
        public String workResidenceRenewSecondUrl;
        public String tempResidenceRenewFirstUrl;
        public String tempResidenceRenewSecondUrl;
        public String registerCardFrontUrl;
        public String registerCardBackUrl;
        public String tempResidenceUrl;
        public String militaryUrl;
    }
}
