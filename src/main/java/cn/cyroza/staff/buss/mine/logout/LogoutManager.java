/*
 * Sends the logout request and, once the server reports success, clears the local session, blanks
 * the ueid common request parameter and closes the foreground activity. The callback's onSuccess
 * and onError overrides forward to handleSuccess and handleError. Failure and network errors go
 * straight to ApiCallback's own handling.
 */
package cn.cyroza.staff.buss.mine.logout;

import retrofit2.Call;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.ui.AppManager;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.HttpConfigManager;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.HashMap;

public class LogoutManager {
    public void logout(final BaseActivity activity) {
        // The call is queued asynchronously, so logout returns before any local state changes; all
        // clean-up happens later in the callback.
        Call<MResponse> requestLogout = HttpApi.getInstance().createService(LogoutApi.class).requestLogout("");
        requestLogout.enqueue(new ApiCallback<MResponse>() {
            protected void handleSuccess(MResponse response) {
                // Local session clearing sits only in the success path, so in the code here an
                // error reply or a network failure leaves the local login state as it was.
                UserSessionManager.getInstance().logout();

                // 清除ueid信息
                HashMap<String, String> map = new HashMap<>(8);
                // ueid is overwritten with an empty string rather than left out; the map holds
                // only this one entry, whatever its initial capacity.
                map.put("ueid", "");
                HttpConfigManager.getInstance().addParams(map);

                // Finishes whichever activity AppManager reports as current when the reply
                // arrives, not the activity passed into logout.
                AppManager.getInstance().getCurrentActivity().finish();
            }

            protected void handleError(String errorCode, String errorMessage, MResponse response) {
                // Errors are passed back to ApiCallback's default onError handling, with no extra
                // local step.
                super.onError(errorCode, errorMessage, response);
            }

            @Override
            protected void onSuccess(MResponse response) {
                handleSuccess(response);
            }

            @Override
            protected void onError(String errorCode, String errorMessage, MResponse response) {
                handleError(errorCode, errorMessage, response);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
            }
        });
    }
}
