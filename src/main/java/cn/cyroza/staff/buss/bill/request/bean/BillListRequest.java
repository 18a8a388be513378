/*
 * Paged query for bills filtered by posterState, with currentPage and pageSize chosen by the
 * caller and sent asynchronously through BillListService. The BillList that comes back carries
 * hasNext for requesting the following page.
 */
package cn.cyroza.staff.buss.bill.request.bean;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.bill.request.BillListService;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.BaseRequest;

public class BillListRequest extends BaseRequest {

    public int posterState;
    public int currentPage;
    public int pageSize;

    public static void request(BillListRequest request, ApiCallback<BillList> callback) {
        HttpApi.getInstance().create(BillListService.class, EnvironmentConfig.promBaseUrl).getBillListResponse(request).enqueue(callback);
    }
}
