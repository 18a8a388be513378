package com.cyroza.social.circle.legacy.view.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.social.circle.legacy.view.ui.fragment.MyGroupListFragment;

/**
 * 我的圈子 (route circle/myCircleOpen): the user's circles in MyGroupListFragment, the route's
 * parameters its arguments (visitCard a number); a circle chosen there is handed back to the caller.
 */
public class MyGroupListActivity extends GBaseActivity {
    /** Whether the list was opened to send a chat or share into a circle (set by the list). */
    public static boolean isGroupChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.list);
        setContentView(content);
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            Uri uri = getIntent().getData();
            for (String name : uri == null || uri.isOpaque() ? java.util.Collections.<String>emptySet() : uri.getQueryParameterNames()) {
                arguments.putString(name, uri.getQueryParameter(name));
            }
            if (arguments.containsKey("visitCard")) {
                arguments.putInt("visitCard", Integer.parseInt(arguments.getString("visitCard")));
            }
            MyGroupListFragment list = new MyGroupListFragment();
            list.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.list, list).commit();
        }
    }
}
