/*
 * Shows the friend-circle notification messages held in one system conversation of the IM layer in
 * a RecyclerView, either only the unread ones or the full history. onCreate reads the isShowAll
 * extra. In unread mode it attaches a footer, and tapping that footer switches the screen to the
 * full history. Both loaders pass XMessage lists to parseJson, which reads each message's JSON
 * extra and builds rows from local Realm friend and user records into the items list shared with
 * the adapter. Tapping a row fetches its dynamic from the server before opening
 * FriendCircleDetailActivity, whose result can report that the content was deleted.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicMsgItemViewBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicDetailBean;
import com.cyroza.ecmall.friendcircle.utils.DynamicDbHelper;
import com.cyroza.ecmall.friendcircle.utils.JsonLongUtils;
import com.cyroza.ecmall.friendcircle.utils.TimeUtils;
import com.cyroza.ecmall.friendcircle.view.adapter.DynamicMessageAdapter;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DynamicMsgActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private GCommonTitleBar titleBar;
    /**
     * The adapter receives this same list object, so it must be changed in place (clear/add) and
     * followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing the
     * old one.
     */
    private ArrayList<DynamicMsgItemViewBean> items = new ArrayList<>();
    private DynamicMessageAdapter adapter;
    private RecyclerView rvDeleteList;
    private GCommonDefaultView emptyView;
    private View footview;
    /**
     * Filled from getBooleanExtra, so it is never null when it is unboxed in onCreate.
     */
    private Boolean isShowAll;
    /**
     * Intent extra key read in onCreate. When the extra is absent the screen opens in unread mode.
     */
    private String IS_SHOW_ALL = "isShowAll";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_msglist_layout);

        isShowAll = getIntent().getBooleanExtra(IS_SHOW_ALL, false);

        titleBar = (GCommonTitleBar) findViewById(R.id.titlebar_mine_setting);
        rvDeleteList = (RecyclerView) findViewById(R.id.rv_delete_list);
        emptyView = (GCommonDefaultView) findViewById(R.id.view_empty_topic_detail);

        titleBar.setListener(this);

        rvDeleteList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        adapter = new DynamicMessageAdapter(items, getContext(), isShowAll);
        rvDeleteList.setAdapter(adapter);
        // A change duration of zero stops the item animator from cross-fading rows when they are
        // refreshed.
        rvDeleteList.getItemAnimator().setChangeDuration(0);

        // The footer is inflated in both modes but attached to the adapter only in unread mode,
        // where it is the way to load the full history.
        footview = View.inflate(this, R.layout.item_friend_cirlce_msg_footer_layout, null);
        if (isShowAll) {
            initMsgAll();
        } else {
            adapter.setFooterView(footview);
            initMsgUnRead();
        }
        initListener();
    }

    private void initListener() {
        footview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hides the footer and switches the adapter to its group mode before loading.
                // initMsgAll clears items when history arrives, so the unread rows are replaced
                // rather than appended to.
                footview.setVisibility(View.GONE);
                adapter.setUseGroupManager(true);
                initMsgAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter.setOnSwipeListener(new DynamicMessageAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos, ArrayList<DynamicMsgItemViewBean> items) {
                // The adapter passes its list after a row is deleted. The empty view replaces the
                // list only when that list is non-null and empty.
                if (items != null && items.size() <= 0) {
                    rvDeleteList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemClick(int position) {
                // The position indexes this activity's items, which is the adapter's list, so it
                // assumes rows and items line up one to one.
                DynamicMsgItemViewBean msgItemViewBean = items.get(position);
                // Reminder types 1022 and 1023 open nothing. Every other type fetches its dynamic
                // by dynamicId.
                Boolean isType = msgItemViewBean.type == 1023 || msgItemViewBean.type == 1022;
                if (!isType) {
                    gotoDetail(msgItemViewBean.dynamicId);
                }
            }
        });
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Title bar action 2 goes back. Action 3 asks for confirmation before clearing the list.
        if (action == 2) {
            onBackPressed();
        } else if (action == 3) {
            // With nothing to clear, no confirmation dialog is shown.
            if (items == null || items.size() <= 0) {
                return;
            }
            new GCommonDialog.Builder(getContext())
                    .setTitle("确定清空所有列表的消息吗？")
                    .setPositiveName(getContext().getResources().getString(R.string.pickerview_submit))
                    .setNegativeName(getContext().getResources().getString(R.string.pickerview_cancel))
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Removes the system conversation through ChatUnreadHelper first, then
                            // empties the local list. The key is built the same way as in both
                            // loaders so that it names the same conversation.
                            String conversationId = ChatUnreadHelper.getInstance().toGroupKey(2711678124L, Constant.GroupChatType.SYSTEM.getGroupChatType());
                            ChatUnreadHelper.getInstance().removeConversation(conversationId, Constant.GroupChatType.SYSTEM.getGroupChatType());
                            items.clear();
                            if (adapter != null) {
                                // The switch to the empty view is inside the adapter null check.
                                // The adapter is always set once onCreate has run.
                                adapter.notifyDataSetChanged();
                                rvDeleteList.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .setCancelable(false)
                    .build().show();
        }
    }

    private void initMsgAll() {
        // The conversation key is built from a fixed id and the SYSTEM group type. initMsgUnRead
        // and the clear action build the same key.
        String conversationId = ChatUnreadHelper.getInstance().toGroupKey(2711678124L, Constant.GroupChatType.SYSTEM.getGroupChatType());
        // When no system conversation exists there is nothing to load, so the empty view is shown
        // and the method returns.
        if (IMSDKManager.getInstance().getConversation(conversationId, Constant.GroupChatType.SYSTEM.getGroupChatType()) == null) { //没有系统消息会话
            rvDeleteList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Asks for up to 10000 history messages with no anchor message.
        ImManager.getInstance().loadHistoryMessages(conversationId, Constant.GroupChatType.SYSTEM.getGroupChatType(), null, 10000, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> list, boolean b) {
                // The callback thread is not guaranteed to be the main thread. Both the views and
                // items, which the adapter reads on the main thread, are therefore changed inside
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty history hides the list but leaves any previous items in place.
                        if (list.size() > 0) {
                            items.clear();
                            rvDeleteList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            parseJson(list);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            rvDeleteList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                // A failure is only logged, and the screen keeps its current state.
                Log.i("crash", s);
            }
        });
    }

    private void initMsgUnRead() {
        // Clearing first means the replyId check in parseJson compares only against this batch.
        items.clear();
        String conversationId = ChatUnreadHelper.getInstance().toGroupKey(2711678124L, Constant.GroupChatType.SYSTEM.getGroupChatType());
        List<XMessage> msgList = IMSDKManager.getInstance().getUnReadMsgs(conversationId);
        // Marks the conversation read right after fetching, before parsing. Messages that
        // parseJson drops still count as read.
        ChatUnreadHelper.getInstance().markGroupRead(conversationId, Constant.GroupChatType.SYSTEM.getGroupChatType());// 标记为已读

        // Only the first message's extra is checked for null here.
        if (ListUtils.isEmpty(msgList) || msgList.get(0).getExtra() == null) {
            rvDeleteList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            rvDeleteList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Runs synchronously from onCreate on the main thread, so unlike initMsgAll it needs
            // no runOnUiThread.
            parseJson(msgList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends one row per accepted message to items. A message is skipped if it was sent by the
     * current user, or if its replyId matches a row already listed. It is also skipped if its
     * sender has no FriendInfoRealm record.
     */
    private void parseJson(List<XMessage> list) {
        int isResultId = 0;
        // Walks from the end, so rows come out in reverse list order. For example, messages [a, b,
        // c] give rows [c, b, a], and for duplicate replyIds the later message wins.
        for (int i = list.size() - 1; i >= 0; i--) {
            try {
                JSONObject jsonObject = new JSONObject(list.get(i).getExtra());
                // Compares the current user id with userId written as a decimal string. If userId
                // is missing, getLong throws and the catch below skips the message.
                if (CommonConfig.getUserId().equals("" + jsonObject.getLong("userId"))) {
                    continue;
                }
                isResultId = 0;
                // Deduplicates by replyId against rows already added. Messages without a replyId
                // field are never treated as duplicates.
                for (DynamicMsgItemViewBean item : items) {
                    if (jsonObject.has("replyId")) {
                        // getString also returns numeric JSON values as text, so replyId is
                        // accepted whether it is sent as a number or a string.
                        if (item.replyId == Long.parseLong(jsonObject.getString("replyId"))) {
                            isResultId = 1;
                            break;
                        }
                    }
                }
                if (isResultId == 0) {
                    Realm realm = CommonRealmProvider.getRealm();
                    // Senders not in the local friend table produce no row.
                    FriendInfoRealm frendInfo = realm.where(FriendInfoRealm.class).equalTo("userId", jsonObject.getLong("userId") + "").findFirst();
                    if (frendInfo != null) {
                        DynamicMsgItemViewBean bean = new DynamicMsgItemViewBean();
                        bean.msgId = list.get(i).getMsgId();
                        bean.createTime = TimeUtils.format(JsonLongUtils.getLongOrZero(jsonObject, "createTime"), "");
                        bean.content = new SpannableString(DynamicDbHelper.toHalfWidth(list.get(i).getMsgBody()));
                        // The user record is looked up by the friend's userId. When it is absent,
                        // nickName and faceUrl stay unset.
                        UserRealm userInfo = realm.where(UserRealm.class).equalTo("userId", frendInfo.getUserId()).findFirst();
                        if (userInfo != null) {
                            bean.nickName = userInfo.getNickname();
                            bean.faceUrl = userInfo.getUserPic();
                        }
                        // Each optional field below is copied only when present. Otherwise the
                        // bean keeps its default value.
                        if (jsonObject.has("entryContent")) {
                            bean.dynamicContent = jsonObject.getString("entryContent");
                        }
                        if (jsonObject.has("reminderType")) {
                            bean.type = jsonObject.getInt("reminderType");
                        }
                        if (jsonObject.has("entryImg")) {
                            bean.dynamicUrl = jsonObject.getString("entryImg");
                        }
                        if (jsonObject.has("entryId")) {
                            bean.dynamicId = Long.parseLong(jsonObject.getString("entryId"));
                        }
                        if (jsonObject.has("userId")) {
                            bean.userId = jsonObject.getLong("userId");
                        }
                        if (jsonObject.has("entryType")) {
                            bean.entryType = jsonObject.getString("entryType");
                        }
                        if (jsonObject.has("replyId")) {
                            bean.replyId = Long.parseLong(jsonObject.getString("replyId"));
                        }
                        items.add(bean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unboxes the id and delegates to the network fetch, so a tap never opens the detail page
     * directly.
     */
    public void gotoDetail(final Long dynamicId) {
        getDynamicDetail(dynamicId);
    }

    public void getDynamicDetail(final long dynamicId) {
        // The detail body is not used. A successful response only confirms the dynamic can be
        // opened, and its id is then passed to the detail page as a string.
        MApi.instance().getServiceV2(FriendCircleService.class)
                .getDynamicDetail(dynamicId)
                .enqueue(new MCallback<FriendMynamicDetailBean>() {
                    @Override
                    protected void onSuccess(Response<FriendMynamicDetailBean> response, Call<FriendMynamicDetailBean> call) {
                        Intent intent = new Intent(getContext(), FriendCircleDetailActivity.class);
                        intent.putExtra("dynamicId", dynamicId + "");
                        // Request code 1 is the one onActivityResult checks.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    protected void onError(int code, String msg, Call<FriendMynamicDetailBean> call) {
                        // Error code 410 shows the server message in a dialog. Any other error
                        // code shows it as a toast.
                        if(code==410){
                            shoeDelDialog(msg+"");
                        }else{
                            ToastUtils.showText(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<FriendMynamicDetailBean> call, Throwable t) {
                        // A transport failure shows the network-unavailable toast.
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
    }


    /**
     * Non-cancelable dialog titled with the server message, with only a negative button.
     */
    public void shoeDelDialog(String msg) {
        new GCommonDialog.Builder(getContext())
                    .setTitle(msg)
                    .setNegativeName("")
                    .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .setCancelable(false)
                    .build().show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles RESULT_OK from the detail page started with request code 1. data is read
        // without a null check.
        if (resultCode == DynamicMsgActivity.RESULT_OK &&
                requestCode == 1) {
            // A true "del" extra from the detail page shows a notice that the content was deleted.
            // The list itself is not changed.
            Boolean isDel = data.getBooleanExtra("del",false);
            if(isDel){
                new GCommonDialog.Builder(getContext())
                        .setTitle("该内容已删除")
                        .setNegativeName("")
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        })
                        .setCancelable(false)
                        .build().show();
            }
        }
    }

}
