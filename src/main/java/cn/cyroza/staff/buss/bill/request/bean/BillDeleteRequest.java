/*
 * Request bean that names the bill to delete by posterId, with a static helper that sends it
 * through BillListService.
 */
package cn.cyroza.staff.buss.bill.request.bean;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.bill.request.BillListService;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import retrofit2.BaseRequest;

public class BillDeleteRequest extends BaseRequest {
    public int posterId;


    public static void request(BillDeleteRequest request, ApiCallback<MResponse> callback) {
        // Asks HttpApi for the service against EnvironmentConfig.promBaseUrl on every call and
        // enqueues the call, so the result arrives only through the callback.
        HttpApi.getInstance().create(BillListService.class, EnvironmentConfig.promBaseUrl).deleteBillFromList(request).enqueue(callback);
    }

}
