/*
 * Holds the status row of a friend-circle post: location, source, mentions, lock state, like and
 * comment counts and the like icon. onItemChange turns one DynamicStatusViewBean into flags and
 * display values, some of them derived from several bean fields, then calls notifyChange once.
 * Each command reads these fields only when it fires. Like, reply and delete are reported as
 * events, the like list and location screens are opened directly, and deleting first asks for
 * confirmation in a dialog.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.event.OnDeleteDynamicClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnDynamicReplayClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnPraiseDynamicClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnUserDynamicItemClickEvent;
import com.cyroza.ecmall.friendcircle.location.LocationDetailActivity;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCircleUserListActivity;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicStatusViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FriendCircleStatusViewModel extends RecyclerItemViewModel<DynamicStatusViewBean> {

    /**
     * 是否是自己的动态
     */
    private boolean master;
    /**
     * 地址
     */
    private String address;

    /**
     * 来自哪里，显示是来自哪个渠道
     */
    private String from;

    /**
     * 是否显示来自哪里
     */
    private boolean isShowFrom;

    /**
     * 是否显示地址
     */
    private boolean isShowAddress;

    /**
     * 是否显示图标
     */
    private boolean isShowIcon;

    /**
     * Whether the current user has liked the post; it picks likeDrawable and is sent with the
     * praise event.
     */
    private boolean like;
    /**
     * The publisher's id, which the reply event receives as a decimal string.
     */
    private long userId;
    /**
     * True whenever remindFriends is non-empty, either because the user is mentioned, which gives
     * the fixed label, or because the bean carries remind names.
     */
    private boolean isShowRemindTextView;
    /**
     * 是否提到了我
     */
    private boolean isRemindMe;
    //动态id
    private long dynamicId;
    //点赞drawable
    private Drawable likeDrawable;
    //提醒好友集合
    private String remindFriends;
    //点赞数
    private int likeCount;
    //评论数
    private int commentCount;
    //是否锁定动态
    private boolean locked;
    //是否支持点击item事件跳转到详情,不支持就是false
    private boolean isOnItemClick;
    //是否显示赞
    private boolean isShowLike;
    //是否显示评论
    private boolean isShowComment;
    //是否是详情请求
    private boolean isFromDetail = false;
    //是否禁止评论
    private boolean isForbidComment;
    //位置详情
    private String localDetail;
    //纬度
    private double lat;
    //经度
    private double lon;
    //标题
    private String title;

    public boolean isForbidComment() {
        return isForbidComment;
    }

    public boolean isShowAddress() {
        return isShowAddress;
    }

    public boolean isShowFrom() {
        return isShowFrom;
    }

    public String getFrom() {
        return from;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public boolean isShowRemindTextView() {
        return isShowRemindTextView;
    }

    public String getAddress() {
        return address;
    }

    public String getRemindFriends() {
        return remindFriends;
    }

    public Drawable getLikeDrawable() {
        return likeDrawable;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isMaster() {
        return master;
    }

    /**
     * Counts are returned as strings for direct display; a count of 0 still yields "0", but
     * isShowComment and isShowLike are then false.
     */
    public String getCommentCount() {
        return commentCount + "";
    }

    public String getLikeCount() {
        return likeCount + "";
    }

    public boolean isShowLike() {
        return isShowLike;
    }

    public boolean isShowComment() {
        return isShowComment;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isOnItemClick() {
        return isOnItemClick;
    }

    @Override
    protected void onItemChange(DynamicStatusViewBean oldItem, DynamicStatusViewBean newItem) {
        //是否是自己的动态
        master = newItem.isMaster();
        //动态的id
        dynamicId = newItem.getId();
        //是否需要点击跳转
        isOnItemClick = newItem.isOnOnItemClick();
        //是否点的赞
        like = newItem.isLike();
        //创建者的用户id
        userId = newItem.getUserId();
        //地址
        address = newItem.getAddress();
        //是否提到了我
        isRemindMe = newItem.isRemindMe();
        //是否锁定
        boolean isLock = newItem.isLocked();
        // This must be read before locked and isForbidComment, which both depend on it.
        isFromDetail = newItem.isFromDetail();
        //详情请求时不显示锁定，而是禁止评论
        this.locked = isLock && !isFromDetail;
        // Lock state splits by screen: a locked post in a list sets locked and clears
        // isForbidComment, the same post in detail sets isForbidComment and clears locked, and an
        // unlocked post sets neither.
        isForbidComment = isLock && isFromDetail;
        //点赞数
        likeCount = (int) newItem.getLikeCount();
        //是否显示点赞，评论布局
        boolean isShow = newItem.isShowCount();
        // A count area shows only if the bean allows counts and the count is non-zero; with
        // isShowCount true, 0 likes and 3 comments, the like area hides and the comment area
        // shows. The counts are narrowed to int with a cast.
        isShowLike = isShow && likeCount != 0;
        //评论数
        commentCount = (int) newItem.getCommentCount();
        //是否显示评论数,不为0才显示
        isShowComment = isShow && commentCount != 0;
        //提醒的好友
        remindFriends = isRemindMe ? "提到了我" : newItem.getRemindNames();
        //是否显示提醒朋友布局
        isShowRemindTextView = !TextUtils.isEmpty(remindFriends);
        //是否显示图标
        isShowIcon = master && (newItem.getShowType() == 2 || newItem.getShowType() == 3);
        //来源
        from = newItem.getFrom();
        //是否显示来自
        isShowFrom = !TextUtils.isEmpty(from);
        //是否显示地址
        isShowAddress = !TextUtils.isEmpty(address);

        // The icon is fetched again from the context's resources on every rebind, selected when
        // liked and normal otherwise.
        likeDrawable = like ? getContext().getResources().getDrawable(R.drawable.frienddynamic_praise_select) : getContext().getResources().getDrawable(R.drawable.frienddynamic_praise_nomarl);
        //位置详情
        localDetail = newItem.getLocalDetail();
        //纬度
        lat = newItem.getLat();
        //经度
        lon = newItem.getLon();
        //标题
        title = newItem.getTitle();
        // Called once, after every derived flag is set.
        notifyChange();
    }

    //点赞命令
    public OnClickCommand praiseCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Sends the like flag as of the last bind; nothing here flips like, so the icon
                // changes only when a new bean is bound.
                postEvent(new OnPraiseDynamicClickEvent(dynamicId, like));
            }
        };
    }

    //删除动态
    public OnClickCommand deleteDynamicCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Nothing is posted here; deletion waits for the dialog's positive button.
                showDialog();
            }
        };
    }

    //拉取点赞好友列表
    public OnClickCommand gotoFriendListActivity() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Opens the like list for this post id directly, without going through an event.
                FriendCircleUserListActivity.into(getContext(), dynamicId);
            }
        };
    }

    //评论
    public OnClickCommand replayCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Posts a reply event aimed at the post and its publisher, with the publisher id
                // as a string.
                postEvent(new OnDynamicReplayClickEvent(dynamicId, userId + "", false, ""));
            }
        };
    }

    //删除弹框
    private void showDialog() {
        // The dialog is not cancelable, so only its two buttons dismiss it; all texts come from
        // string resources.
        new GCommonDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.really_delete))
                .setPositiveName(getContext().getResources().getString(R.string.pickerview_submit))
                .setNegativeName(getContext().getResources().getString(R.string.pickerview_cancel))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Only the positive button posts the delete event, and it is posted before
                        // the click is tracked.
                        postEvent(new OnDeleteDynamicClickEvent(dynamicId));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Cancel only records the click for tracking.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setCancelable(false)
                .build().show();
    }

    //点击整个item的事件
    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                if (isOnItemClick) {
                    postEvent(new OnUserDynamicItemClickEvent(dynamicId));
                }
            }
        };
    }

    public OnClickCommand onAddressClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // A latitude or longitude of exactly zero is treated as no location, and then the
                // tap does nothing.
                if (lat != 0 && lon != 0) {
                    LocationDetailActivity.startLocationDetailActivity(getContext(), title, localDetail, lat, lon);
                }
            }
        };
    }
}
