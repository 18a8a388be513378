package cn.cyroza.staff.buss.guide.buss.ui.http.api;

import cn.cyroza.staff.buss.guide.buss.ui.http.data.request.ToolRequest;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 自定义工作台API
 */
@SuppressWarnings("This is OrderList Api")
public interface ToolApi {
    /**
     * 查询接口
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/helpCustom/homePage")
    Call<ToolResponse> queryHomePage(@GObject ToolRequest toolRequest);
}
