/*
 * Request body for applying a deposit: customer and business identifiers and deposit options as
 * strings, plus the promotions chosen for it.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import java.util.List;

import retrofit2.BaseRequest;

public class ApplyDepositRequest extends BaseRequest {
    /**
     * businessType : 1
     * customerId :
     * customerType : 1
     * depositType : 1
     * directlyUsedAmout : 0
     * selectedProms : [{"promId":"12321","relatedItemIds":["12412","12464"],"ruleId":"11111"}]
     */
    public String businessType;
    public String customerId;
    public String customerType;
    public String depositType;
    public String directlyUsedAmout;
    public List<SelectedPromsEntity> selectedProms;

    /**
     * Each entry ties one promotion id and rule id to the ids of the items it covers; the sample
     * above gives two item ids.
     */
    public static class SelectedPromsEntity {
        /**
         * promId : 12321
         * relatedItemIds : ["12412","12464"]
         * ruleId : 11111
         */

        public String promId;
        public String ruleId;
        public List<String> relatedItemIds;
    }
}
