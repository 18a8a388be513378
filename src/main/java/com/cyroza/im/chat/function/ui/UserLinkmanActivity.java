package com.cyroza.im.chat.function.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.cyroza.im.chat.forward.ui.UserAttentionFragment;
import com.mx.telrozo.common.view.ui.GBaseActivity;

/**
 * The user's friends to pick one from (the forward page's friend list, UserAttentionFragment, with
 * this screen's extras): for a visiting card in a chat the one tapped comes back as
 * "visit_card_info".
 */
public class UserLinkmanActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.list);
        setContentView(content);
        UserAttentionFragment fragment = new UserAttentionFragment();
        fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commit();
    }
}
