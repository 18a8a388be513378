/*
 * Wires a FollowButton to follow and unfollow requests made through a LiveRoomModelImpl. Each
 * result is reported to an optional OnFollowListener, tagged with an OperationType. The account
 * and anchor ids are read when the button fires, so the setters may be called any time after
 * create but before the user taps. An empty account id shows a toast and sends nothing; the anchor
 * id is not checked and is sent only when following.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.LiveRoomModel;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.FollowButton;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class ZBFollowManager {


    public enum OperationType {
        Add, Cancel
    }

    public interface OnFollowListener {
        void followSuccess(OperationType operationType);
        void followFailed(OperationType operationType);
    }

    private String accountId;
    private String anchorId;
    private Context context;
    private LiveRoomModel liveRoomModel;

    private OnFollowListener followListener;

    private ZBFollowManager(Context context, FollowButton followButton) {
        this.context = context;
        liveRoomModel = new LiveRoomModelImpl();

        //订阅关注事件
        followButton.setOnFollowListener(new FollowButton.OnFollowListener() {
            @Override
            public void followed(FollowButton followButton) {
                if (!TextUtils.isEmpty(accountId)) {
                    requestFollow(accountId, anchorId);
                } else {
                    ToastUtils.showText("直播账户id为空~");
                }
            }

            @Override
            public void unFollowed(FollowButton followButton) {
                if (!TextUtils.isEmpty(accountId)) {
                    requestUnfollow(accountId);
                } else {
                    ToastUtils.showText("直播账户id为空~");
                }
            }
        });
    }

    /**
     * The constructor is private, so create is the only way to obtain a manager, and each call
     * sets the given button's follow listener again.
     */
    public static ZBFollowManager create(Context context, FollowButton followButton) {
        return new ZBFollowManager(context, followButton);
    }


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * 添加关注
     */
    private void requestFollow(String currentId, String anchorId) {
        liveRoomModel.addFollow(currentId, anchorId, new DataLoadCallback<Boolean>() {
            @Override
            public void loadDataSuccess(Boolean data) {
                // The success toast is inside the listener check, so with no listener a successful
                // follow is silent; a false result counts as failure.
                if (followListener != null) {
                    if(data) {
                        ToastUtils.showText("关注成功");
                        followListener.followSuccess(OperationType.Add);
                    } else {
                        followListener.followFailed(OperationType.Add);
                    }
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                // Failures always show the server message as a toast, whether or not a listener is
                // set.
                ToastUtils.showText(msg);
                if (followListener != null) {
                    followListener.followFailed(OperationType.Add);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void requestUnfollow(String currentId) {
        // Only the account id is sent to cancel; anchorId plays no part here.
        liveRoomModel.cancelFollow(currentId, new DataLoadCallback<Boolean>() {
            @Override
            public void loadDataSuccess(Boolean data) {
                if (followListener != null) {
                    // Same as following: the toast and the success callback happen only when a
                    // listener is set and data is true.
                    if (data) {
                        ToastUtils.showText("取消成功");
                        followListener.followSuccess(OperationType.Cancel);
                    } else {
                        followListener.followFailed(OperationType.Cancel);
                    }
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                ToastUtils.showText(msg);
                if (followListener != null) {
                    followListener.followFailed(OperationType.Cancel);
                }
            }
        });
    }
}
