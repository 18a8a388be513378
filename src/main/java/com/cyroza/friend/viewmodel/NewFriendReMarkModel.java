/*
 * Backs a screen that sets a remark name on another user. setUserInfo stores that user's id, nick,
 * extra text and a square quarter-width icon image, then requests their profile through FriendApi
 * and caches the returned entity in UserInfoRepository. reMark sends the trimmed name to
 * RemarkManager and, on success, posts a FinishPersonReMarkActivityEvent carrying the result. Each
 * request shows the activity proxy's loading dialog when started and dismisses it in its
 * callbacks.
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

public class NewFriendReMarkModel extends GBaseLifecycleViewModel {
    public String nick;
    public GomeDrawee icon;
    private long userId;
    public String extraInfo;
    private long relatedUserId;
    public int useType;
    public int relatedUseType;
    /**
     * Instance initialisers run before the constructor body, so ProfileId is already read when the
     * constructor parses it.
     */
    final String ProfileId = CommonConfig.getUserId();
    /**
     * Blocks overlapping remark requests: cleared once a change is sent, set again in either
     * callback.
     */
    private boolean isLoadDateEnable = true;

    public NewFriendReMarkModel() {
        // Requires the configured user id to be a decimal long; Long.parseLong throws
        // NumberFormatException on an empty or non-numeric value.
        userId = Long.parseLong(ProfileId);
        useType = CommonConfig.getIntConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void setUserInfo(long relatedUserId, String nick, String icon, String extraInfo, int relatedUseType) {
        this.relatedUseType = relatedUseType;
        this.relatedUserId = relatedUserId;
        this.nick = nick;
        // When the text is null or empty, extraInfo keeps its earlier value (null at first);
        // otherwise a Chinese "verification info" label is put in front, so "hi" becomes "验证信息:
        // hi".
        if (!TextUtils.isEmpty(extraInfo)) {
            this.extraInfo = "验证信息: " + extraInfo;
        }


        this.icon = GomeDrawee
                .newBuilder()
                .setUrl(icon)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .isOnLineSpecialUrl(true)
                .build();
        // The profile request reads relatedUserId, so it must start only after that field is
        // stored above.
        findNickAndIcon();
    }

    public void reMark(String name) {
        if (isLoadDateEnable) {
            // A null name is passed on as null; otherwise surrounding whitespace is trimmed, so "
            // Tom " is sent as "Tom". While a change is in flight, further calls do nothing.
            RemarkManager.getInstance().changeRemark(userId, relatedUserId, useType, relatedUseType, name == null ? name : name.trim(), new OnRemarkChangedListener() {
                @Override
                public void onSuccess(long userId, String name) {
                    FinishPersonReMarkActivityEvent event = new FinishPersonReMarkActivityEvent();
                    event.setResultOk(true);
                    // The event carries the name reported back by the listener, not the argument.
                    event.setReMarkName(name);
                    postEvent(event);
                    ToastUtils.showText("修改成功");
                    isLoadDateEnable = true;
                    getActivityProxy().dismissLoadingDialog();
                }

                @Override
                public void onFailure(String errorMessage) {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    isLoadDateEnable = true;
                    getActivityProxy().dismissLoadingDialog();
                }
            });
            isLoadDateEnable = false;
            getActivityProxy().showLoadingDialog();
        }
    }


    private void findNickAndIcon() {
        // Passes the viewer's id, or 0 when no user id is configured, with a final argument of 0.
        MApi.instance().getServiceV2(FriendApi.class)
                .getPersonalInfoByGuest(relatedUserId, TextUtils.isEmpty(CommonConfig.getUserId()) ? 0 : Long.parseLong(CommonConfig.getUserId()), 0)
                .enqueue(new CallbackV2<UserInfoResponse>() {

                    @Override
                    protected void onSuccess(Response<UserInfoResponse> response, Retrofit retrofit) {
                        // An empty message counts as success; any non-empty message shows the
                        // generic network toast rather than the message text.
                        if (TextUtils.isEmpty(response.body().getMessage())) {
                            UserInfoEntity data = response.body().getData();
                            notifyChange();
                            UserInfoRepository.getInstance().saveUserInfo(data);
                        } else {
                            ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                        }
                        getActivityProxy().dismissLoadingDialog();

                    }

                    @Override
                    protected void onError(int code, String errorMessage, Retrofit retrofit) {
                        // Server errors show the returned text; transport failures below use the
                        // fixed resource string.
                        ToastUtils.showText(errorMessage);
                        getActivityProxy().dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                        getActivityProxy().dismissLoadingDialog();
                    }
                });
        // Shown after enqueue returns; each of the three callbacks dismisses it.
        getActivityProxy().showLoadingDialog();
    }


}
