package com.cyroza.ecmall.zhibobus.zhubo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import cn.cyroza.staff.StartHost;
import com.cyroza.business.view.dialog.BVRedPacketDialog;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.ui.TCControllerFloat;
import com.cyroza.ecmall.zhibobus.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The anchor's jobs from home, against the stand-in server's live rooms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * A Flutter page's long press event (/about/longpress) uploads the SDKs' logs to the log server. The shopping bag shows the room's goods; 上架 in the goods pool puts the first goods not yet
     * in the bag into it, and the bag shown again holds both; 删除 takes the first out. A viewer's
     * link opens a live room with its anchor, its bag button the bag's goods, where 求讲解 asks the anchor to explain one (a tap outside
     * closes them); its link button, the account's identity checked but
     * no live permission yet, asks for the face check, which grants it, and then sends a voice link request, which its link button, tapped again, withdraws, and a next one, which the anchor refuses, and one that no anchor answers, which times out; its more menu blocks other viewers' gift
     * effects and puts the anchor on the black list; its share button opens the share menu, its friend
     * row the group chats staff01 is in, its channels the in-app friends channel by its config; a long press on the room opens the follow sheet with the anchor's 关注 and staff01's friends, and its 关注 follows the anchor, whose follow button the room, opened again, no longer shows; an empty comment is refused, one typed past 30
     * characters is cut to 30, and a comment sent shows in the room's comments; its anchor's link invite, refused, then accepted, is answered to the anchor and opens the viewer's link, and a next link the anchor ends, as one sent from the landscape input once its full screen button turned the room; an ended room's finish page, an ended room's recording played back, an unknown
     * room's error and an expired room's message; a room opened by a link with badge=1 shows its fans' badge after 5 s, once; left while linked, its link ends. Then the anchor's paused live goes on when its room opens, a viewer's comment there silenced (屏蔽用户), and 结束直播 ends it
     * with the live's data, which its live data page shows then as ended; before, its PK button's lists show the live anchor
     * staff02 (recommended, mutual follows, found by 李, whose 邀请PK invites it, withdrawn by the inviting dialog's cancel) and the history its past PKs with it; another anchor's PK invite, refused, and link invite, accepted, are answered in its room's group. Its ad panel puts a ticked ad on, which the room's ad view shows at once (the server's message to the room) and the panel shows ticked again. The viewer's room shows its anchor's place on the hour
     * board; its label opens the boards: the hour board (equal times, room order) and the popularity board, where the
     * room's anchor, whose room staff01 watched, comes first, and the rank rules open and close; its red packet (the anchor's paid lucky packet of 10.00 in 5
     * shares), staff01 following the anchor, grabs a share of at most twice the average, which the list of who grabbed shows; its audience sheet lists staff01, who entered it (no follow button for oneself). Last, a viewer's tap on a
     * goods of the bag, without the permission to draw over other apps, asks for the floating
     * window's permission; 取消 opens the goods' page. With the permission, the tap opens the page and
     * the live goes on in the floating window, whose tap brings the room back. Then a new live of the anchor, its title typed, is created on the server (staff01's room not yet started) and starts; a second one, while it goes on, is refused naming it, and 关闭直播 ends it.
     * At the end, room 8002's anchor (staff02, logged in) goes on with its live (its link dialog lists a viewer's and staff01's link requests, which 拒绝, tapped on both at once, answers; with eight viewers linked, a ninth's 接受 is refused until one leaves, and a linked viewer's window ends its link), the paid red packet's countdown dialog shown: when its time is over, the list of
     * who grabbed opens with the packet's summary (5个红包，未抢光, the shares and amount left) and staff01's share. Then
     * its new red packet is created on the server; its pay page refuses another account's pay password, and staff02's
     * own pays it from the coin balance, so that the room shows it to be grabbed. Then staff02's 视频导购 in the video
     * guide's group (the camera and microphone granted) opens the meeting screen, whose meeting invite waits for
     * staff01; 挂断 closes it through TransitionActivity, and a call that comes next rings with 挂断 and 接听; answered,
     * its mini button asks for the floating window's permission, and that dialog closed, the call's notice dialog shows, whose 退出 ends the call; a next call, answered with the permission, goes into the floating window by its mini button.
     */
    @Test
    public void goodsIntoAndOutOfTheBagRoomsWatchedAndLiveEnded() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        // a Flutter page's long press event: 确定 uploads the SDKs' logs through the router's log service
        Activity flutter = StartHost.go(home, List.of("open /dynamic/flutter?url=flutter://toolskitPage"));
        StartHost.stay(flutter, List.of("flutter NativeFlutterEvent {\"uri\":\"/about/longpress\"}", "tap 确定"));
        assertSoon("上传成功", StartHost::toastText);
        assertTrue(!StartHost.server.part(server.LivePaths.class).logs.isEmpty());
        StartHost.stay(flutter, List.of("back"));
        Activity bag = StartHost.go(home, List.of("open /zhubo/zhushoppingbag?roomid=8001"));
        assertSoon(List.of("空气净化器"), () -> goods(bag));
        Activity pool = StartHost.go(bag, List.of("tap zb_zhub_bt_itemupshelf"));
        assertSoon(true, () -> showing("上架"));
        StartHost.stay(StartHost.walk(pool, List.of("tap 上架")), List.of("back"));
        assertSoon(List.of("空气净化器", "扫地机器人"), () -> goods(bag));
        StartHost.stay(bag, List.of("tap 删除"));
        assertSoon(List.of("扫地机器人"), () -> goods(bag));

        Activity room = StartHost.go(StartHost.stay(bag, List.of("back")), List.of("open https://m.mall.example/liveRoom.html?roomid=8002"));
        assertSoon(List.of("李四"), () -> texts(room, R.id.zb_room_name));
        assertEquals(List.of(), goods(room));
        StartHost.stay(room, List.of("tap rl_shoppingbag"));
        assertSoon(List.of("扫地机器人", "空气净化器"), () -> goods(room));
        StartHost.stay(room, List.of("tap 求讲解"));
        assertSoon("已提醒主播讲解", StartHost::toastText);
        StartHost.stay(room, List.of("tap rl_shoppingbag_dialog"));
        assertSoon(List.of(), () -> goods(room));
        StartHost.stay(room, List.of("tap zb_bottom_link"));
        assertSoon(true, () -> showing("确定"));
        StartHost.stay(room, List.of("tap 确定"));
        assertSoon("人脸识别权限申请成功", StartHost::toastText);
        assertSoon(true, () -> shown(R.id.zb_link_mic_audio));
        StartHost.stay(room, List.of("tap zb_link_mic_audio"));
        assertSoon("已发起连线申请，等待对方应答", StartHost::toastText);
        StartHost.idle(500); // the link button takes no tap within 500 ms of the last one (CheckFastClick)
        StartHost.stay(room, List.of("tap zb_bottom_link", "tap 撤回连线申请"));
        assertSoon("已断开连线申请", StartHost::toastText);
        // asked again, the anchor's refusal (linkmic_zb2c_response naming staff01 into the room's group) answers the request
        StartHost.idle(500);
        StartHost.stay(room, List.of("tap zb_bottom_link", "tap zb_link_mic_audio"));
        assertSoon("已发起连线申请，等待对方应答", StartHost::toastText);
        StartHost.stay(room, List.of("room 8002 staff02 {\"cmd\":\"linkmic_zb2c_response\",\"data\":{\"toID\":\"300001\",\"accept\":false}}"));
        assertSoon("连线申请已被拒绝", StartHost::toastText);
        // a next one that no anchor answers times out
        StartHost.stay(room, List.of("wait 1", "tap zb_bottom_link", "tap zb_link_mic_audio", "wait 16"));
        assertSoon("连麦请求超时，主播没有做出回应", StartHost::toastText);
        StartHost.stay(room, List.of("tap zb_more"));
        assertSoon(true, () -> shown(R.id.live_room_more_dialog_item_gift));
        StartHost.stay(room, List.of("tap live_room_more_dialog_item_gift"));
        assertSoon("已屏蔽其他用户的礼物特效", StartHost::toastText);
        StartHost.stay(room, List.of("tap zb_more"));
        assertSoon(true, () -> shown(R.id.live_room_more_dialog_item_black_list));
        StartHost.stay(room, List.of("tap live_room_more_dialog_item_black_list"));
        assertSoon("操作成功", StartHost::toastText);
        Activity share = StartHost.go(room, List.of("tap zb_bottom_share"));
        assertSoon(true, () -> texts(share, com.cyroza.ecmall.business.sharebus.R.id.tv_text).containsAll(List.of("门店一直播群", "好友")));
        StartHost.stay(share, List.of("back"));
        assertSoon(true, share::isFinishing);
        StartHost.stay(room, List.of("hold zb_live_room_heart_view"));
        assertSoon(true, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("关注", "赵强")));
        StartHost.stay(room, List.of("tap 关注"));
        assertSoon("关注成功", StartHost::toastText);
        StartHost.stay(room, List.of("tap zb_tv_textinput", "tap zb_chat_input_send"));
        assertSoon("您还没有输入评论哦", StartHost::toastText);
        StartHost.stay(room, List.of("type zb_chat_input_content " + "很".repeat(31)));
        assertSoon("最多只能输入30个字哦", StartHost::toastText);
        StartHost.stay(room, List.of("tap zb_chat_input_send"));
        assertSoon(true, () -> texts(room, R.id.zb_comment_item_content).contains("张三: " + "很".repeat(30)));
        // its anchor's link invite (staff02's app: linkmic_c2zb_request naming staff01 into the room's group): 拒绝 answers no there;
        // a next one, 接受, answers yes to its sender, the link window shows staff01, and the link button then opens the link's switches
        String linkInvite = "room 8002 staff02 {\"cmd\":\"linkmic_c2zb_request\",\"data\":{\"toID\":\"300001\",\"type\":\"1\",\"roomID\":\"8002\",\"userName\":\"李四\"}}";
        com.tencent.imsdk.TIMConversation roomGroup = com.tencent.imsdk.TIMManager.getInstance().getConversation(com.tencent.imsdk.TIMConversationType.Group, "8002");
        StartHost.stay(room, List.of(linkInvite));
        assertSoon(List.of("李四"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_link_invite_name));
        StartHost.stay(room, List.of("tap zb_link_invite_cancel"));
        assertSoon(true, () -> roomGroup.getLastMsg().getData().matches(".*\"cmd\":\"linkmic_c2zb_response\".*\"toID\":\"300002\",\"accept\":false.*"));
        StartHost.stay(room, List.of("wait 1", linkInvite, "tap zb_link_invite_confirm"));
        // (its app then joins the anchor: linkmic_join)
        assertSoon(true, () -> roomGroup.getMessages().stream().anyMatch(m -> m.getData().matches(".*\"cmd\":\"linkmic_c2zb_response\".*\"toID\":\"300002\",\"accept\":true.*")));
        assertSoon(List.of("张三"), () -> texts(room, R.id.zb_link_mic_user_nickname));
        StartHost.stay(room, List.of("wait 1", "tap zb_bottom_link"));
        // a voice link: the camera is off, the microphone on
        assertSoon(List.of("打开摄像头", "关闭麦克风"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_link_status_camera, R.id.zb_link_status_mic));
        // its 断开连线 ends the link, told to the room's group
        StartHost.stay(room, List.of("tap 断开连线"));
        assertSoon("连线已断开", StartHost::toastText);
        assertTrue(roomGroup.getLastMsg().getData().contains("\"cmd\":\"linkmic_close\""));
        // a next link, ended by the anchor (linkmic_kickout naming staff01)
        StartHost.stay(room, List.of("wait 1", linkInvite, "tap zb_link_invite_confirm"));
        assertSoon(List.of("张三"), () -> texts(room, R.id.zb_link_mic_user_nickname));
        StartHost.stay(room, List.of("room 8002 staff02 {\"cmd\":\"linkmic_kickout\",\"data\":{\"toID\":\"300001\"}}"));
        assertSoon("不好意思，您被主播踢开", StartHost::toastText);
        assertSoon(List.of(), () -> texts(room, R.id.zb_link_mic_user_nickname));
        // the live is pushed in landscape (play mode 1): its full screen button turns the room, whose comment input is then the landscape one
        StartHost.stay(room, List.of("tap zb_live_room_landscape_switch_ic", "tap zb_tv_textinput"));
        assertSoon(true, () -> androidx.fragment.app.FragmentManager.findFragment(ShadowDialog.getLatestDialog().findViewById(R.id.zb_chat_input_content))
                instanceof com.cyroza.ecmall.zhibobus.liveroom.ui.widget.InputLandscapeMsgDialog);
        StartHost.stay(room, List.of("type zb_chat_input_content 横屏看得更清楚", "tap zb_chat_input_send"));
        assertSoon(true, () -> texts(room, R.id.zb_comment_item_content).contains("张三: 横屏看得更清楚"));
        Activity ended = StartHost.go(StartHost.stay(room, List.of("back")), List.of("open https://m.mall.example/liveRoom.html?roomid=8003"));
        assertSoon(List.of("直播时长 00:00:00"), () -> texts(ended, R.id.zb_during));
        // an ended room with a recording plays it back: its cover goes once the play begins
        Activity replay = StartHost.go(StartHost.stay(ended, List.of("back")), List.of("open https://m.mall.example/liveRoom.html?roomid=8005"));
        assertSoon(List.of(true, false), () -> java.util.stream.Stream.of(R.id.zb_playback_play, R.id.zb_background).map(id -> replay.findViewById(id) != null && replay.findViewById(id).isShown()).toList());
        Activity unknown = StartHost.go(StartHost.stay(replay, List.of("back")), List.of("open https://m.mall.example/liveRoom.html?roomid=8999"));
        assertSoon(List.of("直播间不存在"), () -> texts(unknown, R.id.zb_error_tips));
        // an expired room (the server's live state 4) shows the app's message for it
        Activity expired = StartHost.go(StartHost.stay(unknown, List.of("back")), List.of("open https://m.mall.example/liveRoom.html?roomid=8006"));
        assertSoon(List.of("该直播已过期~"), () -> texts(expired, R.id.zb_error_tips));
        // a link with badge=1: after 5 s of the live the server sends staff01 the room's fans' badge, shown once; opened again, the room hands out none
        Activity badged = StartHost.go(StartHost.stay(expired, List.of("back")), List.of("open https://m.mall.example/liveRoom.html?roomid=8002&badge=1"));
        StartHost.stay(badged, List.of("wait 5"));
        assertSoon(List.of("家电铁粉"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_live_badge_name_tv));
        StartHost.stay(badged, List.of("tap 关闭"));
        badged = StartHost.go(StartHost.stay(badged, List.of("back")), List.of("open https://m.mall.example/liveRoom.html?roomid=8002&badge=1"));
        StartHost.stay(badged, List.of("wait 5"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // linked, staff01 leaves the room: its link ends in the room's group
        Activity linked = StartHost.stay(badged, List.of("tap zb_bottom_link", "tap zb_link_mic_audio",
                "room 8002 staff02 {\"cmd\":\"linkmic_zb2c_response\",\"data\":{\"toID\":\"300001\",\"accept\":true}}"));
        assertSoon(List.of("张三"), () -> texts(linked, R.id.zb_link_mic_user_nickname));

        Activity anchor = StartHost.go(StartHost.stay(badged, List.of("back")), List.of("open /zhubo/zhuboroom?roomid=8004"));
        assertTrue(roomGroup.getLastMsg().getData().contains("\"cmd\":\"linkmic_close\"") && "300001".equals(roomGroup.getLastMsg().getSender()));
        // a viewer's comment (李四's app) in its comments: its tap asks 屏蔽用户, whose 确定 silences 李四 at the server
        StartHost.stay(anchor, List.of("room 8004 staff02 {\"cmd\":\"CustomTextMsg\",\"data\":{\"msgType\":101,\"content\":\"多少钱\",\"userName\":\"李四\",\"userId\":\"300002\"}}",
                "tap 李四: 多少钱", "tap 确定"));
        assertSoon("屏蔽成功", StartHost::toastText);
        // the PK lists: 推荐 and 互相关注 (staff02 follows staff01, who followed it above) of both pages, the search 李, the history
        StartHost.stay(anchor, List.of("tap zb_zhub_bottom_pk"));
        assertSoon(List.of("李四", "李四", "李四", "李四"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_tv_link_zhubo_name));
        StartHost.stay(anchor, List.of("tap et_search", "type et_search 李", "enter et_search"));
        assertSoon(List.of("李四", "邀请PK"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_tv_link_zhubo_name, R.id.zb_tv_link_apply));
        StartHost.stay(anchor, List.of("tap zb_img_link_search_cancel", "tap zb_img_link_history_pk"));
        assertSoon(List.of("李四", "2026-12-10 20:30", "李四", "2026-12-12 21:00"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.zb_tv_link_zhubo_name, R.id.zb_tv_link_linking_zhubo_name));
        StartHost.stay(anchor, List.of("back"));
        pkInviteToFoundAnchor(anchor);
        // another anchor's invites, its app's room messages into room 8004's group: the PK invite refused, the link invite accepted, each answered there
        StartHost.stay(anchor, List.of("room 8004 staff02 {\"cmd\":\"pk_request\",\"data\":{\"toRooms\":[\"8004\"],\"inviteId\":\"pk-1\",\"roomID\":\"8002\",\"userName\":\"李四\"}}"));
        assertSoon(List.of("PK邀请", "主播李四对你发起PK邀请"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_link_invite_name, R.id.zb_link_invite_title));
        StartHost.stay(anchor, List.of("tap zb_link_invite_cancel"));
        com.tencent.imsdk.TIMConversation group = com.tencent.imsdk.TIMManager.getInstance().getConversation(com.tencent.imsdk.TIMConversationType.Group, "8004");
        assertSoon(true, () -> group.getLastMsg().getData().matches(".*\"cmd\":\"pk_response\".*\"accept\":false.*"));
        StartHost.stay(anchor, List.of("room 8004 staff02 {\"cmd\":\"linkmic_zb2c_request\",\"data\":{\"toID\":\"300001\",\"roomID\":\"8002\",\"userName\":\"李四\"}}"));
        assertSoon(List.of("连线申请", "主播李四邀请你连线"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_link_invite_name, R.id.zb_link_invite_title));
        StartHost.stay(anchor, List.of("tap zb_link_invite_confirm"));
        assertSoon(true, () -> group.getLastMsg().getData().matches(".*\"cmd\":\"linkmic_zb2c_response\".*\"accept\":true.*"));
        // its ads (the more panel's 广告): 新品首发 ticked and put on; the panel opened again has it ticked by the server's answer
        StartHost.stay(anchor, List.of("tap zb_zhub_bottom_more", "tap 广告"));
        assertSoon(List.of("会员日满减", "新品首发"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_zhub_ad_name));
        // the ad panel takes 53% of the screen's height, not its height in dp turned to pixels twice (black, its content above the screen)
        assertEquals((int) (anchor.getResources().getDisplayMetrics().heightPixels * 0.53),
                ShadowDialog.getLatestDialog().getWindow().getAttributes().height, 2);
        StartHost.stay(anchor, List.of("tap 新品首发", "tap 确定"));
        assertSoon(1L, () -> StartHost.views(anchor.getWindow().getDecorView()).stream().filter(v -> v.getId() == R.id.zb_live_room_banner_img && v.isShown()).count());
        StartHost.stay(anchor, List.of("tap zb_zhub_bottom_more", "tap 广告"));
        assertSoon(List.of("新品首发"), () -> StartHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(v -> v.getId() == R.id.zb_zhub_ad_checked && v.isShown()).map(v -> texts((View) v.getParent(), R.id.zb_zhub_ad_name).get(0)).toList());
        StartHost.stay(anchor, List.of("back"));
        StartHost.stay(anchor, List.of("tap zb_zhub_bottom_more", "tap 助手"));
        String helper = StartHost.server.baseUrl() + "live-api/helper/8004.html";
        assertSoon(helper, () -> StartHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().filter(v -> v instanceof android.webkit.WebView)
                .map(v -> org.robolectric.Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl()).findFirst().orElse(null));
        assertTrue(new String(new java.net.URL(helper).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<h1>门店晚间直播</h1>"));
        StartHost.stay(anchor, List.of("back"));
        StartHost.stay(anchor, List.of("tap zb_zhub_bt_close"));
        assertSoon(true, () -> showing("结束直播"));
        StartHost.stay(anchor, List.of("tap 结束直播"));
        assertSoon(true, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("直播时长")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity data = StartHost.go(anchor, List.of("open /zhubo/zhuboroomlivedata?roomid=8004&roomtitle=门店晚间直播"));
        assertSoon(List.of("空气净化器"), () -> texts(data, R.id.zb_zhub_livedata_goodsName));
        assertEquals(List.of("直播已结束"), texts(data, R.id.zb_zhub_data_tip));

        Activity followed = StartHost.go(data, List.of("open https://m.mall.example/liveRoom.html?roomid=8002"));
        assertSoon(List.of("李四"), () -> texts(followed, R.id.zb_room_name));
        assertEquals(List.of(), texts(followed, R.id.zb_room_follow_btn));
        assertSoon(List.of("1"), () -> texts(followed, R.id.zb_live_room_ranking_rank));
        StartHost.stay(followed, List.of("tap 小时榜"));
        assertSoon(List.of("张三", "李四"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_live_room_rank_name));
        StartHost.stay(followed, List.of("tap 人气榜"));
        assertSoon(List.of("张三", "李四", "李四", "张三"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_live_room_rank_name));
        StartHost.stay(followed, List.of("tap zb_live_room_rank_rule"));
        assertSoon(true, () -> shown(R.id.zb_live_room_rank_rule_back));
        StartHost.stay(followed, List.of("tap zb_live_room_rank_rule_back"));
        assertSoon(false, () -> shown(R.id.zb_live_room_rank_rule_back));
        StartHost.stay(followed, List.of("back"));
        StartHost.stay(followed, List.of("tap bv_red_packet_layout"));
        assertSoon(true, () -> shown(com.cyroza.business.view.R.id.bv_red_packet_dialog_grab_iv));
        StartHost.stay(followed, List.of("tap bv_red_packet_dialog_grab_iv"));
        assertSoon(true, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.cyroza.business.view.R.id.bv_red_packet_amount_tv).size() == 1);
        String grabbed = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.cyroza.business.view.R.id.bv_red_packet_amount_tv).get(0);
        assertTrue(grabbed, grabbed.matches("\\d\\.\\d\\d") && Double.parseDouble(grabbed) >= 0.01 && Double.parseDouble(grabbed) <= 4.00);
        StartHost.stay(followed, List.of("tap bv_red_packet_open_go_to_list"));
        assertSoon(List.of("张三", grabbed), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                com.cyroza.business.view.R.id.bv_red_packet_name, com.cyroza.business.view.R.id.bv_red_packet_price));
        StartHost.stay(followed, List.of("back"));
        StartHost.stay(followed, List.of("tap zb_live_audience_layout"));
        assertSoon(List.of("1", "张三"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.zb_live_audience_level, R.id.zb_live_audience_name, R.id.zb_live_audience_follow));
        StartHost.stay(followed, List.of("back"));
        StartHost.stay(followed, List.of("tap rl_shoppingbag"));
        assertSoon(true, () -> showing("扫地机器人"));
        StartHost.stay(followed, List.of("tap 扫地机器人"));
        assertSoon(true, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开启直播悬浮窗功能，您可以边看直播边浏览其他内容"));
        Activity page = StartHost.go(followed, List.of("tap 取消"));
        assertEquals("https://m.mall.example/product/S1002.html", page.getIntent().getStringExtra("wap_url"));
        ShadowSettings.setCanDrawOverlays(true);
        Activity again = StartHost.go(page, List.of("open https://m.mall.example/liveRoom.html?roomid=8002"));
        StartHost.stay(again, List.of("tap rl_shoppingbag"));
        assertSoon(true, () -> showing("扫地机器人"));
        page = StartHost.go(again, List.of("tap 扫地机器人"));
        assertEquals("https://m.mall.example/product/S1002.html", page.getIntent().getStringExtra("wap_url"));
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(v -> v instanceof TCControllerFloat && v.isShown()));
        // a tap on the floating window brings the room back with its anchor, the window gone
        Activity returned = StartHost.walk(page, List.of("tap 直播中"));
        assertEquals(List.of("李四"), texts(returned, R.id.zb_room_name));
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().stream().noneMatch(v -> v instanceof TCControllerFloat));
        Activity created = StartHost.go(returned, List.of("open /zhubo/zhuboroom"));
        // 开播方式's clarity row opens the clarity picker, whose 标清 the row then shows
        StartHost.stay(created, List.of("tap tv_room_info_opentype", "tap zb_cre_clarity_container", "tap 标清"));
        assertSoon(List.of("标清"), () -> WindowManagerGlobal.getInstance().getWindowViews().stream()
                .flatMap(w -> texts(w, R.id.zb_zhub_roominfo_clarity_label_tv).stream()).toList());
        StartHost.stay(created, List.of("back", "wait 1"));
        StartHost.stay(created, List.of("tap tv_room_info_type"));
        assertSoon(true, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("家电", "数码", "新品")));
        // (the room's buttons take no tap within 1200 ms of the last one: CheckFastClick)
        StartHost.stay(created, List.of("back", "type et_room_info_title 新品首发直播", "wait 2", "tap zb_zhub_room_start"));
        assertSoon(true, () -> texts(created, R.id.zb_zhub_zbj_tv_broadcasting_time).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")));
        // a second live started while that one goes on: the server names it, and the app asks to go on with it or end it; 关闭直播 ends it
        Activity twice = StartHost.go(created, List.of("open /zhubo/zhuboroom"));
        StartHost.stay(twice, List.of("type et_room_info_title 晚间第二场", "tap zb_zhub_room_start"));
        assertSoon(true, () -> showing("您有正在进行的直播") && showing("继续直播"));
        StartHost.stay(twice, List.of("tap 关闭直播"));
        assertSoon("退出已有直播间成功", StartHost::toastText);

        Activity login = StartHost.go(StartHost.stay(StartHost.go(twice, List.of("open /SAccount/SettingActivity")),
                List.of("tap btn_ac_logout")), List.of("tap 退出"));
        Activity packetRoom = StartHost.go(StartHost.login(login, "staff02", "Staff#2024"), List.of("open /zhubo/zhuboroom?roomid=8002"));
        assertSoon(true, () -> ShadowDialog.getLatestDialog() instanceof BVRedPacketDialog);
        StartHost.stay(packetRoom, List.of("wait 1800"));
        assertSoon(List.of("5个红包，未抢光", "剩余4个，共计" + new BigDecimal("10.00").subtract(new BigDecimal(grabbed))),
                () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        com.cyroza.business.view.R.id.bv_red_packet_anchor_title, com.cyroza.business.view.R.id.bv_red_packet_anchor_content));
        assertSoon(List.of("张三", grabbed), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                com.cyroza.business.view.R.id.bv_red_packet_name, com.cyroza.business.view.R.id.bv_red_packet_price));
        // its link button's 邀请观众 lists staff01, who entered the room; 邀请 sends the invite naming staff01 into the room's group
        // a viewer's and staff01's link requests (their apps' linkmic_request into the room's group) wait in the link dialog's 观众申请; 拒绝, tapped on both before the first answer is in, answers both
        StartHost.stay(packetRoom, List.of("back", "room 8002 300012 {\"cmd\":\"linkmic_request\",\"data\":{\"toID\":\"8002\"}}",
                "room 8002 staff01 {\"cmd\":\"linkmic_request\",\"data\":{\"toID\":\"8002\",\"video\":false}}", "tap zb_zhub_bottom_linkmic_ly"));
        assertSoon(true, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_tv_link_audience_apply,
                R.id.zb_tv_link_audience_ins).containsAll(List.of("接受", "语音连线 ")));
        refusedBothBeforeTheAnswers();
        assertSoon(true, () -> roomGroup.getLastMsg().getData().matches(".*\"cmd\":\"linkmic_zb2c_response\".*\"toID\":\"300001\",\"accept\":false.*"));
        StartHost.stay(packetRoom, List.of("tap 邀请观众"));
        assertSoon(List.of("邀请", "张三"), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_tv_link_audience_name, R.id.zb_tv_link_audience_apply));
        StartHost.stay(packetRoom, List.of("tap 邀请"));
        assertSoon("已发起连线申请，等待对方应答", StartHost::toastText);
        assertEquals(List.of("邀请中"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_tv_link_audience_apply));
        assertTrue(roomGroup.getLastMsg().getData().matches(".*\"cmd\":\"linkmic_c2zb_request\".*\"toID\":\"300001\".*"));
        // its 观众勿扰 switched, the sheet closed (back) before the server answers
        disturbSwitchThenClosed();
        // eight viewers' apps join its link (linkmic_join): a ninth's request, 接受, is refused by the app; one leaves (linkmic_close), and 接受 answers it
        for (int i = 1; i <= 8; i++) {
            StartHost.stay(packetRoom, List.of("room 8002 30001" + i + " {\"cmd\":\"linkmic_join\",\"data\":{\"roomID\":\"8002\",\"url\":\"8002_v" + i + "\"}}"));
        }
        StartHost.stay(packetRoom, List.of("room 8002 300019 {\"cmd\":\"linkmic_request\",\"data\":{\"toID\":\"8002\"}}", "wait 1", "tap zb_zhub_bottom_linkmic_ly", "tap 接受"));
        assertSoon("当前连麦人数已达上线", StartHost::toastText);
        StartHost.stay(packetRoom, List.of("back", "room 8002 300018 {\"cmd\":\"linkmic_close\",\"data\":{\"roomID\":\"8002\"}}", "wait 1", "tap zb_zhub_bottom_linkmic_ly", "tap 接受"));
        assertSoon(true, () -> roomGroup.getLastMsg().getData().matches(".*\"cmd\":\"linkmic_zb2c_response\".*\"toID\":\"300019\",\"accept\":true.*"));
        // a linked viewer's window: its dialog's 断开连线 ends that link
        StartHost.stay(packetRoom, List.of("back", "tap zb_link_mic_user_nickname", "tap 断开连线"));
        assertSoon(true, () -> roomGroup.getLastMsg().getData().matches(".*\"cmd\":\"linkmic_kickout\".*\"toID\":\"300011\".*"));
        StartHost.stay(packetRoom, List.of("tap zb_zhub_bottom_linkmic_ly"));

        Activity sheet = StartHost.stay(packetRoom, List.of("back", "tap zb_zhub_bottom_redpacket", "type zb_zhub_redp_psq_total_edit 200001"));
        // an amount past 20000 is cut back to 20000, and the total shown is that one
        assertEquals(List.of("20000.00"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_zhub_redp_totalamount));
        StartHost.stay(sheet, List.of("type zb_zhub_redp_psq_total_edit 10", "type zb_zhub_redp_psq_count_edit 5"));
        // the red packet sheet takes 75% of the screen's height, not three screens
        assertEquals(sheet.getResources().getDisplayMetrics().heightPixels * 3 / 4,
                ShadowDialog.getLatestDialog().getWindow().getAttributes().height, 2);
        Activity pay = StartHost.go(sheet, List.of("tap zb_zhub_rendp_send_bt"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("¥10.00", "星点币 (余额20.00元)")));
        StartHost.stay(pay, List.of("type et_currency_password 135790"));
        assertSoon("支付密码错误，请重试", StartHost::toastText);
        StartHost.stay(pay, List.of("type et_currency_password 246810"));
        assertSoon(true, pay::isFinishing);
        assertSoon(true, () -> shown(com.cyroza.business.view.R.id.bv_red_packet_dialog_grab_iv));

        Activity guide = StartHost.walk(pay, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊", "tap 门店一视频导购群(2)"));
        guide = StartHost.stay(guide, List.of("type et_chat 这台冰箱可以视频看看", "tap btn_send", "tap btn_multimedia"));
        Activity meeting = StartHost.walk(guide, List.of("tap 视频导购", "grant"));
        assertTrue(meeting instanceof com.cyroza.rtc.ui.GMeetingVideoCallActivity);
        server.ImServer im = StartHost.server.part(server.ImPaths.class).im();
        assertSoon(true, () -> im.messages("100001_100002").stream().anyMatch(m -> m.getMsgType() == 99
                && "VIDEO_MEETING".equals(m.getMsgTempletType()) && m.getExtra().contains("\"groupId\":\"g20003\"")));
        StartHost.stay(meeting, List.of("tap 挂断", "wait 2"));
        List<String> after = new ArrayList<>();
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            after.add(i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
        assertTrue(meeting.isFinishing() && after.contains(com.cyroza.rtc.ui.TransitionActivity.class.getName()));
        // staff01 calls staff02 after the meeting (camera and microphone granted): the call screen shows 挂断 and 接听 only,
        // beside its 缩小 and 翻转
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StartHost.server.baseUrl() + "meeting-control/room/enterAndInvite.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        String invite = "{\"callType\":1,\"groupType\":1,\"groupId\":\"100001_100002\",\"caller\":{\"uid\":100001,\"userName\":\"张三\"},\"calleds\":[{\"uid\":100002}]}";
        c.getOutputStream().write(invite.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        assertSoon(true, () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity call = StartHost.open(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(call instanceof com.cyroza.rtc.ui.SingleCallActivity);
        assertSoon(List.of("张三", "邀请你语音通话", "缩小", "翻转", "挂断", "接听"), () -> texts(call.getWindow().getDecorView()).stream().filter(t -> !t.isEmpty()).toList());
        // the app back in front during the single call brings back its own screen, not the meeting's
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(com.cyroza.rtc.ui.SingleCallActivity.class.getName(), i.getComponent().getClassName());
        }
        // answered, its mini button without the floating window's permission asks for it; that closed, the call's dialog asks 进入 or 退出
        ShadowSettings.setCanDrawOverlays(false);
        Activity permission = StartHost.walk(call, List.of("tap iv_dialing", "tap iv_rtc_mini"));
        assertTrue(permission instanceof com.cyroza.rtc.FloatPermissionDialogActivity && showing("浮窗权限未获取"));
        Activity notice = StartHost.walk(permission, List.of("back"));
        assertTrue(notice instanceof com.cyroza.rtc.NotificationDialogActivity && showing("您有正在进行中视频语音通话"));
        // its 退出 hangs the call up: the call screen closes
        StartHost.stay(notice, List.of("tap 退出"));
        assertSoon(true, call::isFinishing);
        // a next call, answered with the floating window's permission: its mini button shows the call in the floating window
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
        }
        c = (java.net.HttpURLConnection) new java.net.URL(StartHost.server.baseUrl() + "meeting-control/room/enterAndInvite.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(invite.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        assertSoon(true, () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity next = StartHost.open(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        StartHost.stay(next, List.of("tap iv_dialing", "tap iv_rtc_mini"));
        assertSoon(true, () -> WindowManagerGlobal.getInstance().getWindowViews().stream().map(v -> (View) v.findViewById(com.cyroza.rtc.R.id.rel_layout)).anyMatch(v -> v != null && v.isShown()));
    }

    /** The search's 邀请PK asks the anchor found (李四, 300002) into a PK in the room's group; the inviting dialog's cancel withdraws it. */
    private static void pkInviteToFoundAnchor(Activity anchor) throws Exception {
        com.tencent.imsdk.TIMConversation group = com.tencent.imsdk.TIMManager.getInstance().getConversation(com.tencent.imsdk.TIMConversationType.Group, "8004");
        StartHost.stay(anchor, List.of("tap zb_zhub_bottom_pk", "tap et_search", "type et_search 李", "enter et_search"));
        // the search's answer comes from the server: its row with 邀请PK shows once it is in
        assertSoon(true, () -> showing("邀请PK"));
        StartHost.stay(anchor, List.of("tap 邀请PK"));
        assertSoon(true, () -> group.getLastMsg() != null && group.getLastMsg().getData().matches(".*\"cmd\":\"pk_request\".*\"toRooms\":\\[\"300002\"\\].*"));
        StartHost.stay(anchor, List.of("tap zb_link_cancel_invitepk"));
        assertSoon(true, () -> group.getLastMsg().getData().contains("\"cmd\":\"pk_cancel\""));
    }

    /** Two link requests refused one after the other, before the first answer is in: both rows go. */
    private static void refusedBothBeforeTheAnswers() {
        List<View> refuse = StartHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(v -> v.getId() == R.id.zb_tv_link_audience_cancel && v.isShown()).toList();
        assertEquals(2, refuse.size());
        for (View v : refuse) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600)); // past CheckFastClick's 500 ms
            v.performClick();
        }
        assertSoon(List.of(), () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zb_tv_link_audience_cancel));
        StartHost.idle(500); // the next tap past CheckFastClick's 500 ms
    }

    /** The sheet's 观众勿扰 switched, the sheet closed before the server answers: the answer reaches no closed view. */
    private static void disturbSwitchThenClosed() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View disturb = sheet.findViewById(R.id.zb_link_switch);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        disturb.setPressed(true);
        disturb.performClick();
        sheet.onBackPressed();
        StartHost.idle(1000);
        Thread.currentThread().setUncaughtExceptionHandler(was);
        assertEquals(List.of(), crashes);
    }

    /** What the app shows once the stand-in server's answers are in (they come on other threads): waits up to 3 s for it. */
    private static <T> void assertSoon(T expected, Supplier<T> shown) {
        for (int t = 0; t < 5000 && !expected.equals(shown.get()); t += 100) {
            StartHost.idle(100);
        }
        assertEquals(expected, shown.get());
    }

    /** Whether a shown view of any window (screens, dialogs, popups) has the text. */
    private static boolean showing(String text) {
        return WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(w -> texts(w).contains(text));
    }

    /** Whether a view of that id is shown in any window. */
    private static boolean shown(int id) {
        return WindowManagerGlobal.getInstance().getWindowViews().stream()
                .anyMatch(w -> StartHost.views(w).stream().anyMatch(v -> v.getId() == id && v.isShown()));
    }

    private static List<String> goods(Activity screen) {
        List<String> names = new ArrayList<>();
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v.isShown() && v.getId() == com.cyroza.ecmall.widget.R.id.mltx_gview_content_txt) {
                names.add(((TextView) v).getText().toString());
            }
        }
        return names;
    }

    private static List<String> texts(Activity screen, int id) {
        return texts(screen.getWindow().getDecorView(), id);
    }

    private static List<String> texts(View root, Integer... ids) {
        List<String> texts = new ArrayList<>();
        for (View v : StartHost.views(root)) {
            if (v.isShown() && List.of(ids).contains(v.getId())) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : StartHost.views(root)) {
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }
}
