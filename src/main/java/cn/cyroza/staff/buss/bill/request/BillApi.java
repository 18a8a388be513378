/*
 * Declares two bill endpoints, each marked form-encoded and sending a request bean as the body:
 * one lists posters into a BillList, the other deletes posters and returns the framework's generic
 * MResponse.
 */
package cn.cyroza.staff.buss.bill.request;

import http.Call;
import http.annotation.ApiPath;
import http.annotation.Body;
import http.annotation.FormEncoded;

import cn.cyroza.staff.buss.bill.request.bean.BillDeleteRequest;
import cn.cyroza.staff.buss.bill.request.bean.BillList;
import cn.cyroza.staff.buss.bill.request.bean.BillListRequest;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * Each method only returns a Call, which the caller must then run to send the request.
 */
public interface BillApi {

    @FormEncoded
    @ApiPath(value = "mobile/expand/consumer/poster/list")
    Call<BillList> listPosters(@Body BillListRequest body);

    @FormEncoded
    @ApiPath(value = "mobile/expand/consumer/poster/del")
    Call<MResponse> deletePoster(@Body BillDeleteRequest body);

}
