package cn.cyroza.staff.home.api;

import cn.cyroza.staff.home.bean.request.PushSwitchRequest;
import cn.cyroza.staff.home.bean.response.PushSwitchResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Reports whether the device lets the app show notifications.
 */
public interface PushSwitchApi {
    @POST("/push/switch/report")
    Observable<PushSwitchResponse> reportPushSwitch(@Body PushSwitchRequest request);
}
