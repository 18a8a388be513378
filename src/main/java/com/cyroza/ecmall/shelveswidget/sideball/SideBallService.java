/*
 * Retrofit service that posts a form-encoded side-ball request to a promotions data path, with the
 * channel key filling the {cmsKey} segment, and returns a call for a CmsSideBallResponse.
 */
package com.cyroza.ecmall.shelveswidget.sideball;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.shelveswidget.cms.bean.request.CmsSideBallRequest;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.CmsSideBallResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SideBallService {

    @FormUrlEncoded
    @POST("/wap/promotion/promsdata/{cmsKey}.jsp")
    Call<CmsSideBallResponse> requestSideBall(@Path("cmsKey") @NonNull String channelKey, @GObject CmsSideBallRequest tokenRequest);

}
