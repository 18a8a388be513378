/*
 * Response for an order's invoice data: the result object repeats the order id, holds the current
 * head content, taxpayer number, phone, email and member name, and lists the available head types.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class OrderBillInfo extends MResponse {

    public ResultObjEntity resultObj;

    public static class ResultObjEntity {
        /**
         * orderId : 1245667
         * invoiceHeadContent :
         * taxpayerNo :
         * invoicePhone :
         * invoiceEmail :
         * memberName :
         * invoiceHeadTypes : [{"invoiceHeadCode":"1","invoiceHeadName":"abc","selectFlag":1,"isModifyInvoiceHead":"1"}]
         */

        public String orderId;
        public String invoiceHeadContent;
        public String taxpayerNo;
        public String invoicePhone;
        public String invoiceEmail;
        public String memberName;
        /**
         * Each head type has a code, a name, a selection flag and a string flag for whether the
         * head content may be edited.
         */
        public List<InvoiceHeadTypesEntity> invoiceHeadTypes;

        public static class InvoiceHeadTypesEntity {
            /**
             * invoiceHeadCode : 1
             * invoiceHeadName : abc
             * selectFlag : 1
             * isModifyInvoiceHead : 1
             */

            public String invoiceHeadCode;
            public String invoiceHeadName;
            /**
             * Unlike most flags in these beans, selectFlag is an int, which matches the sample
             * value 1.
             */
            public int selectFlag;
            public String isModifyInvoiceHead; //1 允许编辑发票抬头内容  0 不允许编辑发票抬头内容
        }
    }
}
