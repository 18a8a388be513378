/*
 * A view model for a person's settings screen. setUserInfo fills the shown name, ids and the two
 * friend-circle permission flags. getCommand turns each clicked view id into a navigation, an
 * event post or a permission toggle. Each toggle asks mUseCase to block or cancel a block
 * depending on the current flag; only on success does it flip the flag, update the local
 * DynamicDbHelper records, call notifyChange and post FinishPermissionActivityEvent. deleteFriend
 * removes the friend through FriendsManager behind a loading dialog, and onActivityResult applies
 * the remark returned by PersonRemarksActivity.
 */
package com.cyroza.ecmall.friendcircle.homepage.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.ImMessageNavigator;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.mine.MineBridgeNavigator;
import com.cyroza.ecmall.business.bridge.mine.param.MineBridgeParam;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.homepage.PersonRemarksActivity;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendCirclePermissionBean;
import com.cyroza.ecmall.friendcircle.homepage.event.DeleteFriendEvent;
import com.cyroza.ecmall.friendcircle.homepage.event.FinishPersonInfoActivityEvent;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.utils.DynamicDbHelper;
import com.cyroza.ecmall.friendcircle.view.activity.DynamicMsgActivity;
import com.cyroza.fxbim.domain.entity.im_entity.FriendCirclePermissonDetailBean;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.ixtero.MBean;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.event.FinishPermissionActivityEvent;

public class PersonInfoSettingModel extends GBaseLifecycleViewModel {
    /**
     * Request code used when PersonRemarksActivity is started; onActivityResult acts only on a
     * result that carries this same code.
     */
    private static final int REQUEST_REMARK = 1000;
    /**
     * The shown name: the remark name when one is set, otherwise the nickname. It is recomputed
     * after a remark edit.
     */
    private String nickName;
    private String recommendContent;
    /**
     * Both flags come from setUserInfo and start false. They decide whether a tap blocks or
     * cancels, and they change only after the server call succeeds.
     */
    private boolean isNoWatchHim = false;
    private boolean isNoWatchMe = false;
    /**
     * Sent as bean.type to pick which permission the request targets: FORBIDHIMWATCH for the
     * iv_noiswatchme tap, NOTWATCHHIM for iv_noiswatchhim. Cancels send the same code.
     */
    private static final int FORBIDHIMWATCH = 1;
    private static final int NOTWATCHHIM = 2;

