/*
 * Binds one row of the user's friend list and handles its gestures. onItemChange copies the bean
 * into the bound fields and keeps the user id privately. A tap posts GoPersonalPageEvent. A long
 * press offers remark editing or deletion, except on the logged-in user's own row. Deletion asks
 * for confirmation, then removes the friend through FriendsManager, clears the single-chat
 * conversation and, on success, broadcasts FriendListFreshEvent so that listeners can refresh the
 * list.
 */
package com.cyroza.friend.viewmodel;

import android.content.DialogInterface;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.utils.DialogHelper;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.LongClickCommand;
import com.cyroza.friend.R;
import com.cyroza.friend.event.FriendListFreshEvent;
import com.cyroza.friend.event.GoPersonalPageEvent;
import com.cyroza.friend.viewmodel.viewbean.MineFriendsItemViewBean;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MineFriendsItemViewModel extends RecyclerItemViewModel<MineFriendsItemViewBean> {
    public GomeDrawee icon;
    public String nick;
    public String letter;
    public String status;
    public boolean isShowTitle;
    public String serviceLevelDsc;
    public String serviceLevel;
    private long userId;

    @Override
    protected void onItemChange(MineFriendsItemViewBean oldItem, MineFriendsItemViewBean newItem) {
        icon = GomeDrawee.newBuilder().setUrl(newItem.icon)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .isOnLineSpecialUrl(true)
                .build();
        nick = newItem.name;
        letter = newItem.firstLetter;
        status = newItem.status;
        isShowTitle = newItem.isShowTitle;
        // Private and read by the handlers at click time, so tap, remark and delete all act on the
        // most recently bound item.
        userId = newItem.userId;
        serviceLevelDsc = newItem.serviceLevelDsc;
        notifyChange();
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                GoPersonalPageEvent event = new GoPersonalPageEvent();
                event.userId = userId;
                postEvent(event);
            }
        };
    }

    public LongClickCommand getOnItemLongClick() {
        return new LongClickCommand() {
            @Override
            public boolean onLongClick(View view) {
                // Compares the row id as a string with the stored login id; on the user's own row
                // the long press is consumed without showing any menu.
                if (CommonConfig.getUserId().equals(String.valueOf(userId))) {
                    return true;
                }
                // The order of these entries must match the branches below: index 0 opens the
                // remark screen and index 1 starts deletion.
                final String[] mEditItems = new String[]{"设置备注", "删除好友"};
                DialogHelper.showItemsDialog(getContext(),
                        getContext().getString(R.string.title_chat_context_menu),
                        mEditItems, -1, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int position) {
                                // The item menu closes before the chosen action runs.
                                dialog.dismiss();
                                if (position == 0) {
                                    //设置备注
                                    FriendCircleNavigator.openFriendRemark(getContext(), userId, 0);
                                } else if (position == 1) {
                                    GCommonDialog dialog1 = new GCommonDialog.Builder(getContext())
                                            .setTitle("您将删除该好友，同时删除与该好友的聊天记录")
                                            .setCancelable(false)
                                            .setNegativeName("取消")
                                            .setPositiveName("确定")
                                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                @Override
                                                @SensorsDataInstrumented
                                                public void onClick(View view) {
                                                    deleteFriend();
                                                    // The conversation key is built from the user id and
                                                    // the single-chat type. It is cleared right after
                                                    // deleteFriend starts, not in its success callback,
                                                    // so the chat is cleared even if deletion then
                                                    // fails.
                                                    String groupId = ChatUnreadHelper.getInstance().toGroupKey(userId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
                                                    ChatUnreadHelper.getInstance().clearConversation(groupId);
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                }
                                            }).build();
                                    dialog1.show();
                                }
                                // Analytics tracking runs for every menu choice, including indexes
                                // that trigger no action.
                                SensorsDataAutoTrackHelper.trackDialog(dialog, position);
                            }
                        });
                // Both paths of the long press return true.
                return true;
            }
        };
    }

    private void deleteFriend() {
        FriendsManager.getInstance().delFriend(userId, new ResultSubscriber<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                // Posted through EventProxy's default bus rather than this view model's postEvent.
                EventProxy.getDefault().post(new FriendListFreshEvent());
            }

            @Override
            public void onError(int i, String s) {
                // The server's error text is shown as-is, while a transport failure shows the
                // generic network message instead.
                ToastUtils.showText(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }
}
