/*
 * Response listing the invoice types for a bill, each with a label, a code, a selection marker and
 * prefilled content, plus a message for when modification is forbidden.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class BillInfo extends MResponse {

    public String forbidModifyInfo;
    public List<InvoiceTypeListEntity> invoiceTypeList;

    public static class InvoiceTypeListEntity {
        public String code;
        public InvoiceContentEntity invoiceContent;
        public String label;
        /**
         * The selection marker is a string, not a boolean, so callers compare text values.
         */
        public String selected;

        public static class InvoiceContentEntity {
            public String email;
            public String phoneNum;
            public String taxNo;
            public String title;
        }
    }
}
