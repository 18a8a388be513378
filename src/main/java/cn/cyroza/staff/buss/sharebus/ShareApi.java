/*
 * Retrofit interface for two form-encoded POST calls that fetch a share template and a share kid
 * from a map of parameters; the second path starts with a slash, so Retrofit resolves it from the
 * host root rather than under the base URL path.
 */
package cn.cyroza.staff.buss.sharebus;

import cn.cyroza.staff.buss.sharebus.bean.ShareKidResponseBean;
import cn.cyroza.staff.buss.sharebus.bean.TemplateResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GAnyObject;
import retrofit2.http.POST;

public interface ShareApi {
    @FormUrlEncoded
    @POST("product/miniProgramShare.jsp")
    Call<TemplateResponseBean> fetchTemplate(@GAnyObject Map params);

    @FormUrlEncoded
    @POST("/mobile/product/getShareKid.jsp")
    Call<ShareKidResponseBean> fetchShareKid(@GAnyObject Map params);
}
