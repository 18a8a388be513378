/*
 * Home page query result: an MResponse carrying the list of template groups.
 */
package cn.cyroza.staff.buss.guide.buss.ui.http.data.response;

import androidx.annotation.Keep;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * 自定义工作台 extends MResponse
 */
@Keep
public class ToolResponse extends MResponse {
    public List<ToolItemResponse> templetInfoList;
}
