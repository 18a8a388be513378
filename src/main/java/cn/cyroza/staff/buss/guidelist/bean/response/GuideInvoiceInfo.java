/*
 * Response describing invoice options: a list of invoice kinds, each with optional VAT content and
 * a nested list of invoice head types that carry their own prefilled content, plus tips about
 * changing the head. Selection and permission markers are all strings.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class GuideInvoiceInfo extends MResponse {

    /**
     * Tip texts about modifying the invoice head, returned as a list of strings.
     */
    public List<String> headModifyTips;
    public List<InvoiceInfoListEntity> invoiceInfoList;

    public static class InvoiceInfoListEntity {
        public String type;// 1 增值税专票；0普通发票
        public String title;// 增值专票名称
        public String tips;
        /**
         * Marks which invoice kind is preselected; like the other markers here, it is a string.
         */
        public String selected;

        /**
         * VAT invoice details: tax number, company, bank account, and a receiving address split
         * into province, city, district and town.
         */
        public InvoiceVatContentEntity invoiceVatContent;
        /**
         * Head types for this invoice kind, each with a label, a code, a selection marker and
         * prefilled content.
         */
        public List<InvoiceTypeListEntity> invoiceTypeList;

        public static class InvoiceVatContentEntity {
            /**
             * chkId : 1
             * taxNo : 123456
             * companyName : 配置表
             * regAddress : aaaaaaaa
             * regPhone : bbbbbb
             * openingBank : ccccccccccccccccccc
             * bankAccount : 2222222222222
             * receiveName : 收票人姓名
             * receivePhone : 收票人电话
             * provinceId : 1000003
             * cityId : 1000006
             * districtId : 1000016
             * townId : 1000022
             * provinceName : 北京
             * cityName : 北京
             * districtName : 丰台区
             * townName : bbb
             * address : 收货地址
             */

            public String chkId;
            public String taxNo;
            public String companyName;
            public String regAddress;
            public String regPhone;
            public String openingBank;
            public String bankAccount;
            public String receiveName;
            public String receivePhone;
            /**
             * Region ids and names come in parallel pairs at four levels, from province to town,
             * so a level's id and name should change together.
             */
            public String provinceId;
            public String cityId;
            public String districtId;
            public String townId;
            public String provinceName;
            public String cityName;
            public String districtName;
            public String townName;
            public String address;
        }

        public static class InvoiceTypeListEntity {
            /**
             * label : 个人
             * code : 1000254
             * selected : 1
             */
            public String label;
            public String code;
            public String selected;
            /**
             * Prefilled title, tax number, phone and email for this head type, plus markers for
             * whether the phone and title may be edited.
             */
            public InvoiceContentEntity invoiceContent;

            public static class InvoiceContentEntity {
                /**
                 * title : 抬头
                 * taxNo : 纳税人识别号
                 * phoneNum : 电话
                 * email : 邮箱
                 * phoneModify : 1可修改
                 * titleModify : 1可修改
                 */
                public String title;
                public String taxNo;
                public String phoneNum;
                public String email;
                /**
                 * Per the sample, 1 means editable; because the field is a string, compare it with
                 * "1".
                 */
                public String phoneModify;
                public String titleModify;
            }
        }
    }
}
