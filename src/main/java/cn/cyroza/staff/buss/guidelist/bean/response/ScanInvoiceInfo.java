/*
 * Invoice details returned for scanned text; Gson annotations map snake_case JSON keys such as
 * title_type and tax_no onto camelCase fields.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScanInvoiceInfo extends MResponse implements Serializable {

    public String title;
    public String addr;
    public String phone;
    /**
     * titleType is read as an int, so Gson fails parsing if the JSON holds a non-numeric value
     * here.
     */
    @SerializedName(value = "title_type")
    public int titleType;

    @SerializedName(value = "bank_no")
    public String bankNo;
    @SerializedName(value = "bank_type")
    public String bankType;
    @SerializedName(value = "tax_no")
    public String taxNo;
}
