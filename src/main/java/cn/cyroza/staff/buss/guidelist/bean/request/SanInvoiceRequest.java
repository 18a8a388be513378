/*
 * Request carrying text scanned from an invoice, sent under the JSON key scan_text through the
 * Gson annotation on its only field.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import com.google.gson.annotations.SerializedName;

import retrofit2.BaseRequest;

public class SanInvoiceRequest extends BaseRequest {
    @SerializedName("scan_text")
    /** {"customerId":"","customerType":"1","businessType":"redfine","scan_text":"textaaaa"}*/
    public String scanText;
}
