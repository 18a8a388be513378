/*
 * Binds file search results in a conversation search list and wires up their avatar and long-press
 * actions. The adapter asks isForViewType which rows this delegate owns, then calls convert, which
 * fills the row's name, time, file name with keyword highlight, size or duration, icon and
 * transfer progress. Tapping the avatar looks up the sender's group membership before opening
 * their user center. A long press opens a bottom dialog whose locate action opens the message's
 * chat room and posts two events, the second carrying the message id.
 */
package com.cyroza.im.chat.searchconversation.adapter.delegate;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.im.base.view.rvadapter.base.ItemViewDelegate;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.chat.event.ChatToLocationEvent;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.searchconversation.model.SearchFileMsgItemBean;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;
import com.cyroza.im.chat.searchconversation.utils.SearchUserInfoUtils;
import com.cyroza.im.chat.widget.UploadProgressBar;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Row delegate for items that are SearchFileMsgItemBean, generic over the shared base bean so it
 * can sit in the same adapter as the text delegate.
 */
public class SearchFileDelegate<T extends SearchTextOrFileBaseItemBean> implements ItemViewDelegate<T> {
    @Override
    public void convert(ViewHolder holder, T t, int position) {
        convertFileItem(holder, t, position);
    }

    @Override
    public boolean isForViewType(T item, int position) {
        return isFileItem(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_search_conversation_search_file_item;
    }

    /**
     * The instanceof test already yields false for null, so the null check only makes the intent
     * explicit.
     */
    public boolean isFileItem(T item, int position) {
        if (item != null && item instanceof SearchFileMsgItemBean) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills every view of a file row from the bean; a null item leaves the recycled row showing
     * whatever it held before.
     */
    public void convertFileItem(final ViewHolder holder, final T searchTextOrFileBaseItemBean, int position) {
        if (searchTextOrFileBaseItemBean == null) {
            return;
        }
        final Context context = holder.getConvertView().getContext();
        // The cast relies on the adapter routing only items accepted by isFileItem here; any other
        // subtype would throw ClassCastException.
        final SearchFileMsgItemBean searchFileMsgItemBean = (SearchFileMsgItemBean) searchTextOrFileBaseItemBean;
        TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        RelativeLayout rl_file_content = (RelativeLayout) holder.getView(R.id.rl_file_content);
        ImageView iv_user_head_icon = (ImageView) holder.getView(R.id.iv_user_head_icon);
        //文件相关
        TextView tv_file_name = (TextView) holder.getView(R.id.tv_file_name);
        TextView tv_file_desc = (TextView) holder.getView(R.id.tv_file_desc);
        TextView tv_progress = (TextView) holder.getView(R.id.tv_progress);
        ImageView iv_file_icon = (ImageView) holder.getView(R.id.iv_file_icon);
        UploadProgressBar upload_progress = (UploadProgressBar) holder.getView(R.id.upload_progress);
        //数据
        String username = TextUtils.isEmpty(searchFileMsgItemBean.getUsername()) ? "用户昵称" : searchFileMsgItemBean.getUsername();
        String time = SearchFormatUtils.formatChatTime(searchFileMsgItemBean.getTime());
        searchFileMsgItemBean.getUserHeadUrl();

        String fileName = searchFileMsgItemBean.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "文件名";
        }
        String searchKeyword = searchFileMsgItemBean.getSearchKeyword();
        // The size string is always computed but only shown for non-media types in the switch
        // below.
        String fileDescSizeStr = SearchFormatUtils.formatFileSize(searchFileMsgItemBean.getFileLength());
        int fileIconResId = searchFileMsgItemBean.getFileIconResId();
        // Progress is shown as a raw integer with a percent sign, for example 42 becomes "42%".
        String uploadProgressStr = searchFileMsgItemBean.getProgress() + "%";
        //绑定数据
        tv_user_name.setText(username);
        tv_time.setText(time);
        //绑定关键字
        if (!TextUtils.isEmpty(searchKeyword)) {
            CharSequence spanString = SearchFormatUtils.highlightKeyword(fileName, searchKeyword);
            tv_file_name.setText(spanString);
        } else {
            tv_file_name.setText(fileName);
        }
        //根据文件类型确确定{文件大小 or 音视频播放时长}
        switch (searchFileMsgItemBean.getFileType()) {
            case VIDEO:
            case AUDIO:
                tv_file_desc.setText(SearchFormatUtils.formatDuration(searchFileMsgItemBean.getMediaTimeLength()));
                break;
            default:
                tv_file_desc.setText(fileDescSizeStr);
                break;
        }
        //图标
        iv_file_icon.setImageResource(fileIconResId);
        //绑定用户信息
        SearchUserInfoUtils.bindUserInfo(tv_user_name, iv_user_head_icon, searchTextOrFileBaseItemBean);
        //点击头像
        iv_user_head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //头像
                new GMemberTask(null, searchTextOrFileBaseItemBean.getGroupId()).loadGroupMemberInfo(searchTextOrFileBaseItemBean.getGroupId(), searchTextOrFileBaseItemBean.getUserId(), new ResultSubscriber<GroupMemberRealm>() {
                    @Override
                    public void onSuccess(GroupMemberRealm groupMemberRealm) {
                        // The flag is true only when the found member's user type is 1; the user
                        // id is turned into a string by concatenation with "".
                        ChatNavigator.openUserCenter(context, groupMemberRealm.getUserType() == 1, "" + searchFileMsgItemBean.getUserId());

                    }

                    @Override
                    public void onError(int code, String msg) {//没查到
                        // Both a not-found result and a query failure still open the user center,
                        // with the flag false.
                        ChatNavigator.openUserCenter(context, false, "" + searchFileMsgItemBean.getUserId());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {//查询出错
                        ChatNavigator.openUserCenter(context, false, "" + searchFileMsgItemBean.getUserId());
                    }
                });
                // Reports the click to the Sensors Data analytics SDK after the lookup has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // INIT and IN_PROGRESS show the percent text and clip the bar to the progress value;
        // SUCCESS, FAILED and any other state hide both, so a recycled row never keeps a stale
        // bar.
        switch (searchFileMsgItemBean.getTransmitState()) {
            case INIT:
            case IN_PROGRESS:
                tv_progress.setVisibility(View.VISIBLE);
                upload_progress.setVisibility(View.VISIBLE);
                tv_progress.setText(uploadProgressStr);
                upload_progress.setClip(searchFileMsgItemBean.getProgress());
                break;
            case SUCCESS:
            case FAILED:
                tv_progress.setVisibility(View.GONE);
                upload_progress.setVisibility(View.GONE);
                break;
            default:
                tv_progress.setVisibility(View.GONE);
                upload_progress.setVisibility(View.GONE);
                break;
        }
        //长按转定位
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(searchFileMsgItemBean, context);
                return false;
            }
        });
    }

    /**
     * 长按显示转定位
     */
    private void showLongClickMenu(final SearchFileMsgItemBean searchFileMsgItemBean, Context context) {
        // Builds a fresh dialog per long press, so nothing is held between presses.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.im_dialog_longclick_file);
        TextView tv_to_location = (TextView) dialog.findViewById(R.id.tv_to_location);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        tv_to_location.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The chat room is opened first, then the two events are posted, the second with
                // the bean's message id; the dialog is dismissed only after all three.
                openMessage(searchFileMsgItemBean, v.getContext());
                EventProxy.getDefault().post(new LocationChatLocationEvent());
                EventProxy.getDefault().post(new ChatToLocationEvent(searchFileMsgItemBean.getMsgId()));
                //关闭窗口
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Window settings are applied after setContentView and before show, anchoring the dialog
        // to the bottom at full screen width and content height.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    /**
     * Does nothing without a bean or its XMessage; a group type of exactly 1 opens the room with
     * mode 1, any other value with mode 2, each with the message's group and message ids.
     */
    private void openMessage(SearchFileMsgItemBean searchFileMsgItemBean, Context context) {
        if (searchFileMsgItemBean == null || searchFileMsgItemBean.getxMessage() == null) {
            return;
        }
        XMessage xMessage = searchFileMsgItemBean.getxMessage();
        String groupId = xMessage.getGroupId();
        String msgId = xMessage.getMsgId();
        if (1 == xMessage.getGroupType()) {
            ChatRoomLauncher.openGroupChatRoom(context, 1, groupId, msgId);
        } else {
            ChatRoomLauncher.openGroupChatRoom(context, 2, groupId, msgId);
        }
    }
}
