/*
 * Shows the locally stored messages of one conversation that contain a search keyword, and jumps
 * to a chosen message. Callers start it through toSearchChatsList, which packs the conversation
 * id, keyword, title, icon, type and match count into the Intent. onCreate binds the layout, then
 * initView reads those extras back, asks the IM SDK for matching messages and builds one list row
 * per message. A tapped row opens the chat room at its message, because the row list and the
 * message list share index order. The title bar either closes the page or opens the message list.
 */
package com.cyroza.im.business.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.adapter.CommonAdapter;
import com.cyroza.ecmall.business.bridge.im.ImMessageNavigator;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.im.business.search.adapter.ChatsSearchListViewHolder;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImUserAndGroupSearchChatsDetailBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class UserAndGroupLocalSearchChatsDetailActivity extends GBaseActivity {

    private String groupId;
    private String filterStr;
    private String titleName;
    private String userIcon;
    /**
     * Decides the room type passed on a tap: 1 stays 1, while any other value (including the
     * default 0 when the extra is absent) becomes 2.
     */
    private int groupType;
    /**
     * Supplied by the caller and only shown in the header text; it is not derived from the
     * messages loaded here.
     */
    private long chatsNum;
    private ImUserAndGroupSearchChatsDetailBinding oBinding;
    /**
     * Replaced in initView by the SDK result; index i here matches row i of lsChatsSearch.
     */
    private List<XMessage> message = new ArrayList<XMessage>();
    private CommonAdapter<ChatsForSearchBean> adpChats;
    private List<ChatsForSearchBean> lsChatsSearch = new ArrayList<ChatsForSearchBean>();

    public static void toSearchChatsList(Context context, String groupId, String filterStr, String titleName, String userIcon, int groupType, long chatsNum){
        // The extra keys written here must match the ones initView reads back.
        Intent oTent = new Intent(context, UserAndGroupLocalSearchChatsDetailActivity.class);
        oTent.putExtra("groupId", groupId);
        oTent.putExtra("filterStr", filterStr);
        oTent.putExtra("titleName", titleName);
        oTent.putExtra("userIcon", userIcon);
        oTent.putExtra("groupType", groupType);
        oTent.putExtra("chatsNum", chatsNum);
        context.startActivity(oTent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView, which writes to its title bar, header text and
        // list.
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_user_and_group_search_chats_detail);
        initView();
    }

    /**
     * <初始化界面>
     */
    private void initView() {

        groupId = getIntent().getStringExtra("groupId");
        filterStr = getIntent().getStringExtra("filterStr");
        titleName = getIntent().getStringExtra("titleName");
        userIcon = getIntent().getStringExtra("userIcon");
        // Missing int and long extras fall back to 0.
        groupType = getIntent().getIntExtra("groupType", 0);
        chatsNum = getIntent().getLongExtra("chatsNum", 0);

        oBinding.titleBar.getCenterTextView().setText(titleName);
        // For chatsNum 3 and keyword "abc" the header reads 共3条与“abc”相关记录.
        oBinding.titleText.setText("共" + chatsNum + "条与“" + filterStr + "”相关记录");

        // The keyword match is done by the SDK. A null or empty result leaves lsChatsSearch empty,
        // so the list shows no rows.
        message = IMSDKManager.getInstance().getMessageListByKeyWord(groupId,filterStr);

        if (!ListUtils.isEmpty(message)){
            for (int i = 0; i < message.size(); i++) {
                ChatsForSearchBean bean = new ChatsForSearchBean();
                // The row's chatsNum field carries the matched message body, not a number.
                bean.setChatsNum(message.get(i).getMsgBody());
                bean.setGroupPic(userIcon);
                bean.setGroupId(groupId);
                bean.setFilterStr(filterStr);
                bean.setGroupType(groupType);
                bean.setGroupName(titleName);
                // Each row stands for a single message, so its count is fixed at one.
                bean.setChatsCount(1L);
                // Rows are appended in message order, which keeps position usable as an index into
                // message.
                lsChatsSearch.add(bean);
            }
        }

        adpChats = new CommonAdapter<>(mContext, ChatsSearchListViewHolder.class);
        adpChats.setData(lsChatsSearch);
        oBinding.chatsList.setAdapter(adpChats);
        oBinding.chatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions beyond the built rows are still tracked but open nothing, so
                // message.get(position) below is reached only for real rows.
                if (lsChatsSearch == null || lsChatsSearch.size() <= position){
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Uses the list loaded in initView, so position indexes the message this row
                // was built from.
                List<XMessage> message = UserAndGroupLocalSearchChatsDetailActivity.this.message;
                if (lsChatsSearch.get(position).getGroupType() == 1){
                    ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchChatsDetailActivity.this, 1, lsChatsSearch.get(position).getGroupId(), message.get(position).getMsgId());
                }else {
                    ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchChatsDetailActivity.this, 2, lsChatsSearch.get(position).getGroupId(), message.get(position).getMsgId());
                }
                // Tracking runs after the chat room launch on the normal path, as it does on the
                // early return above.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The listener field is set when the activity object is constructed, so it is already
        // non-null here.
        oBinding.titleBar.setListener(titleBarListener);
    }

    // 2: left button closes the page, 3: right button opens the message list
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String str) {
            // Title bar actions other than the left button and the right text are ignored.
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    ImMessageNavigator.openMessageList(UserAndGroupLocalSearchChatsDetailActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

}