    /**
     * Stays 0 until setUserInfo gets a non-null user. The remark, recommend and delete actions do
     * nothing while it is 0.
     */
    private long userId;
    private UserEntity user;
    private String facePicUrl;
    /**
     * The raw nickname, kept apart from nickName. The share card title uses it, and so does the
     * fallback when a returned remark is empty.
     */
    private String userNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUseCase is set only here, so a permission toggle must not run before onCreate.
        mUseCase = obtainUseCase(FriendCircleUseCase.class);
    }

    public String getNickName() {
        return nickName;
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isMeSetting() {
        // Compares as text. For example, userId 42 matches only if CommonConfig.getUserId()
        // returns exactly "42".
        return ("" + userId).equals(CommonConfig.getUserId());
    }

    public boolean isNoWatchMe() {
        return isNoWatchMe;
    }

    public boolean isNoWatchHim() {
        return isNoWatchHim;
    }

    private String IS_SHOW_ALL = "isShowAll";

    /**
     * Builds a new command on each call. A view id that matches no branch does nothing.
     */
    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int resourceId) {
                if (resourceId == R.id.rl_person_re_mark) {  //设置备注
                    if (userId != 0) {
                        // Passes the whole UserEntity to the remark screen. The edited remark
                        // comes back through onActivityResult under REQUEST_REMARK.
                        Intent intent = new Intent(getContext(), PersonRemarksActivity.class).putExtra("user_info", user);
                        startActivityForResult(intent, REQUEST_REMARK);
                    }
                } else if (resourceId == R.id.rl_person_recommend) { // 推荐好友
                    // Needs both a known id and a non-empty shown name. The share card itself uses
                    // facePicUrl and userNickname, not the remark.
                    if (userId != 0 && !TextUtils.isEmpty(nickName)) {
                        ForwardMsgExtra extra = new ForwardMsgExtra();
                        extra.setType("onShare");
                        ImShareBase imShareBase = new ImShareBase();
                        imShareBase.setShareImg(facePicUrl);
                        imShareBase.setTitle(userNickname);
                        imShareBase.setSourceContent("个人名片");
                        imShareBase.setShareUrl("https://m.mall.example/socialUserInfo-" + userId + ".html");
                        extra.setImShareBase(imShareBase);
                        ImMessageNavigator.openMessageForward(getContext(), extra);
                    }
                } else if (resourceId == R.id.btn_delete_friend) { // 删除好友
                    // Only posts DeleteFriendEvent. The removal itself is done by deleteFriend,
                    // which this branch does not call.
                    DeleteFriendEvent finishPersonInfoActivityEvent = new DeleteFriendEvent();
                    postEvent(finishPersonInfoActivityEvent);
                } else if (resourceId == R.id.rl_person_messagelist) { //查看动态消息列表
                    Intent intent = new Intent(getContext(), DynamicMsgActivity.class);
                    intent.putExtra(IS_SHOW_ALL, true);
                    startActivity(intent);
                } else if (resourceId == R.id.rl_person_me_barcode) { //二维码界面
                    MineBridgeParam param = new MineBridgeParam();
                    param.isFromPersonalPage = true;
                    MineBridgeNavigator.openQrCode(getContext(), param);
                } else if (resourceId == R.id.iv_noiswatchhim) { //停止查看他
                    //停止查看他的动态 调用用户设置接口
                    FriendCirclePermissionBean bean = new FriendCirclePermissionBean();
                    // The current user owns the setting and friendId is this profile.
                    // Long.parseLong throws NumberFormatException if the stored id is null or not
                    // numeric.
                    bean.userId = Long.parseLong(CommonConfig.getUserId());
                    bean.friendId = PersonInfoSettingModel.this.userId;
                    bean.type = NOTWATCHHIM;
                    NoWatchHimSet(bean);
                } else if (resourceId == R.id.iv_noiswatchme) { //不让他看我的动态
                    //请求添加不让他看我的动态
                    FriendCirclePermissionBean bean = new FriendCirclePermissionBean();
                    bean.userId = Long.parseLong(CommonConfig.getUserId());
                    bean.friendId = PersonInfoSettingModel.this.userId;
                    bean.type = FORBIDHIMWATCH;
                    PersonInfoSettingModel.this.NoWatchMeSet(bean);
                }
            }
        };
    }

    private FriendCircleUseCase mUseCase;

    /**
     * 切换不让他看我的动态
     */
    private void NoWatchMeSet(FriendCirclePermissionBean bean) {
        //不让他看我的动态
        if (!isNoWatchMe) {
            // The current flag chooses the direction: false sends a block request, true cancels
            // with the same user ids and type code.
            mUseCase.blockFriendCircle(bean, new ResultSubscriber<MBean>() {
                @Override
                public void onSuccess(MBean result) {
                    // The flag flips only on success, so an error or network failure leaves the
                    // shown state as it was and just shows a toast.
                    isNoWatchMe = !isNoWatchMe;
                    notifyChange();
                    //将不让他看我的动态的人加入到 没有权限的集合中
                    setUnFollowCircle(userId);
                    UserhomeActivityRefesh();
                }

                @Override
                public void onError(int codeType, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                }

                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showToast(R.string.common_no_network);
                }
            });
        } else {
            //取消屏蔽
            mUseCase.cancleBlockFriendCircle(bean.userId, bean.friendId, bean.type, new ResultSubscriber<MBean>() {
                @Override
                public void onSuccess(MBean result) {
                    // Undoes the block branch: the flag flips back, and removeUnFollowCircle
                    // reverses setUnFollowCircle in the local DynamicDbHelper records.
                    isNoWatchMe = !isNoWatchMe;
                    notifyChange();
                    removeUnFollowCircle(userId);
                    UserhomeActivityRefesh();
                }

                @Override
                public void onError(int codeType, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                }

                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showToast(R.string.common_no_network);
                }
            });
        }
    }

    /**
     * 停止查看他的动态
     */
    private void NoWatchHimSet(FriendCirclePermissionBean bean) {
        if (!isNoWatchHim) {
            mUseCase.blockFriendCircle(bean, new ResultSubscriber<MBean>() {
                @Override
                public void onSuccess(MBean result) {
                    isNoWatchHim = !isNoWatchHim;
                    // Records the user in the local forbid list. The cancel branch removes the
                    // user with removeForbidUser.
                    setForbidUser(userId);//添加至拉黑名单
                    notifyChange();
                    UserhomeActivityRefesh();
                }

                @Override
                public void onError(int codeType, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showToast(R.string.common_no_network);
                }
            });
        } else {
            //取消屏蔽
            mUseCase.cancleBlockFriendCircle(bean.userId, bean.friendId, bean.type, new ResultSubscriber<MBean>() {
                @Override
                public void onSuccess(MBean result) {
                    isNoWatchHim = !isNoWatchHim;
                    removeForbidUser(userId);//从拉黑名单移除
                    notifyChange();
                    UserhomeActivityRefesh();
                }

                @Override
                public void onError(int codeType, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showToast(R.string.common_no_network);
                }
            });
        }
    }

    /**
     * 发送权限设置完成事件
     */
    private void UserhomeActivityRefesh() {
        // Posted with resultOk true after every successful toggle, so listeners on this event can
        // refresh.
        FinishPermissionActivityEvent event = new FinishPermissionActivityEvent();
        event.setResultOk(true);
        postEvent(event);
    }

    private void removeForbidUser(long userId) {
        // The local DynamicDbHelper updates ignore their result. A failure is only printed, and
        // the server change made before this call is not rolled back.
        DynamicDbHelper.getInstance().unforbidUser(userId, new ResultSubscriber<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onError(int codeType, String errorMsg) {

            }
        });
    }

    private void setForbidUser(long userId) {
        DynamicDbHelper.getInstance().forbidUser(userId, new ResultSubscriber<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onError(int codeType, String errorMsg) {

            }
        });
    }

    /**
     * 将不让他看我的动态的人调用这个 加入到 没有权限的集合里面
     */
    private void setUnFollowCircle(long userId) {
        // Marks the user through DynamicDbHelper.unfollowUser after a successful block. followUser
        // in removeUnFollowCircle is its counterpart on cancel.
        DynamicDbHelper.getInstance().unfollowUser(userId, new ResultSubscriber<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onError(int codeType, String errorMsg) {

            }
        });
    }

    /**
     * 解除屏蔽 移除权限缓存
     */
    private void removeUnFollowCircle(long userId) {
        DynamicDbHelper.getInstance().followUser(userId, new ResultSubscriber<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onError(int codeType, String errorMsg) {

            }
        });
    }

    /**
     * The permission flags are overwritten only when userCircleBean is non-null; otherwise they
     * keep their previous values. The name takes the remark first, then the nickname: remark ""
     * with nickname "Amy" gives nickName "Amy". recommendContent is the string resource formatted
     * with "TA".
     */
    public void setUserInfo(UserEntity userInfo, FriendCirclePermissonDetailBean userCircleBean) {
        this.user = userInfo;
        String recommend = getContext().getResources().getString(R.string.person_info_setting_recommend);
        recommendContent = String.format(recommend, "TA");

        if (userCircleBean != null) {
            isNoWatchMe = userCircleBean.isNotShare;
            isNoWatchHim = userCircleBean.isShielded;
        }

        if (userInfo != null) {
            nickName = userInfo.getReMarkName();
            if(TextUtils.isEmpty(nickName)){
                nickName = userInfo.getNickname();
            }
            userId = userInfo.getId();
            facePicUrl = userInfo.getFacePicUrl();
            userNickname = userInfo.getNickname();
            userInfo.getGender();
            recommendContent = String.format(recommend, "TA");
        }
    }

    /**
     * Does nothing when userId is 0. The loading dialog is shown after the request is issued, and
     * every callback dismisses it. Success posts FinishPersonInfoActivityEvent with resultOk true.
     */
    public void deleteFriend() {
        if (userId != 0) {
            FriendsManager.getInstance().delFriend(userId, new ResultSubscriber<Long>() {
                @Override
                public void onSuccess(Long result) {
                    FinishPersonInfoActivityEvent finishPersonInfoActivityEvent = new FinishPersonInfoActivityEvent();
                    finishPersonInfoActivityEvent.setResultOk(true);
                    postEvent(finishPersonInfoActivityEvent);
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    throwable.printStackTrace();
                    ToastUtils.showToast(R.string.comm_request_network_unavaliable);
                    dismissLoadingDialog();
                }

                @Override
                public void onError(int codeType, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                    dismissLoadingDialog();
                }
            });
            getActivityProxy().showLoadingDialog();
        }
    }

    private void dismissLoadingDialog() {
        getActivityProxy().dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores any other request code, a cancelled result, or a missing Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REMARK && data != null) {
            // The returned remark becomes the displayed name, or the nickname when it is empty.
            nickName = data.getStringExtra("reMark");
            if (TextUtils.isEmpty(nickName)) {
                nickName = userNickname;
            }
            // A name that differs from the nickname becomes the remark; one equal to it stores an
            // empty remark. For nickname "Amy": a returned "Bob" stores remark "Bob", while a
            // returned "" falls back to "Amy" and stores "".
            if (user != null && !user.getNickname().equals(nickName)) {
                user.setReMarkName(nickName);
            } else {
                user.setReMarkName("");
            }
            // Tells bound views to reread nickName after the remark change.
            notifyChange();
        }
    }
}
