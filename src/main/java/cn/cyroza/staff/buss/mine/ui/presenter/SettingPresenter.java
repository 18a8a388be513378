/*
 * Logs the user out. logout shows loading and calls the logout endpoint; on success it clears the
 * session, hides loading, empties the ueid global header parameter and finishes the activity. The
 * failure paths run ApiCallback's default handling and then only hide loading, so nothing on the
 * client is cleared when the request fails.
 */
package cn.cyroza.staff.buss.mine.ui.presenter;

import android.app.Activity;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.mine.api.PersonalInfoApi;
import cn.cyroza.staff.buss.mine.ui.contract.ISettingContract;

import com.cyroza.mobile.frame.ghttp.HeaderInfoHolder2;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.HashMap;

public class SettingPresenter extends BasePresenter<ISettingContract.ISettingView> implements ISettingContract.ISettingPresenter {


    @Override
    public void logout(final Activity context) {
        if (isViewAttached()) {
            if (getView() != null) {
                getView().showLoading();
            }
        }
        HttpApi.getInstance()
                .create(PersonalInfoApi.class)
                .logout("")
                .enqueue(new ApiCallback<MResponse>() {
                    @Override
                    protected void onSuccess(MResponse mResponse) {
                        // The session is cleared and ueid is reset even if the view has detached;
                        // only the view calls are guarded.
                        UserSessionManager.getInstance().logout();
                        if (isViewAttached()) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                        // ueid is set to an empty string in the map handed to HeaderInfoHolder2,
                        // right after the session logout; 8 is only the map's initial capacity.
                        final HashMap<String, String> temp = new HashMap<>(8);
                        temp.put("ueid", "");
                        HeaderInfoHolder2.getInstance().setGParams(temp);
                        if (isViewAttached()) {
                            if (getView() != null) {
                                getView().finishActivity();
                            }
                        }
                    }

                    @Override
                    protected void onError(String code, String message, MResponse response) {
                        // The error paths call the default ApiCallback handling first and hide
                        // loading afterwards, the reverse of the order used in
                        // PersonalInfoPresenter.
                        super.onError(code, message, response);
                        if (isViewAttached()) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        if (isViewAttached() & getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        if (isViewAttached() & getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });

    }
}
