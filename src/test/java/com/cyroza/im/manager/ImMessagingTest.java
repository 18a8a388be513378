package com.cyroza.im.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.im.business.templet.SystemMsgTempletActivity;
import com.cyroza.im.chat.chat.message.TextMessageFactory;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.conversationlist.ConversationListActivity;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.obdelin.imlibrary.IMSDKManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.push.utils.PushNotification;
import cn.cyroza.staff.im.R;
import server.ImPaths;
import server.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The IM connection from the start: after the app's login the IM module logs in to the stand-in IM
 * server over the app's own frames, a text sent by the app reaches the server from the account, and
 * a message that the second account sends is stored by the app; a customer's message in a video-guide
 * chat shows the app's in-app banner (ImInit) over the screen on top; a text into a group one is not in,
 * the join of a full group and a recall past its two minutes are refused; another member's recall shows, also one made
 * while the app was logged out; a group is left
 * and one handed on (to a member only); a member's rename is refused once the group has grown; an invitation's notice goes to the owner alone;
 * the system message templates opened without their link show their empty page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImMessagingTest {
    private static final long SELF = 100001;
    private static final long OTHER = 100002;
    /** a customer of a video-guide chat, no staff account */
    private static final long CUSTOMER = 100009;

    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    @Test
    public void textBetweenTwoAccounts() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        assertNotNull(home);
        ImServer im = StartHost.server.part(ImPaths.class).im();
        waitFor(() -> im.isOnline(SELF));
        // logged in, the IM module reads its connection as connected
        waitFor(() -> ImManager.getInstance().isConnected());
        assertEquals(IMSDKManager.UserConnectionStatus.UserConnected, IMSDKManager.getInstance().getConnectionStatus());

        // a single chat's id is built from both members' ids, the smaller first
        String groupId = ImManager.getInstance().getFilePathById(OTHER, 0);
        assertEquals(SELF + "_" + OTHER, groupId);

        XMessage text = TextMessageFactory.createTextMessage("你好", groupId, 1);
        IMSDKManager.getInstance().sendMessage(text);
        waitFor(() -> !im.messages(groupId).isEmpty());
        ProtoIM.ImMsg sent = im.messages(groupId).get(0);
        assertEquals("你好", sent.getMsgBody());
        assertEquals(SELF, sent.getSenderId());
        assertEquals(1, sent.getMsgSeqId());

        ProtoIM.ImMsg reply = im.post(OTHER, ProtoIM.ImMsg.newBuilder().setGroupId(groupId).setGroupType(1)
                .setMsgType(1).setMsgBody("收到").build());
        waitFor(() -> DataBaseDao.get().getMessageInfo(groupId, reply.getMsgId(), 0) != null);
        XMessage stored = DataBaseDao.get().getMessageInfo(groupId, reply.getMsgId(), 0);
        assertEquals("收到", stored.getMsgBody());
        assertEquals(OTHER, stored.getSenderId());
        List<ProtoIM.ImMsg> all = im.messages(groupId);
        assertEquals(2, all.get(1).getMsgSeqId());

        // a video-guide chat (group chat type 2) with a customer: ImInit shows its message in a banner
        im.post(CUSTOMER, ProtoIM.ImMsg.newBuilder().setGroupId(SELF + "_" + CUSTOMER).setGroupType(1)
                .setGroupChatType(2).setMsgType(1).setSenderName("顾客小李").setMsgBody("这台冰箱有货吗").build());
        waitFor(() -> banner(home) != null);
        PushNotification banner = banner(home);
        assertEquals("这台冰箱有货吗", ((TextView) banner.findViewById(R.id.sv_notice_title)).getText().toString());
        assertEquals("顾客小李", ((TextView) banner.findViewById(R.id.sv_push_notice_type)).getText().toString());

        // the conversation list (nothing in the app opens it: its own page) lists the chats with their last
        // message and unread count; a tap on a row opens its chat, which clears the count
        Activity list = StartHost.open(new Intent(home, ConversationListActivity.class));
        waitFor(() -> StartHost.views(list.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v.getId() == com.cyroza.mim.R.id.im_conversation_item_content && "收到".equals(((TextView) v).getText().toString())));
        assertEquals("1", unread(list, "收到"));
        assertEquals(ChatActivity.class, StartHost.go(list, List.of("tap 收到")).getClass());
        StartHost.walk(ActivityStack.getInstance().getCurrentActivity(), List.of("back"));
        waitFor(() -> unread(list, "收到") == null);

        // the keyboard's 表情 page lists the server's emoticon sets; a row opens the set's detail
        Activity faces = StartHost.open(new Intent(home, FaceManageActivity.class));
        waitFor(() -> StartHost.views(faces.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v instanceof TextView && "节日问候".equals(((TextView) v).getText().toString())));
        Activity detail = StartHost.go(faces, List.of("tap 节日问候"));
        assertEquals("节日里的祝福", ((TextView) detail.findViewById(com.cyroza.mim.R.id.tv_face_detail_detail)).getText().toString());
        // 下载: the set's package (a zip of its pictures) is fetched and unpacked, the button then sends the set
        StartHost.stay(detail, List.of("tap 下载"));
        waitFor(() -> "给朋友发送表情".equals(((TextView) detail.findViewById(com.cyroza.mim.R.id.bt_face_detail_download)).getText().toString()));
        // once its pictures are stored, the sets' list opened again shows that set as downloaded
        waitFor(() -> com.cyroza.im.dao.IMDBHelper.getIMRealmInstance().where(com.cyroza.im.chat.face.bean.FaceGroup.class).findAll().size() == 1);
        Activity again = StartHost.open(new Intent(home, FaceManageActivity.class));
        waitFor(() -> StartHost.views(again.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v.getId() == com.cyroza.mim.R.id.tv_item_face_manage_facename && "节日问候".equals(((TextView) v).getText().toString())
                && "已下载".equals(((TextView) ((android.view.View) v.getParent()).findViewById(com.cyroza.mim.R.id.bt_item_face_manage_download)).getText().toString())));

        // refusals: a text into a group that staff01 is not in (门店一导购群, its chat by link) is refused by the
        // IM stand-in, not kept, and its row shows the failure mark
        Activity notIn = StartHost.go(again, List.of("open http://m.mall.example/im_chat_room-g20001-2.html"));
        StartHost.stay(notIn, List.of("type et_chat 今天盘点", "tap btn_send"));
        waitFor(() -> StartHost.views(notIn.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v.getId() == cn.cyroza.staff.R.id.iv_msg_status));
        assertTrue(im.messages("g20001").isEmpty());
        // a join of a full group (门店一安装群, maxUsers 1) from its QR code: 群成员已满, staff01 not taken in
        Activity full = StartHost.walk(notIn, List.of("open http://m.mall.example/appGroupCode.html?groupId=ZzIwMDA1&sign=NDEwMjQ0NDgwMDAwMA=="));
        StartHost.stay(full, List.of("tap 加入群聊"));
        waitFor(() -> "群成员已满".equals(StartHost.toastText()));
        assertEquals(1, im.existingGroup("g20005").members.size());
        // a recall in 门店一直播群: within 2 minutes of its send the stand-in recalls the asker's own message and
        // the row says so; past them (the device's clock 130 s behind the server's) the chat's own check refuses
        Activity chat = StartHost.go(full, List.of("open http://m.mall.example/im_chat_room-g20002-2.html"));
        StartHost.stay(chat, List.of("type et_chat 下午三点开会", "tap btn_send"));
        waitFor(() -> im.messages("g20002").stream().anyMatch(m -> "下午三点开会".equals(m.getMsgBody())));
        StartHost.stay(chat, List.of("hold 下午三点开会", "tap 撤回"));
        String recalled = im.messages("g20002").stream().filter(m -> "下午三点开会".equals(m.getMsgBody())).findFirst().get().getMsgId();
        waitFor(() -> im.existingGroup("g20002").revoked.contains(recalled));
        waitFor(() -> StartHost.views(chat.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v instanceof TextView && ((TextView) v).getText().toString().startsWith("你撤回了一条消息")));
        StartHost.stay(chat, List.of("type et_chat 五点交班", "tap btn_send"));
        waitFor(() -> im.messages("g20002").stream().anyMatch(m -> "五点交班".equals(m.getMsgBody())));
        com.cyroza.im.cache.AppConfigCache clock = com.cyroza.im.cache.AppConfigCache.getInstance();
        clock.setImDiffTime(clock.getServerTime() - System.currentTimeMillis() + 130_000);
        StartHost.stay(chat, List.of("hold 五点交班", "tap 撤回"));
        assertTrue(StartHost.views(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && "发送时间超过2分钟的消息,\n不能被撤回".contentEquals(((TextView) v).getText())));
        assertEquals(1, im.existingGroup("g20002").revoked.size());
        // the other side: staff02's text recalled at the stand-in reaches the open chat as its notice (command 525)
        StartHost.stay(chat, List.of("say g20002 staff02 明天早班", "recall g20002 staff02 明天早班"));
        waitFor(() -> StartHost.views(chat.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v instanceof TextView && "\"李四\"撤回了一条消息".equals(((TextView) v).getText().toString())));

        // leaving a group: 门店一视频导购群's detail → 删除并退出 → 确定: the stand-in takes staff01 out, and the
        // group list no longer holds it
        Activity video = StartHost.go(chat, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊", "tap 门店一视频导购群(2)"));
        // its camera (more panel → 拍照) left without a picture: the chat sends nothing
        StartHost.stay(video, List.of("tap btn_multimedia", "tap 拍照"));
        org.robolectric.Shadows.shadowOf(video).callOnActivityResult(ChatActivity.REQUEST_CODE_CAMERA, Activity.RESULT_CANCELED, null);
        StartHost.idle(2000);
        assertTrue(StartHost.views(video.getWindow().getDecorView()).stream().noneMatch(v -> v.getId() == com.cyroza.mim.R.id.iv_sendPicture));
        StartHost.walk(StartHost.go(video, List.of("tap ib_chat_setting")), List.of("tap btn_exit_group", "tap 确定"));
        waitFor(() -> !im.existingGroup("g20003").members.contains(SELF));
        Activity left = StartHost.go(home, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊"));
        waitFor(() -> StartHost.views(left.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v instanceof TextView && "门店一直播群(2)".equals(((TextView) v).getText().toString())));
        assertTrue(StartHost.views(left.getWindow().getDecorView()).stream().noneMatch(v -> v.isShown()
                && v instanceof TextView && ((TextView) v).getText().toString().startsWith("门店一视频导购群")));

        // handing a group on (its detail → 群管理 → 群主管理权转让 → 李四 → 确定): refused, 该成员不在群中, where 李四 has
        // left 门店一店长群 since the picker showed him; 门店一直播群 goes to 李四
        Activity picker = StartHost.go(left, List.of("tap 门店一店长群(2)", "tap ib_chat_setting", "tap 群管理", "tap 群主管理权转让"));
        im.existingGroup("g20004").leave(OTHER);
        Activity management = StartHost.walk(picker, List.of("tap 李四", "tap 确定"));
        waitFor(() -> "该成员不在群中".equals(StartHost.toastText()));
        assertEquals(SELF, im.existingGroup("g20004").owner);
        // on the same page the 群聊邀请确认 switch (on: validate 2) turned off, kept by the stand-in
        StartHost.stay(management, List.of("tap btn_toggle_group_set"));
        waitFor(() -> "已关闭".equals(StartHost.toastText()));
        StartHost.walk(StartHost.go(home, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊", "tap 门店一直播群(2)",
                "tap ib_chat_setting", "tap 群管理", "tap 群主管理权转让")), List.of("tap 李四", "tap 确定"));
        waitFor(() -> im.existingGroup("g20002").owner == OTHER);

        // a rename by a member who is not the owner (staff01: 李四 owns 门店一直播群 now): the page opens (2 members, under the
        // group info's 3), and with a member joined meanwhile the stand-in refuses it in the app's words
        Activity rename = StartHost.go(home, List.of("open http://m.mall.example/im_chat_room-g20002-2.html", "tap ib_chat_setting", "tap 群聊名称"));
        im.existingGroup("g20002").join(100005);
        StartHost.stay(rename, List.of("type et_group_name 直播一部", "tap 保存"));
        waitFor(() -> "当前群聊人数较多，仅群主可以修改群名".equals(StartHost.toastText()));
        assertEquals("门店一直播群", im.existingGroup("g20002").name);

        // staff02's text recalled while staff01 is logged out: the stand-in keeps the notice, and staff01's app, online
        // again, pulls it (pullOfflineNoticeMsg.json) and marks the message recalled
        Activity out = StartHost.walk(StartHost.go(home, List.of("open http://m.mall.example/im_chat_room-g20002-2.html")),
                List.of("say g20002 staff02 周末盘点", "open /SAccount/SettingActivity", "tap btn_ac_logout", "tap 退出"));
        waitFor(() -> !im.isOnline(SELF));
        // meanwhile 王五 asks 李四, the owner now, to take 周七 in: its notice (reminder 109, 去确认) is the owner's, and
        // staff01's conversation pull gives the text after it but not the notice
        im.askToInvite(im.existingGroup("g20002"), 100005, java.util.Map.of(100006L, "周七"));
        String invitation = im.messages("g20002").get(im.messages("g20002").size() - 1).getMsgId();
        StartHost.login(StartHost.walk(out, List.of("say g20002 staff02 晚上对账", "recall g20002 staff02 周末盘点")), "staff01", "Staff#2024");
        String after = im.messages("g20002").stream().filter(m -> "晚上对账".equals(m.getMsgBody())).findFirst().get().getMsgId();
        String offline = im.messages("g20002").stream().filter(m -> "周末盘点".equals(m.getMsgBody())).findFirst().get().getMsgId();
        waitFor(() -> {
            XMessage recalledOffline = DataBaseDao.get().getMessageInfo("g20002", offline, 0);
            return recalledOffline != null && recalledOffline.getMsgStatus() == 1;
        });
        waitFor(() -> DataBaseDao.get().getMessageInfo("g20002", after, 0) != null);
        assertEquals(null, DataBaseDao.get().getMessageInfo("g20002", invitation, 0));

        // the stores' seq updates: a chat's received seq is stored
        CommonConversation common = new CommonConversation();
        common.setGroupId("seq_common");
        DataBaseDao.get().saveOrUpdateGroup(common);
        common.setReceivedSeqId(5);
        DataBaseDao.get().updateGroupReceiveSeqId(common);
        assertEquals(5, ((CommonConversation) DataBaseDao.get().getConversation("seq_common", (byte) 0)).getReceivedSeqId());
        // a subscription's init seqs: an older article seq leaves the stored one, a newer message seq is stored
        SubConversation sub = new SubConversation();
        sub.setGroupId("seq_sub");
        sub.setGroupChatType(4000);
        sub.setInitArtSeqId(10);
        DataBaseDao.get().saveOrUpdateGroup(sub);
        sub.setInitArtSeqId(8);
        sub.setInitMsgSeqId(7);
        DataBaseDao.get().updateGroupInitSeqId(sub);
        SubConversation storedSub = (SubConversation) DataBaseDao.get().getConversation("seq_sub", (byte) 4);
        assertEquals(10, storedSub.getInitArtSeqId());
        assertEquals(7, storedSub.getInitMsgSeqId());
        placeSearchPulledDown(home);
        systemTemplatesWithoutLink(home);
    }

    /** A place search pulled down searches again: the map maker's servers, out of reach here, answer 没有结果 again. */
    private static void placeSearchPulledDown(Activity home) throws Exception {
        Activity search = StartHost.open(new Intent(home, com.cyroza.im.chat.location.view.LocationSearchActivity.class));
        StartHost.stay(search, List.of("type gctb_search_edit 公园"));
        waitFor(() -> "没有结果".equals(StartHost.toastText()));
        org.robolectric.shadows.ShadowToast.reset();
        // a finger's pull released: the library sets the list refreshing, then begins the refresh
        android.view.View list = search.findViewById(com.cyroza.im.plugin.location.R.id.prl_location);
        java.lang.reflect.Field status = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mStatus");
        status.setAccessible(true);
        status.setByte(list, (byte) 3);
        java.lang.reflect.Method refresh = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredMethod("performRefresh");
        refresh.setAccessible(true);
        refresh.invoke(list);
        waitFor(() -> "没有结果".equals(StartHost.toastText()));
    }

    /** The system message templates opened without their link (so without an account) show their empty page. */
    private static void systemTemplatesWithoutLink(Activity home) throws Exception {
        Activity templates = StartHost.open(new Intent(home, SystemMsgTempletActivity.class));
        waitFor(() -> StartHost.views(templates.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v instanceof TextView && "暂无数据".contentEquals(((TextView) v).getText())));
    }

    /** The unread count shown on the conversation list's row of this last message, null if none shows. */
    private static String unread(Activity list, String content) {
        return StartHost.views(list.getWindow().getDecorView()).stream().filter(v -> v.isShown()
                && v.getId() == com.cyroza.mim.R.id.im_conversation_item_content && content.equals(((TextView) v).getText().toString()))
                .map(v -> (TextView) ((android.view.View) v.getParent()).findViewById(com.cyroza.mim.R.id.im_conversation_item_unread))
                .filter(android.view.View::isShown).map(u -> u.getText().toString()).findFirst().orElse(null);
    }

    /** The in-app banner over the screen on top, if one shows. */
    private static PushNotification banner(Activity home) {
        Activity top = ActivityStack.getInstance().getCurrentActivity();
        ViewGroup decor = (ViewGroup) (top != null ? top : home).getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof PushNotification) {
                return (PushNotification) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            StartHost.idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
