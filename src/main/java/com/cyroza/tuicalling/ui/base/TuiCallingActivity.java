/*
 * Runs the group call screen. onCreate reads the sponsor and the called users from the intent and
 * lists their names; when the role extra is 2 it asks the meeting server to enter a room and
 * invite them. The hang-up button sends a hang-up request and closes at once. While open, the
 * screen listens on EventBus, closing on end events and dropping a user who refuses or leaves, and
 * Status.inCall stays true from creation to destruction.
 */
package com.cyroza.tuicalling.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.ui.NetHelper;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The group call screen: who calls and who is called, until the call ends or the user hangs up.
 * Extras: user_call_type, user_role_type, group_id, group_type, room_id, sponsor_user and
 * user_model (the users called). As the caller (user_role_type 2) it enters a new room and invites
 * the users called: the meeting server hands each the invite through IM.
 */
public class TuiCallingActivity extends AppCompatActivity {
    /**
     * The called users still in the call; the event handler removes from it and showUsers reads
     * it.
     */
    private final List<GMVideoUserInfo> users = new ArrayList<>();
    private GMVideoUserInfo sponsor;
    private TextView usersView;
    /**
     * Starts as the room_id extra (0 if absent); for the caller the invite reply overwrites it,
     * and hangUp sends whatever value it holds at that moment.
     */
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuicalling_activity_call_live);
        usersView = findViewById(R.id.tuicalling_users_live);
        sponsor = (GMVideoUserInfo) getIntent().getSerializableExtra("sponsor_user");
        // Only GMVideoUserInfo elements of a List extra are kept; any other element is skipped,
        // and an extra that is not a List leaves users empty.
        Object called = getIntent().getSerializableExtra("user_model");
        if (called instanceof List) {
            for (Object user : (List<?>) called) {
                if (user instanceof GMVideoUserInfo) {
                    users.add((GMVideoUserInfo) user);
                }
            }
        }
        findViewById(R.id.tuicalling_hangup_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        showUsers();
        roomId = getIntent().getIntExtra("room_id", 0);
        if (getIntent().getIntExtra("user_role_type", 0) == 2) {
            invite();
        }
        Status.inCall = true;
        // Registered last, so an event posted before this point never reaches this screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Sponsor first, then each called user, one per line, and trim drops the final newline; e.g.
     * sponsor A with users B and C gives A, B and C on three lines.
     */
    private void showUsers() {
        StringBuilder text = new StringBuilder();
        if (sponsor != null) {
            text.append(sponsor.getUserName()).append('\n');
        }
        for (GMVideoUserInfo user : users) {
            text.append(user.getUserName()).append('\n');
        }
        usersView.setText(text.toString().trim());
    }

    private void invite() {
        MeetingParams params = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getLongUserId());
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        params.setCalleds(users);
        params.setCallType(getIntent().getIntExtra("user_call_type", 0));
        params.setGroupId(getIntent().getStringExtra("group_id"));
        params.setGroupType(getIntent().getIntExtra("group_type", 0));
        params.setBizType(getIntent().getIntExtra("biz_type", 0));
        // Asynchronous: if the user hangs up before onSuccess runs, hangUp still sends the room_id
        // extra's value.
        NetHelper.enterAndInvite(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String tag, int code, MeetingResp result) {
                roomId = result.getRoomId();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(errorMsg);
                finish();
            }
        });
    }

    private void hangUp() {
        MeetingParams params = new MeetingParams();
        params.setRoomId(roomId);
        params.setGroupId(getIntent().getStringExtra("group_id"));
        params.setCallType(getIntent().getIntExtra("user_call_type", 0));
        // who hangs up, as the single call and the meeting name it
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        // Both results are ignored and finish runs right after the request starts, so the screen
        // closes whether or not the hang-up reaches the server.
        NetHelper.hangUp(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String tag, int code, MeetingResp result) {
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TuiCallingEvent event) {
        // Types 1 and 2 close the screen; type 3, and types 4 or 5 without a user, change nothing
        // here.
        if (event.eventType == 1 || event.eventType == 2) {
            finish();
        } else if ((event.eventType == 4 || event.eventType == 5) && event.params != null
                && event.params.getUser() != null) {
            long uid = event.params.getUser().getUid();
            // Walks backwards so removing an entry does not shift the next one to be checked; e.g.
            // uids 5, 7, 5 with event uid 5 leave only 7.
            for (int i = users.size() - 1; i >= 0; i--) {
                if (users.get(i).getUid() == uid) {
                    users.remove(i);
                }
            }
            // When the last called user refuses or leaves the screen closes; otherwise the
            // shortened list is redrawn.
            if (users.isEmpty()) {
                finish();
            } else {
                showUsers();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        Status.inCall = false;
        super.onDestroy();
    }
}
