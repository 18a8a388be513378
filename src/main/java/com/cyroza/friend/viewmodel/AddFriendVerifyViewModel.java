/*
 * Loads a target user's nickname and avatar for a friend-verification screen, and submits a remark
 * and relationship change for that user. setData stores the user id and starts a guest-profile
 * request. Its callback fills nick and icon, refreshes the bindings, saves the returned info to
 * UserInfoRepository and closes the loading dialog opened when the request starts. reMark sends
 * the change through RemarkManager and, on success, posts an event carrying the new remark name.
 * The lifecycle hooks toggle isStoped so that the profile request's error toasts are suppressed
 * while the screen is stopped.
 */
package com.cyroza.friend.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.FriendApi;
import com.cyroza.friend.R;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.user.bean.UserInfoEntity;
import com.cyroza.im.user.bean.UserInfoResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.event.FinishPersonReMarkActivityEvent;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.pelrivio.remark.callback.OnRemarkChangedListener;

import retrofit2.Response;
import retrofit2.Retrofit;

public class AddFriendVerifyViewModel extends GBaseLifecycleViewModel {
    public GomeDrawee icon;
    public String nick;
    public long userId;
    /**
     * Set to true in onStop and back to false in onStart and onRestart; only the profile request
     * callbacks read it, to decide whether a toast may appear.
     */
    private boolean isStoped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The nick and icon parameters are not stored; the bound fields get their values from the
     * profile response instead, so they stay empty until that request succeeds.
     */
    public void setData(long userId, String nick, String icon) {
        this.userId = userId;
        findNickAndIcon();
    }


    /**
     * Builds a square avatar descriptor at quarter image width for the given URL.
     */
    private GomeDrawee getDrawee(String url) {
        return GomeDrawee.newBuilder().setUrl(url)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .isOnLineSpecialUrl(true)
                .build();
    }

    private void findNickAndIcon() {
        // The viewer id is 0 when CommonConfig has an empty user id; otherwise the stored id is
        // parsed as a long, and a non-numeric value would throw NumberFormatException before the
        // request is sent.
        MApi.instance().getServiceV2(FriendApi.class)
                .getPersonalInfoByGuest(userId, TextUtils.isEmpty(CommonConfig.getUserId()) ? 0 : Long.parseLong(CommonConfig.getUserId()), 0)
                .enqueue(new CallbackV2<UserInfoResponse>() {
                    @Override
                    protected void onSuccess(Response<UserInfoResponse> response, Retrofit retrofit) {
                        // An empty message in the body counts as success; any non-empty message
                        // falls through to the generic network toast, and the message text itself
                        // is not shown.
                        if (TextUtils.isEmpty(response.body().getMessage())) {
                            UserInfoEntity info = response.body().getData();
                            // When the response carries no user, nick and icon keep their previous
                            // values, but notifyChange and saveUserInfo still run with the
                            // returned entity.
                            if (info.getUser() != null) {
                                nick = info.getUser().getNickname();
                                // A null nickname becomes "", so the bound text view never
                                // receives null.
                                nick = TextUtils.isEmpty(nick) ? "" : nick;
                                icon = getDrawee(info.getUser().getFacePicUrl());
                            }
                            notifyChange();
                            UserInfoRepository.getInstance().saveUserInfo(info);
                        } else {
                            if (!isStoped) {
                                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                            }
                        }
                        // Each of the three callbacks ends by closing the loading dialog, so the
                        // dialog does not outlive the request on any path.
                        getActivityProxy().dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(int code, String s, Retrofit retrofit) {
                        if (!isStoped) {
                            ToastUtils.showText(s);
                        }
                        getActivityProxy().dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (!isStoped) {
                            ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                        }
                        getActivityProxy().dismissLoadingDialog();
                    }
                });
        // The dialog opened here is closed by whichever callback runs.
        getActivityProxy().showLoadingDialog();
    }

    public void reMark(long operatorId, final int relationType, int relationSource, String relationDesc) {
        // userId must already be set by setData. The description is trimmed, and a null
        // description is passed through unchanged.
        RemarkManager.getInstance().changeRemark(operatorId, userId, relationType, relationSource, relationDesc != null ? relationDesc.trim() : relationDesc, new OnRemarkChangedListener() {
            @Override
            public void onSuccess(long operatorId, String remarkName) {
                // The event reports a successful result together with the remark name returned by
                // RemarkManager.
                FinishPersonReMarkActivityEvent event = new FinishPersonReMarkActivityEvent();
                event.setResultOk(true);
                event.setReMarkName(remarkName);
                postEvent(event);
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the profile request, this toast ignores isStoped and the failure message,
                // and always shows the generic network text.
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                getActivityProxy().dismissLoadingDialog();
            }
        });
        getActivityProxy().showLoadingDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStoped = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStoped = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isStoped = false;
    }
}
