/*
 * Binds text message search results in a conversation search list. The adapter uses isForViewType
 * to pick this delegate for SearchTextMsgItemBean items and then convert to fill the row: sender
 * name with placeholder fallback, formatted time, and message content with the search keyword
 * highlighted. Tapping the avatar queries the sender's group membership and opens their user
 * center, with a flag taken from the member's user type when the query succeeds.
 */
package com.cyroza.im.chat.searchconversation.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.base.view.rvadapter.base.ItemViewDelegate;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.chat.searchconversation.model.SearchTextMsgItemBean;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;
import com.cyroza.im.chat.searchconversation.utils.SearchUserInfoUtils;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 文本-- 消息列表
 */
public class SearchTextDelegate<T extends SearchTextOrFileBaseItemBean> implements ItemViewDelegate<T> {

    @Override
    public void convert(ViewHolder holder, T t, int position) {
        convertTextItem(holder, t, position);
    }

    @Override
    public boolean isForViewType(T item, int position) {
        return isTextItem(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_search_conversation_search_text_item;
    }

    /**
     * instanceof is false for null, so null items are never claimed by this delegate.
     */
    public boolean isTextItem(T item, int position) {
        if (item != null && item instanceof SearchTextMsgItemBean) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the file delegate there is no null guard, so this relies on isTextItem having
     * accepted the item before the cast.
     */
    public void convertTextItem(ViewHolder holder, T t, int position) {
        final Context context = holder.getConvertView().getContext();
        final SearchTextMsgItemBean textMsgItemBean = (SearchTextMsgItemBean) t;
        final ImageView iv_user_head_icon = (ImageView) holder.getView(R.id.iv_user_head_icon);
        final TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        //数据
        String username = TextUtils.isEmpty(textMsgItemBean.getUsername()) ? "用户昵称" : textMsgItemBean.getUsername();
        String time = SearchFormatUtils.formatChatTime(textMsgItemBean.getTime());
        // Null or empty content becomes an empty string so highlighting and setText always get a
        // non-null value.
        String content = TextUtils.isEmpty(textMsgItemBean.getContent()) ? "" : textMsgItemBean.getContent();
        textMsgItemBean.getUserHeadUrl();
        String searchKeyword = textMsgItemBean.getSearchKeyword();
        //绑定数据
        tv_user_name.setText(username);
        tv_time.setText(time);
        //绑定关键字
        if (!TextUtils.isEmpty(searchKeyword)) {
            CharSequence spanString = SearchFormatUtils.highlightKeyword(content, searchKeyword);
            tv_content.setText(spanString);
        } else {
            tv_content.setText(content);
        }
        // Group and user ids are read once at bind time into finals, so the click handler uses
        // this row's values even after the bean changes.
        final String groupId = textMsgItemBean.getGroupId();
        final long userImId = textMsgItemBean.getUserId();
        //绑定用户信息
        SearchUserInfoUtils.bindUserInfo(tv_user_name, iv_user_head_icon, textMsgItemBean);
        //点击头像
        iv_user_head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //头像
                new GMemberTask(null, groupId).loadGroupMemberInfo(groupId, userImId, new ResultSubscriber<GroupMemberRealm>() {
                    @Override
                    public void onSuccess(GroupMemberRealm groupMemberRealm) {
                        // The first argument to openUserCenter is true only for user type 1;
                        // lookup errors and failures fall back to false but still open the page.
                        ChatNavigator.openUserCenter(context, groupMemberRealm.getUserType() == 1, "" + userImId);

                    }

                    @Override
                    public void onError(int code, String msg) {//没查到
                        ChatNavigator.openUserCenter(context, false, "" + userImId);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {//查询出错
                        ChatNavigator.openUserCenter(context, false, "" + userImId);
                    }
                });
                // Sends the click to the Sensors Data analytics SDK after the lookup has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
