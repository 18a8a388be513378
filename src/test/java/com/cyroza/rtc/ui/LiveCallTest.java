package com.cyroza.rtc.ui;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call between two accounts, against the stand-in meeting and IM servers; a live room ended by one while the other watches. */
@RunWith(RobolectricTestRunner.class)
public class LiveCallTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * A live room that staff02 pauses, goes on with and ends while staff01 watches it shows the away tip, then its finish page. staff01 calls 赵强 from their chat: the keyboard panel's 视频聊天 → 语音通话 → 确定 (no WiFi here)
     * opens the call screen with his name, and the meeting server's invite, a chat call's
     * (templet DALMEVAN) from the user's real name 张三 (not the login token or account), waits for him in their single chat at the IM stand-in; his
     * refusal is told to staff01's app, which shows it and closes the call screen. A group chat's
     * call: the member picker's 李四 and 确定(1) open the call screen, and the invite waits for him; 挂断 withdraws it. 李四's call from
     * that group (a chat's call) opens staff01's call screen naming him. Then staff02 calls
     * staff01 (staff02's device is the test): the invite reaches staff01's app as an IM pass-through
     * message, and the call screen opens with 接听 and 挂断.
     */
    @Test
    public void calls() throws Exception {
        // first, staff02's app ends its live 8002 while staff01 watches it (the test: its request as the server gets it): the
        // server tells the room's group (message 202), and the viewer's room shows its finish page
        Activity watched = StartHost.go(StartHost.login(StartHost.launch(), "staff01", "Staff#2024"), List.of("open https://m.mall.example/liveRoom.html?roomid=8002"));
        // paused (message 203) the room shows the anchor's away tip, going on (201) drops it
        java.util.function.BooleanSupplier away = () -> StartHost.views(watched.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v.getId() == com.cyroza.ecmall.zhibobus.R.id.zb_begin_soon_tip && "主播暂时离开，马上回来...".equals(((TextView) v).getText().toString()));
        StartHost.server.part(server.LivePaths.class).answer("/live-api/live/room/updateLiveState", java.util.Map.of("liveRoomId", "8002", "liveState", "2"), "staff02", null);
        assertTrue(StartHost.soon(away));
        StartHost.server.part(server.LivePaths.class).answer("/live-api/live/room/updateLiveState", java.util.Map.of("liveRoomId", "8002", "liveState", "1"), "staff02", null);
        assertTrue(StartHost.soon(() -> !away.getAsBoolean()));
        StartHost.server.part(server.LivePaths.class).answer("/live-api/live/room/updateLiveState", java.util.Map.of("liveRoomId", "8002", "liveState", "3"), "staff02", null);
        Activity finish = StartHost.follow(watched);
        assertTrue(StartHost.soon(() -> StartHost.views(finish.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v.getId() == com.cyroza.ecmall.zhibobus.R.id.zb_during && ((TextView) v).getText().toString().matches("直播时长 00:00:0\\d"))));
        Activity chat = StartHost.walk(finish, List.of("open http://m.mall.example/user_friend_list.html", "tap 赵强", "tap 发消息"));
        chat = StartHost.stay(chat, List.of("type et_chat 明天能视频看看冰箱吗", "tap btn_send", "tap btn_multimedia", "tap 视频聊天", "tap 语音通话"));
        Activity caller = StartHost.walk(chat, List.of("tap 确定"));
        assertTrue(caller instanceof com.cyroza.tuicalling.ui.base.TuiCallingActivity);
        assertEquals("赵强", ((TextView) caller.findViewById(com.cyroza.rtc.R.id.tuicalling_users_live)).getText().toString());
        server.ImServer im = StartHost.server.part(server.ImPaths.class).im();
        assertTrue(StartHost.soon(() -> im.messages("100001_500003").stream().anyMatch(m -> m.getMsgType() == 99)));
        com.cyroza.im.protobuf.common.ProtoIM.ImMsg invite = im.messages("100001_500003").stream().filter(m -> m.getMsgType() == 99).findFirst().get();
        assertEquals("DALMEVAN", invite.getMsgTempletType());
        assertTrue(invite.getExtra().contains("\"calleds\":[{\"uid\":500003,"));
        assertTrue(invite.getExtra().contains("\"caller\":{") && invite.getExtra().contains("\"userName\":\"张三\""));
        // 赵强's app refuses it (room/refuse.do): the meeting server tells staff01's app, which says so and closes the call screen
        String room = invite.getExtra().replaceAll(".*\"roomId\":(\\d+).*", "$1");
        assertEquals(200, post("room/refuse.do", "{\"roomId\":" + room + ",\"groupType\":1,\"groupId\":\"100001_500003\",\"caller\":{\"uid\":500003,\"userName\":\"赵强\"}}"));
        Activity refused = caller;
        assertTrue(StartHost.soon(() -> "赵强 拒绝了通话".equals(StartHost.toastText()) && refused.isFinishing()));
        assertTrue(StartHost.soon(() -> StartHost.server.part(server.ImPaths.class).im().isOnline(100001)));
        Activity group = StartHost.walk(StartHost.top(caller), List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊", "tap 门店一直播群(2)"));
        group = StartHost.stay(group, List.of("type et_chat 一起视频看看新到的冰箱", "tap btn_send", "tap btn_multimedia", "tap 视频聊天", "tap 语音通话"));
        caller = StartHost.walk(group, List.of("tap 确定", "tap 李四", "tap 确定(1)"));
        assertEquals("李四", ((TextView) caller.findViewById(com.cyroza.rtc.R.id.tuicalling_users_live)).getText().toString());
        assertTrue(StartHost.soon(() -> im.messages("100001_100002").stream().anyMatch(m -> m.getMsgType() == 99
                && m.getExtra().contains("\"groupId\":\"g20002\"") && m.getExtra().contains("\"calleds\":[{\"uid\":100002,"))));
        // its 挂断 before 李四 answers ends the call: the server withdraws his invite (10003)
        StartHost.stay(caller, List.of("tap 挂断"));
        assertTrue(StartHost.soon(() -> im.messages("100001_100002").stream().anyMatch(m -> m.getExtra().contains("\"extraType\":10003"))));
        // 李四 calls staff01 from their group (a chat's call, biz type 2): the invite opens the call screen from the app's context, naming him
        assertEquals(200, post("room/enterAndInvite.do", "{\"callType\":1,\"groupType\":2,\"bizType\":2,\"groupId\":\"g20002\","
                + "\"caller\":{\"uid\":100002,\"userName\":\"李四\"},\"calleds\":[{\"uid\":100001}]}"));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(StartHost.soon(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity groupCall = StartHost.open(shadowOf(app).getNextStartedActivity());
        assertTrue(groupCall instanceof com.cyroza.tuicalling.ui.base.TuiCallingActivity);
        assertTrue(((TextView) groupCall.findViewById(com.cyroza.rtc.R.id.tuicalling_users_live)).getText().toString().startsWith("李四"));
        StartHost.stay(groupCall, List.of("tap 挂断"));
        HttpURLConnection c = (HttpURLConnection) new URL(StartHost.server.baseUrl() + "meeting-control/room/enterAndInvite.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"callType\":1,\"groupType\":1,\"groupId\":\"100001_100002\",\"caller\":{\"uid\":100002,\"userName\":\"李四\"},"
                + "\"calleds\":[{\"uid\":100001}]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        assertTrue(StartHost.soon(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity call = StartHost.open(shadowOf(app).getNextStartedActivity());
        assertTrue(call instanceof SingleCallActivity);
        List<String> texts = new ArrayList<>();
        for (View v : StartHost.views(call.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        assertTrue(texts.containsAll(List.of("接听", "挂断")));
    }

    private static int post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StartHost.server.baseUrl() + "meeting-control/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return c.getResponseCode();
    }
}
