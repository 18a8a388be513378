/*
 * Hosts SearchGroupChatFragment with the base title hidden, and start launches it from any
 * activity.
 */
package com.cyroza.im.business.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.business.group.view.fragment.SearchGroupChatFragment;

public class SearchGroupChatActivity extends IMBaseActivity {
    private SearchGroupChatFragment fragment;

    public static void start(Activity context) {
        Intent i = new Intent(context, SearchGroupChatActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutResId() {
        // The screen's content is the fragment added in initData.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideCommonBaseTitle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created once per initData call, kept in a field and handed to displayFragment.
        fragment = new SearchGroupChatFragment();
        displayFragment(fragment, false);
    }
}
