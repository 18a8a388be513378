/*
 * Hosts the in-conversation text search: start passes the group id and chat type, and initData
 * either rejects an empty group id with a toast and closes, or builds a SearchTextOrFileFragment,
 * attaches a SearchTextPresenter to it and shows it. The activity listens on the event proxy from
 * initView until onDestroy and finishes on LocationChatLocationEvent.
 */
package com.cyroza.im.chat.searchconversation.activtiy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.searchconversation.SearchTextOrFileFragment;
import com.cyroza.im.chat.searchconversation.mvp.SearchTextPresenter;
import com.mx.obverel.event.EventProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchConversationMainActivity extends IMBaseActivity {

    private SearchTextOrFileFragment searchTextOrFileFragment;

    private static final String GROUP_ID_INTENT_KEY = "GROUP_ID_INTENT_KEY";
    private static final String GROUP_CHAT_TYPE_INTENT_KEY = "GROUP_CHAT_TYPE_INTENT_KEY";

    private String groupId;
    private int groupChatType;
    /**
     * Held for the activity's lifetime; it is created only after the fragment exists, because the
     * fragment is passed into its constructor.
     */
    private SearchTextPresenter presenter;

    public static void start(Context context, String groupId, int groupChatType) {
        Intent intent = new Intent(context, SearchConversationMainActivity.class);
        intent.putExtra(GROUP_ID_INTENT_KEY, groupId);
        intent.putExtra(GROUP_CHAT_TYPE_INTENT_KEY, groupChatType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventProxy.getDefault().register(this);
        hideCommonBaseTitle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra(GROUP_ID_INTENT_KEY);
        groupChatType = getIntent().getIntExtra(GROUP_CHAT_TYPE_INTENT_KEY, -1);
        // isEmpty covers both null and "", so a launch without start ends here before any fragment
        // or presenter is built.
        if (TextUtils.isEmpty(groupId)) {
            shortToast("无效的会话");
            finish();
            return;
        }

        searchTextOrFileFragment = new SearchTextOrFileFragment();
        // The presenter is given the same fragment instance that is displayed next, together with
        // the conversation values read above.
        presenter = new SearchTextPresenter(searchTextOrFileFragment, groupId, groupChatType);
        displayFragment(searchTextOrFileFragment, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the bus drops this activity.
        EventProxy.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent e) {
        // Null check on the event; any non-null event closes the screen.
        if (e == null) {
            return;
        }
        finish();
    }
}
