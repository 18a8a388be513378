/*
 * Response describing deposits: a total amount, summary text, two links, a head tip, and two
 * deposit entries of the same shape, one for scanned deposits and one for cashier deposits. Each
 * entry lists promotions with selectable rules and the items they apply to.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class QueryDepositsResponse extends MResponse {

    public String totalAmout;
    public String sumDesc;
    public String depositDetailUrl;
    public String depositToPromUrl;
    public ScanDepositEntity scanDeposit;
    /**
     * Reuses ScanDepositEntity, so cashier deposits carry the same selection, amount, use mode and
     * promotion fields.
     */
    public ScanDepositEntity cashierDeposit;
    public String headTip;

    public static class ScanDepositEntity {
        /**
         * selected : 未选中0 折前; 1 折后； 2不选择
         * amout : 30
         * depositUseMode : 1 金额直付; 2定金勾选到组合活动,3直接抵扣[老逻辑]
         * directlyUsedAmout : 不可编辑
         * proms : [{"promDesc":"描述","isMutex":"是否与其它可互斥提示语","promId":"","rules":[{"ruleDesc":"描述","grayed":"可勾选","ruleId":"","selected":"未选中0,1 选中，2 选中且勾选促销"}],"itemInfos":[{"skuImgUrl":"http://aaa","skuNo":"8012091"}]}]
         * directlyUseMaxAmout : 25
         */

        public String selected;
        public String amout;
        public String depositUseMode;
        public String directlyUsedAmout;
        /**
         * In the sample this maximum is 25 while the deposit amount is 30, so the cap on direct
         * use can sit below the deposit itself.
         */
        public String directlyUseMaxAmout;
        public List<PromsEntity> proms;

        public static class PromsEntity {
            public String promDesc;
            public String mutexTip;
            public String promId;
            public List<RulesEntity> rules;
            public List<ItemInfosEntity> itemInfos;

            public static class RulesEntity {
                public String ruleDesc;
                public String grayed; // 可选判断
                public String ruleId;
                /**
                 * Rule selection is a string with three values per the sample: 0 unselected, 1
                 * selected, 2 selected with the promotion also checked.
                 */
                public String selected;
            }

            public static class ItemInfosEntity {
                public String skuImgUrl;
                public String skuNo;
                public String itemId;
            }
        }
    }
}
