package com.cyroza.ecmall.friendcircle.homepage;

import android.content.Intent;
import android.os.Bundle;

import com.cyroza.friend.ui.activity.NewFriendRemarksActivity;
import com.cyroza.im.user.bean.UserEntity;
import com.mx.pelrivio.friends.event.FinishPersonReMarkActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The remark screen of the user settings page: the friend remark screen for the user handed in as
 * "user_info", handing the new remark back as "reMark".
 */
public class PersonRemarksActivity extends NewFriendRemarksActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserEntity user = (UserEntity) getIntent().getSerializableExtra("user_info");
        if (user != null) {
            getIntent().putExtra("relatedUserId", user.getId()).putExtra("nick", user.getNickname())
                    .putExtra("icon", user.getFacePicUrl());
        }
        super.onCreate(savedInstanceState);
    }

    /** Runs before the screen closes on the same event, so that the result goes with it. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void receiveRemark(FinishPersonReMarkActivityEvent event) {
        setResult(RESULT_OK, new Intent().putExtra("reMark", event.getReMarkName()));
    }
}
