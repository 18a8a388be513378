/*
 * Request for usable deposits, sending customer identifiers, the pay amount, the amount used
 * directly and the deposit type.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import java.util.List;

import retrofit2.BaseRequest;

public class QueryDepositsRequest extends BaseRequest {
    /**
     * customerId :
     * customerType : 1
     * businessType : 1
     * skuNos : ["802129310"]
     * promAndRuleIds : ["111:RC-22"]
     * payAmount : 4999
     * directlyUsedAmout : 0
     * depositType : 1
     */

    public String customerId;
    public String customerType;
    public String businessType;
    public String payAmount;
    public String directlyUsedAmout;
    public String depositType;
    /**
     * SKU numbers travel as one string, while promotion and rule ids form a list whose entries
     * join the two ids with a colon, as in the sample.
     */
    public String skuNos;
    public List<String> promAndRuleIds;
}
