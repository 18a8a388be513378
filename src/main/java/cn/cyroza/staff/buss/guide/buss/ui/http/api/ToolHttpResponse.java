/*
 * Plugs ToolApi into the shared HttpResponse flow: the onResponse hook receives the API and a
 * ToolRequest, and returns the queryHomePage call built from that request.
 */
package cn.cyroza.staff.buss.guide.buss.ui.http.api;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.guide.buss.base.http.HttpResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.request.ToolRequest;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponse;

import retrofit2.Call;

/**
 * 自定义工作台HttpResponse
 */
@Keep
@SuppressWarnings("This is OrderList Api Impl")
public class ToolHttpResponse extends HttpResponse<ToolApi, ToolRequest, ToolResponse> {
    @Override
    protected Call<ToolResponse> onResponse(ToolApi toolApi, ToolRequest loginRequest) {
        return toolApi.queryHomePage(loginRequest);
    }
}
