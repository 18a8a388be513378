package com.cyroza.im.business.group.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.UserInfo;
import com.cyroza.friend.ui.activity.FriendsAddGroupActivity;
import com.cyroza.im.chat.goodnum.ui.GoodNumberListActivity;
import com.cyroza.im.chat.goodnum.ui.MyGomeNumberActivity;
import com.cyroza.im.chat.goodnum.ui.SearchGomeNumberActivity;
import com.cyroza.im.chat.goodnum.ui.SearchSubscribedGomeNumberActivity;
import com.cyroza.im.customerservice.chat.view.CustomerMesReceiveSwitchActivity;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mobile.frame.router.GRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import cn.cyroza.staff.StartHost;
import server.ImPaths;
import server.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The group screens from a group's QR code, its link routed as the app routes it: a fresh code of
 * a group the user is not in opens its info from the server, an expired one the invalid page; a
 * fresh code's group joined, the forward's search listing more than three groups, the downloaded
 * face sets and the custom expressions; a member's nickname in a group is saved; the owner removes a member; a chat background is chosen;
 * a guide is invited into the group; service numbers are searched, the followed ones on the phone too; the friends are handed to
 * other modules; the user's groups are listed from the friends page, a text and a red envelope sent
 * in one's chat, and a link shared to one; a received link that the app does not trust asks before it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupScreensTest {
    private static final String GROUP = "g20001";

    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    @Test
    public void qrCodeGroupInfoNicknameMembersAndBackground() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Application app = RuntimeEnvironment.getApplication();

        // my friends → 群聊: the groups the server keeps for staff01 (the three it is in), with the
        // member count, and their number under the list
        Activity groups = StartHost.go(home, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊"));
        assertEquals(com.cyroza.im.business.group.GroupChatListActivity.class, groups.getClass());
        assertTrue(shown(groups, "门店一直播群(2)"));
        assertTrue(shown(groups, "3个群聊"));
        assertFalse(showsNow(groups, "门店一导购群"));

        // a link shared to a group (the share's friends page hands it on as listener_extra): the
        // group tapped and 确定 send the link into the group on the server; the list closes
        ImServer im = StartHost.server.part(ImPaths.class).im();

        // a group tapped opens its chat (host im_chat_room): a text typed and 发送 shows in the
        // chat's list, and the server's group keeps it from the user
        Activity chat = StartHost.walk(groups, List.of("tap 门店一直播群(2)"));
        StartHost.stay(chat, List.of("type et_chat 今天下午到店", "tap btn_send"));
        assertEquals(com.cyroza.im.chat.chat.ui.ChatActivity.class, chat.getClass());
        assertTrue(StartHost.soon(() -> StartHost.views(chat.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v.getId() == cn.cyroza.staff.R.id.tv_chatcontent && "今天下午到店".contentEquals(((TextView) v).getText()))));
        assertTrue(StartHost.soon(() -> im.messages("g20002").stream()
                .anyMatch(m -> m.getSenderId() == 100001L && "今天下午到店".equals(m.getMsgBody()))));
        // the more panel's 聊天文件 → 手机文件 → 手机: the phone's files from 手机内存 (the test machine's
        // folders) down to a picture, ticked and 发送(1): uploaded to the large-file service (the IM
        // stand-in) and sent into the group as a file message
        List<String> toFile = new java.util.ArrayList<>(List.of("tap btn_multimedia", "tap 聊天文件", "tap 手机文件", "tap 手机", "tap 手机内存"));
        java.nio.file.Paths.get("src/test/resources/walks").toAbsolutePath().forEach(folder -> toFile.add("tap " + folder));
        // a picture ticked, then 上一级: the folder above has nothing ticked, so no size chosen shows there
        toFile.addAll(List.of("tap orders-returnpicture.png", "tap 上一级"));
        Activity files = StartHost.walk(chat, toFile);
        assertFalse(showsNow(files, "已选138.00B"));
        StartHost.walk(StartHost.walk(files, List.of("tap walks", "tap orders-returnpicture.png", "tap 发送(1)")), List.of("back"));
        assertTrue(StartHost.soon(() -> im.messages("g20002").stream().anyMatch(m -> m.getMsgType() == 6
                && m.getAttchCount() == 1 && "orders-returnpicture.png".equals(m.getAttch(0).getAttachName()))));
        // the more panel's 红包: the send screen (发群红包), a packet of 6.00 in 3 shares created and
        // paid with staff01's coins (pay password 135790); the chat shows the envelope with its remark
        StartHost.stay(chat, List.of("tap btn_multimedia"));
        Activity envelope = StartHost.go(chat, List.of("tap 红包"));
        assertEquals(cn.com.cyroza.dalmevan.imredenvelope.ui.activity.SendRedEnvelopeActivity.class, envelope.getClass());
        // 0.01 in 3 shares is under a share's least: the screen says so and keeps 塞钱进红包 off
        StartHost.stay(envelope, List.of("type tv_sendEL_money 0.01", "type tv_sendEL_count 3"));
        assertTrue(shown(envelope, "！单个红包最小金额为0.01"));
        assertFalse(envelope.findViewById(cn.cyroza.staff.R.id.bt_sendEL_commit).isEnabled());
        StartHost.walk(envelope, List.of("type tv_sendEL_money 6", "type tv_sendEL_count 3", "tap bt_sendEL_commit",
                "type et_currency_password 135790"));
        assertTrue(envelope.isFinishing());
        assertTrue(shown(chat, "恭喜发财，大吉大利"));
        // the sender's own envelope row takes the tap (im-redenvelope-own.walk): the open dialog, whose open_btn opens the detail
        StartHost.stay(chat, List.of("tap 恭喜发财，大吉大利"));
        Activity own = StartHost.go(chat, List.of("tap open_btn"));
        assertEquals(cn.com.cyroza.dalmevan.imredenvelope.ui.activity.RedEnvelopeDetailActivity.class, own.getClass());
        StartHost.walk(own, List.of("back"));
        // its title bar's group button opens the group detail: a new name saved on the server; the
        // chat search finds the text just sent
        Activity detail = StartHost.go(chat, List.of("tap ib_chat_setting"));
        assertEquals(ChatGroupDetailActivity.class, detail.getClass());
        // the detail and the chat's title follow a member added and taken out again, and the new name (im-member-follow.walk)
        StartHost.walk(detail, List.of("tap 添加", "tap 赵强", "tap 确定"));
        assertTrue(shown(detail, "赵强"));
        assertTrue(shown(chat, "(3)"));
        StartHost.walk(detail, List.of("tap 移除", "tap 赵强", "tap 确定(1)", "tap 确定"));
        assertTrue(StartHost.soon(() -> !showsNow(detail, "赵强")));
        assertTrue(shown(chat, "(2)"));
        StartHost.walk(detail, List.of("tap 群聊名称", "type et_group_name 门店一直播群二部", "tap 保存"));
        assertTrue(StartHost.soon(() -> "门店一直播群二部".equals(im.existingGroup("g20002").name)));
        assertTrue(StartHost.soon(() -> shown(detail, "门店一直播群二部")));
        assertTrue(shown(chat, "门店一直播群二部"));
        Activity search = StartHost.go(detail, List.of("tap 查找聊天记录"));
        StartHost.stay(search, List.of("type et_search 下午"));
        assertTrue(shown(search, "今天下午到店"));
        // a long press on the sent row: 转发 opens the forward page; the group among the recent
        // chats and 确定 send the text again into the group on the server
        StartHost.walk(search, List.of("back", "back"));
        StartHost.stay(chat, List.of("hold tv_chatcontent"));
        Activity forward = StartHost.go(chat, List.of("tap 转发"));
        StartHost.stay(forward, List.of("tap 门店一直播群二部(2)", "tap 确定"));
        assertTrue(StartHost.soon(() -> im.messages("g20002").stream().filter(m -> "今天下午到店".equals(m.getMsgBody())).count() == 2));
        // a group that needs its owner's approval of invitations (门店一店长群, staff01 its owner): its
        // chat shows the group's notice and tags, a tag tapped is kept for the group; the notice of
        // staff02's invitation: 去确认 opens its details, 确认邀请(共1人) takes 王五 into the group
        // a picture sent, then 更多 on the text (multi-select), the picture's row too, 转发 → 合并转发 →
        // 门店一店长群: that group's chat shows the record row, which opens ChatRecordActivity; its picture BigImageViewActivity
        StartHost.stay(chat, List.of("pick src/test/resources/walks/orders-returnpicture.png", "tap btn_multimedia"));
        StartHost.stay(StartHost.go(chat, List.of("tap 图片")), List.of("tap v_selected", "tap 发送"));
        assertTrue(StartHost.soon(() -> im.messages("g20002").stream().anyMatch(m -> m.getMsgType() == 3)));
        // im-bigimage.walk: the picture's row tapped opens the chat's image viewer, its pager holding the picture
        StartHost.stay(chat, List.of("tap iv_sendPicture"));
        android.app.Dialog viewer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) viewer.findViewById(com.cyroza.mim.R.id.my_pager)).getAdapter().getCount());
        viewer.dismiss();
        StartHost.stay(chat, List.of("hold tv_chatcontent", "tap 更多", "tap iv_sendPicture", "tap im_multi_fwd"));
        StartHost.stay(StartHost.go(chat, List.of("tap mergeFwd")), List.of("tap 门店一店长群(2)", "tap 确定"));
        Activity ownerChat = StartHost.go(home, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊", "tap 门店一店长群(2)"));
        // the group's notice shows over the chat, and the list's first row below it, not under it (im-groupnotice.walk)
        android.view.View notice = ownerChat.findViewById(com.cyroza.mim.R.id.im_chat_notice_view);
        assertTrue(StartHost.soon(notice::isShown));
        int[] noticeAt = new int[2], listAt = new int[2];
        notice.getLocationOnScreen(noticeAt);
        ownerChat.findViewById(com.cyroza.mim.R.id.ptr_messages).getLocationOnScreen(listAt);
        assertTrue(listAt[1] >= noticeAt[1] + notice.getHeight());
        Activity record = StartHost.go(ownerChat, List.of("tap merge_msg_title"));
        assertEquals(com.cyroza.im.chat.chat.ui.ChatRecordActivity.class, record.getClass());
        assertEquals(com.cyroza.im.chat.chat.ui.BigImageViewActivity.class, StartHost.go(record, List.of("tap record_big_image")).getClass());
        StartHost.walk(record, List.of("back"));
        assertTrue(shown(ownerChat, "本周六店庆，全员九点到岗"));
        StartHost.stay(ownerChat, List.of("tap 已到店"));
        assertTrue(StartHost.soon(() -> List.of("1").equals(StartHost.server.part(ImPaths.class).markedTags.get("g20004"))));
        Activity invitation = StartHost.go(ownerChat, List.of("tap 去确认"));
        StartHost.stay(invitation, List.of("tap 确认邀请(共1人)"));
        assertTrue(StartHost.soon(() -> im.existingGroup("g20004").members.contains(100005L)));
        assertTrue(shown(invitation, "已确认"));
        Activity shareTo = StartHost.open(new Intent(app, com.cyroza.im.business.group.GroupChatListActivity.class)
                .putExtra("listener_type", "listener_type_for_share")
                .putExtra("listener_extra", "{\"type\":\"onShare\",\"imShareBase\":{\"title\":\"周末特卖\",\"shareUrl\":\"http://m.mall.example/sale.html\"}}"));
        assertTrue(shown(shareTo, "门店一直播群二部(2)"));
        StartHost.stay(shareTo, List.of("tap 门店一直播群二部(2)"));
        assertTrue(StartHost.views(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && "确定分享给 门店一直播群二部(2)？".contentEquals(((TextView) v).getText())));
        StartHost.stay(shareTo, List.of("tap 确定"));
        assertTrue(StartHost.soon(() -> im.messages("g20002").stream()
                .anyMatch(m -> m.getSenderId() == 100001L && "[链接] 周末特卖".equals(m.getMsgBody()))));
        assertTrue(shareTo.isFinishing());

        // the same link shared to a friend searched by name (the forward's friends page hands its
        // friends on): only the friend whose name holds the word is listed; 确定 sends the link into
        // the single chat with him on the server
        com.cyroza.im.user.bean.UserBean zhao = new com.cyroza.im.user.bean.UserBean();
        zhao.setUserId("500003");
        zhao.setUserName("赵强");
        com.cyroza.im.user.bean.UserBean li = new com.cyroza.im.user.bean.UserBean();
        li.setUserId("100002");
        li.setUserName("李四");
        Activity friendSearch = StartHost.stay(StartHost.open(new Intent(app, com.cyroza.im.business.search.ui.UserSearchActivity.class)
                .putExtra("listener_type", "listener_type_for_share")
                .putExtra("listener_extra", "{\"type\":\"onShare\",\"imShareBase\":{\"title\":\"周末特卖\",\"shareUrl\":\"http://m.mall.example/sale.html\"}}")
                .putExtra("lsLocalUsers", new java.util.ArrayList<>(List.of(zhao, li)))), List.of("type gctb_search_edit 强"));
        ((org.cyroza.widget.GCommonTitleBar) friendSearch.findViewById(com.cyroza.mim.R.id.tbar_imadd_search)).getCenterSearchEditText()
                .onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shown(friendSearch, "赵强"));
        assertFalse(showsNow(friendSearch, "李四"));
        StartHost.stay(friendSearch, List.of("tap 赵强", "tap 确定"));
        assertTrue(StartHost.soon(() -> im.messages("100001_500003").stream().anyMatch(m -> "[链接] 周末特卖".equals(m.getMsgBody()))));
        assertTrue(friendSearch.isFinishing());
        // the multi-forward's friend search: the friend found and tapped is handed back selected
        Activity multiSearch = StartHost.stay(StartHost.open(new Intent(app, com.cyroza.im.business.search.ui.UserMultiFwdSearchActivity.class)
                .putExtra("lsLocalUsers", new java.util.ArrayList<>(List.of(zhao, li)))), List.of("type gctb_search_edit 赵"));
        ((org.cyroza.widget.GCommonTitleBar) multiSearch.findViewById(com.cyroza.mim.R.id.tbar_imadd_search)).getCenterSearchEditText()
                .onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shown(multiSearch, "赵强"));
        StartHost.stay(multiSearch, List.of("tap 赵强"));
        List<com.cyroza.im.chat.forward.bean.MultiFwdBean> picked = org.robolectric.Shadows.shadowOf(multiSearch).getResultIntent()
                .getParcelableArrayListExtra("current selected data");
        assertEquals("100001_500003", picked.get(0).getGroupId());
        // the forward page's search in its multi mode: 赵强 tapped joins the selection; tapped again, he leaves it
        Activity multiMembers = StartHost.stay(StartHost.open(new Intent(app, com.cyroza.im.business.search.newui.IMSearchMemberActivity.class)
                .putExtra("listener_type", "fwd_multi_user_search")), List.of("type gctb_search_edit 赵", "enter gctb_search_edit"));
        assertTrue(shown(multiMembers, "赵强"));
        StartHost.stay(multiMembers, List.of("tap 赵强"));
        picked = org.robolectric.Shadows.shadowOf(multiMembers).getResultIntent().getParcelableArrayListExtra("current selected data");
        assertEquals("100001_500003", picked.get(0).getGroupId());
        multiMembers = StartHost.stay(StartHost.open(new Intent(app, com.cyroza.im.business.search.newui.IMSearchMemberActivity.class)
                .putExtra("listener_type", "fwd_multi_user_search").putParcelableArrayListExtra("current selected data", new java.util.ArrayList<>(picked))),
                List.of("type gctb_search_edit 赵", "enter gctb_search_edit"));
        assertTrue(shown(multiMembers, "赵强"));
        StartHost.stay(multiMembers, List.of("tap 赵强"));
        assertTrue(org.robolectric.Shadows.shadowOf(multiMembers).getResultIntent().getParcelableArrayListExtra("current selected data").isEmpty());

        // the new owner picked for that group (group management's transfer opens the picker): its
        // members but the user; 李四 tapped and confirmed goes back to the caller
        Activity owner = StartHost.open(new Intent(app, SelectNewGroupOwnerActivity.class)
                .putExtra("groupId", "g20002").putExtra("activitySource", 1));
        assertTrue(shown(owner, "李四"));
        assertFalse(showsNow(owner, "张三"));
        StartHost.stay(owner, List.of("tap 李四", "tap 确定"));
        assertEquals(30001, org.robolectric.Shadows.shadowOf(owner).getResultCode());
        assertEquals("100002", org.robolectric.Shadows.shadowOf(owner).getResultIntent().getStringExtra("newGroupOwnerId"));

        // all members of that group (the group detail's member count opens it): the server's
        // members under the count, with the owner's add and remove cells
        Activity members = StartHost.open(new Intent(app, com.cyroza.im.business.group.GroupMemberActivity.class)
                .putExtra("groupId", "g20002").putExtra("ownerId", 100001L).putExtra("isOwner", true));
        assertTrue(shown(members, "群成员(2)"));
        assertTrue(shown(members, "李四"));
        assertEquals(4, ((android.widget.GridView) members.findViewById(com.cyroza.mim.R.id.gv_group_members)).getAdapter().getCount());

        // the shares above opened the chats they went to; those screens are not followed here
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivityForResult() != null) {
            org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        }

        // a code made now: the group's info, asked of the server, with its join button
        Activity info = openFromQr(home, System.currentTimeMillis());
        assertEquals(GroupInfoActivity.class, info.getClass());
        assertTrue(shown(info, "门店一导购群"));
        assertTrue(shown(info, "共1人"));
        assertTrue(shown(info, "加入群聊"));
        assertFalse(showsNow(info, "该群二维码已失效"));
        // 加入群聊 takes staff01 in (its fourth group) and opens the chat; a text sent there and
        // forwarded: the forward's search finds 门店 in four groups, three shown and 查看更多群聊, whose
        // list holds all four; one tapped and 确定 forward the text into it on the server
        Activity joined = StartHost.go(info, List.of("tap 加入群聊"));
        StartHost.stay(joined, List.of("type et_chat 周日盘点提前到八点", "tap btn_send", "hold tv_chatcontent"));
        Activity found = StartHost.go(StartHost.stay(StartHost.go(joined, List.of("tap 转发")), List.of("tap 最近联系")), List.of("tap 搜索"));
        StartHost.stay(found, List.of("type gctb_search_edit 门店", "enter gctb_search_edit"));
        Activity moreGroups = StartHost.go(found, List.of("tap 查看更多群聊"));
        assertEquals(com.cyroza.im.business.search.ui.UserAndGroupLocalSearchDetailActivity.class, moreGroups.getClass());
        assertTrue(shown(moreGroups, "门店一导购群"));
        assertEquals(4, ((ListView) moreGroups.findViewById(com.cyroza.mim.R.id.search_chats_list)).getAdapter().getCount());
        StartHost.stay(moreGroups, List.of("tap 门店一视频导购群", "tap 确定"));
        assertTrue(StartHost.soon(() -> im.messages("g20003").stream().anyMatch(m -> "周日盘点提前到八点".equals(m.getMsgBody()))));
        // staff02's text into the group while its chat is open: it shows at once as 李四's row
        StartHost.stay(joined, List.of("say g20001 staff02 好的，两点见"));
        assertTrue(StartHost.soon(() -> StartHost.views(joined.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v.getId() == cn.cyroza.staff.R.id.tv_chatcontent && "好的，两点见".contentEquals(((TextView) v).getText()))));
        assertTrue(showsNow(joined, "李四"));
        // staff02's link to a site the app does not trust: a tap on it asks first (链接, 取消 or 确定) and opens
        // nothing outside the app by itself
        String link = "https://www.untrusted.com/page";
        StartHost.stay(joined, List.of("say g20001 staff02 " + link));
        assertTrue(shown(joined, link));
        TextView linkRow = (TextView) StartHost.views(joined.getWindow().getDecorView()).stream()
                .filter(v -> v.isShown() && v instanceof TextView && link.contentEquals(((TextView) v).getText())).findFirst().get();
        long touched = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            linkRow.dispatchTouchEvent(android.view.MotionEvent.obtain(touched, touched + 50 * action, action, linkRow.getWidth() / 2f, linkRow.getHeight() / 2f, 0));
        }
        StartHost.stay(joined, List.of("wait 1"));
        assertEquals(null, org.robolectric.Shadows.shadowOf(joined).getNextStartedActivity());
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing() && StartHost.views(asked.getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && "链接".contentEquals(((TextView) v).getText())));
        StartHost.stay(joined, List.of("tap 取消"));
        // the more panel's 位置: the place located (the device's last known place, no fix here) 发送 as a
        // location message, which the stand-in keeps with the place's name and coordinates
        StartHost.stay(joined, List.of("tap btn_multimedia"));
        StartHost.walk(StartHost.go(joined, List.of("tap 位置")), List.of("wait 2", "tap tv_send", "wait 2"));
        assertTrue(StartHost.soon(() -> im.messages(GROUP).stream().anyMatch(m -> m.getMsgType() == 5
                && "滨河家园".equals(m.getLocation().getContent()) && m.getLocation().getLatitude() == 39.964707)));
        // the more panel's 表情, a set downloaded; the sets page's right button lists the downloaded
        // sets (FaceRemoveActivity), whose 添加的表情 opens the custom expressions' manager
        StartHost.stay(joined, List.of("tap btn_multimedia"));
        Activity faces = StartHost.go(joined, List.of("tap 表情"));
        StartHost.walk(StartHost.go(faces, List.of("tap 节日问候")), List.of("tap 下载", "wait 2", "back"));
        Activity downloaded = StartHost.go(faces, List.of("tap gctb_right_button"));
        assertEquals(com.cyroza.im.chat.face.ui.FaceRemoveActivity.class, downloaded.getClass());
        assertTrue(shown(downloaded, "节日问候"));
        Activity manage = StartHost.go(downloaded, List.of("tap 添加的表情"));
        assertTrue(shown(manage, "添加的表情(0)"));
        // its plus tile, a picture picked: kept by the stand-in under the picture's md5, 添加的表情(1); the
        // chat opened again has it on the panel's custom page (the tool bar's second set), and a tap sends it
        StartHost.walk(manage, List.of("pick src/test/resources/walks/orders-returnpicture.png", "tap iv_add_image",
                "tap orders-returnpicture.png", "tap 完成", "wait 2"));
        assertTrue(shown(manage, "添加的表情(1)"));
        String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
                .digest(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/walks/orders-returnpicture.png")))));
        assertTrue(StartHost.server.part(server.ImServicePaths.class).expressions("").containsKey(md5));
        // a second picture, then 整理: the first picture's tile (now second) 移到最前, the second's 删除 at the
        // stand-in (status 1), 添加的表情(1)
        StartHost.walk(manage, List.of("pick src/test/resources/walks/frame-scan.png", "tap iv_add_image", "tap frame-scan.png",
                "tap 完成", "wait 2", "tap 整理", "tap iv_image#2", "tap tv_move_to_front", "wait 2"));
        Map<String, Map<String, Object>> kept = StartHost.server.part(server.ImServicePaths.class).expressions("");
        String second = kept.keySet().stream().filter(k -> !k.equals(md5)).findFirst().get();
        assertTrue((Long) kept.get(md5).get("updateTime") > (Long) kept.get(second).get("updateTime"));
        StartHost.walk(manage, List.of("tap iv_image#2", "tap 删除(1)", "tap 删除", "wait 2"));
        assertEquals(1, kept.get(second).get("status"));
        assertTrue(shown(manage, "添加的表情(1)"));
        StartHost.walk(manage, List.of("tap 完成"));
        Activity reopened = StartHost.go(home, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊", "tap 门店一导购群(2)"));
        StartHost.stay(reopened, List.of("tap btn_face"));
        // the emoticon panel opens under the input bar at its own height (the bar stays under the title bar); its
        // first tile puts [微笑] into the input, which 发送 sends into the group
        int[] input = new int[2], title = new int[2];
        reopened.findViewById(cn.cyroza.staff.R.id.et_chat).getLocationOnScreen(input);
        reopened.findViewById(cn.cyroza.staff.R.id.tv_chatter_name).getLocationOnScreen(title);
        assertTrue(input[1] > title[1] + reopened.findViewById(cn.cyroza.staff.R.id.tv_chatter_name).getHeight());
        StartHost.stay(reopened, List.of("tap iv_emoticon#1", "tap btn_send"));
        assertTrue(StartHost.soon(() -> im.messages(GROUP).stream().anyMatch(m -> "[微笑]".equals(m.getMsgBody()))));
        StartHost.views(reopened.getWindow().getDecorView()).stream().filter(v -> v.getTag() != null && v.getParent() instanceof android.widget.LinearLayout
                && v.getParent().getParent().getParent() instanceof sj.keyboard.widget.EmoticonsToolBarView).skip(1).findFirst().get().performClick();
        StartHost.idle(500);
        android.widget.GridView custom = (android.widget.GridView) StartHost.views(reopened.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.widget.GridView && v.isShown() && ((android.widget.GridView) v).getCount() > 0
                        && "add_emotion".equals(((sj.keyboard.data.EmoticonEntity) ((android.widget.GridView) v).getItemAtPosition(0)).getContent()))
                .findFirst().get();
        assertEquals(2, custom.getCount());
        custom.getChildAt(1).performClick();
        assertTrue(StartHost.soon(() -> im.messages(GROUP).stream().anyMatch(m -> m.getMsgType() == 10 && m.getExtra().contains(md5))));
        StartHost.walk(reopened, List.of("back", "back"));

        // a code of eight days ago has expired: the invalid page, nothing asked
        Activity invalid = openFromQr(home, System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        assertTrue(shown(invalid, "该群二维码已失效"));
        assertFalse(showsNow(invalid, "加入群聊"));
        // a fresh code whose group id is no Base64 text (the id as it is, five letters): the invalid page too (the decoder's error stopped the app)
        String fresh = Base64.encodeToString(String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Activity unreadable = StartHost.walk(home, List.of("open http://m.mall.example/appGroupCode.html?groupId=g2001&sign=" + fresh));
        assertTrue(shown(unreadable, "该群二维码已失效"));

        // a member names itself in the group; the server keeps the name
        im.existingGroup(GROUP).members.add(100001L);
        Intent edit = new Intent(app, GroupNickNameModifyActivity.class).putExtra("groupId", GROUP).putExtra("oldNickName", "");
        GroupNickNameModifyActivity screen = Robolectric.buildActivity(GroupNickNameModifyActivity.class, edit).setup().get();
        EditText field = screen.findViewById(com.cyroza.mim.R.id.group_nickname_edit);
        field.setText("小张");
        StartHost.idle(200);
        TextView save = ((org.cyroza.widget.GCommonTitleBar) screen.findViewById(com.cyroza.mim.R.id.titleBar)).getRightTextView();
        assertTrue(save.isEnabled());
        save.performClick();
        for (int i = 0; i < 50 && !"小张".equals(im.existingGroup(GROUP).marks.get(100001L)); i++) {
            StartHost.idle(100);
        }
        assertEquals("小张", im.existingGroup(GROUP).marks.get(100001L));
        StartHost.idle(300);
        assertEquals("修改成功", StartHost.toastText());

        // the owner takes a member out: the member's row checked, the count confirmed, the server's
        // group without it, the screen closed
        ImServer.Group group = im.existingGroup(GROUP);
        group.owner = 100001L;
        Activity remove = StartHost.open(new Intent(app, GroupMemberDelActivity.class).putExtra("groupId", GROUP));
        assertTrue(shown(remove, "李四"));
        StartHost.walk(remove, List.of("tap 李四", "tap 确定(1)", "tap 确定"));
        for (int i = 0; i < 50 && group.members.contains(100002L); i++) {
            StartHost.idle(100);
        }
        assertFalse(group.members.contains(100002L));
        assertTrue(remove.isFinishing());
        // the group's last message is the owner's reminder (type 101) to 李四, its receiver (his chat shows it: below)
        ProtoIM.ImMsg removal = im.messages(GROUP).get(im.messages(GROUP).size() - 1);
        assertTrue(removal.getExtra().contains("\"reminderType\":101"));
        assertEquals(List.of(100002L), removal.getReceiveUidsList());

        // the group's chat background: the server's pictures after the default, which is checked
        // while none is chosen; a picture tapped is kept for the group and the screen closes
        Activity backgrounds = StartHost.open(new Intent(app, SettingChatBackgroundActivity.class).putExtra("groupId", GROUP));
        RecyclerView pics = backgrounds.findViewById(com.cyroza.mim.R.id.rv_pics);
        for (int i = 0; i < 50 && pics.getAdapter().getItemCount() < 4; i++) {
            StartHost.idle(100);
        }
        assertEquals(4, pics.getAdapter().getItemCount());
        StartHost.idle(300);
        assertTrue(pics.findViewHolderForAdapterPosition(0).itemView.findViewById(com.cyroza.mim.R.id.iv_checked).isShown());
        assertFalse(pics.findViewHolderForAdapterPosition(2).itemView.findViewById(com.cyroza.mim.R.id.iv_checked).isShown());
        pics.findViewHolderForAdapterPosition(2).itemView.findViewById(com.cyroza.mim.R.id.rl_container).performClick();
        assertEquals(StartHost.server.baseUrl() + "im-file/background/bg02.jpg",
                AppConfig3.getPreference("SettingBackgroundPicture," + GROUP, ""));
        assertTrue(backgrounds.isFinishing());
        // im-chatbackground.walk: the group's chat opened again shows the picture, served by the stand-in, behind its messages
        Activity withBackground = StartHost.go(home, List.of("open http://m.mall.example/im_chat_room-" + GROUP + "-2.html"));
        com.facebook.drawee.view.SimpleDraweeView background = withBackground.findViewById(com.cyroza.mim.R.id.iv_background);
        assertTrue(StartHost.soon(() -> background.getHierarchy().hasImage() && background.getHeight() > background.getWidth()));
        StartHost.walk(withBackground, List.of("back"));

        // guides invited from the friends' page that the group's add tile opens (the group as
        // socialId, source 3): the chosen guide joins the server's group and the page closes
        Activity invite = StartHost.open(new Intent(app, FriendsAddGroupActivity.class)
                .putExtra("socialId", GROUP).putExtra("fromSource", 3));
        assertTrue(shown(invite, "赵强"));
        StartHost.walk(invite, List.of("tap 赵强", "tap 确定"));
        for (int i = 0; i < 50 && !group.members.contains(500003L); i++) {
            StartHost.idle(100);
        }
        assertTrue(group.members.contains(500003L));
        assertTrue(invite.isFinishing());
        // the members page names him as the server's users know him, not by his id
        assertTrue(shown(StartHost.open(new Intent(app, com.cyroza.im.business.group.GroupMemberActivity.class)
                .putExtra("groupId", GROUP).putExtra("ownerId", 100001L).putExtra("isOwner", true)), "赵强"));
        // 赵强 invited again, in the group now: the stand-in refuses it (code 10), the page's dialog says so and stays
        Activity inviteAgain = StartHost.walk(StartHost.open(new Intent(app, FriendsAddGroupActivity.class)
                .putExtra("socialId", GROUP).putExtra("fromSource", 3)), List.of("tap 赵强", "tap 确定"));
        java.util.function.BooleanSupplier refused = () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && StartHost.views(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && "赵强已在群聊中".contentEquals(((TextView) v).getText()));
        for (int i = 0; i < 50 && !refused.getAsBoolean(); i++) {
            StartHost.idle(100);
        }
        assertTrue(refused.getAsBoolean());
        assertFalse(inviteAgain.isFinishing());

        // service numbers searched by a word: the server's numbers that hold it, the one that the
        // user follows marked as followed
        Activity numbers = StartHost.walk(StartHost.open(new Intent(app, SearchGomeNumberActivity.class)),
                List.of("type gctb_search_edit 门店一", "tap 搜索"));
        assertTrue(shown(numbers, "门店一服务号"));
        assertTrue(showsNow(numbers, "门店一售后"));
        assertFalse(showsNow(numbers, "晨光家电"));
        long followed = StartHost.views(numbers.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && v.isShown() && "已关注".contentEquals(((TextView) v).getText())).count();
        assertEquals(1, followed);

        // the numbers the user follows, from the server; one unfollowed by a long press and 确定
        // drops out of the list and out of the server's answer
        Activity mine = StartHost.open(new Intent(app, MyGomeNumberActivity.class));
        assertTrue(shown(mine, "晨光家电"));
        assertTrue(showsNow(mine, "门店一服务号"));
        assertFalse(showsNow(mine, "门店一售后"));
        ListView list = mine.findViewById(com.cyroza.mim.R.id.lv_gome_numbers);
        android.view.View row = StartHost.views(list).stream().filter(v -> v.getParent() == list
                && StartHost.views(v).stream().anyMatch(t -> t instanceof TextView && "门店一服务号".contentEquals(((TextView) t).getText())))
                .findFirst().get();
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        StartHost.walk(mine, List.of("tap 确定"));
        for (int i = 0; i < 50 && showsNow(mine, "门店一服务号"); i++) {
            StartHost.idle(100);
        }
        assertFalse(showsNow(mine, "门店一服务号"));
        assertTrue(showsNow(mine, "晨光家电"));
        // the followed numbers searched on the phone: 晨光 lists 晨光家电; 售后, in no followed number's name,
        // empties the list under its empty view
        Activity mineSearch = StartHost.stay(StartHost.open(new Intent(app, SearchSubscribedGomeNumberActivity.class)),
                List.of("type gctb_search_edit 晨光", "enter gctb_search_edit"));
        assertTrue(showsNow(mineSearch, "晨光家电"));
        StartHost.stay(mineSearch, List.of("type gctb_search_edit 售后", "enter gctb_search_edit"));
        assertTrue(showsNow(mineSearch, "没有找到相关结果"));
        assertFalse(showsNow(mineSearch, "晨光家电"));

        // the live room's follow sheet asks the IM service for the friends, as it asks the router:
        // staff01's friend on the server, with the user's nick name
        ImInterface service = (ImInterface) GRouter.getInstance().navigationService(home, "im/getUnreadCount");
        List<List<UserInfo>> answers = new java.util.ArrayList<>();
        service.getFriendList(new ImInterface.FriendListCallback() {
            @Override
            public void onSuccess(List<UserInfo> friendList) {
                answers.add(friendList);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        for (int i = 0; i < 50 && answers.stream().noneMatch(l -> !l.isEmpty()); i++) {
            StartHost.idle(100);
        }
        List<UserInfo> friends = answers.get(answers.size() - 1);
        assertEquals(1, friends.size());
        assertEquals("500003", friends.get(0).friendId);
        assertEquals("赵强", friends.get(0).nickName);

        // the service numbers' chats (no screen in the build opens them): once a message of 晨光家电
        // reaches staff01, its chat is listed under the number's name with the message and its unread count
        im.post(30003L, ProtoIM.ImMsg.newBuilder().setGroupId("30003_100001").setGroupType(1).setGroupChatType(4000)
                .setMsgType(1).setSenderName("晨光家电").setMsgBody("以旧换新本周末开始").build());
        for (int i = 0; i < 50 && ImManager.getInstance().getConversations((byte) 4).isEmpty(); i++) {
            StartHost.idle(100);
        }
        Activity chats = StartHost.open(new Intent(app, GoodNumberListActivity.class));
        assertTrue(shown(chats, "晨光家电"));
        assertTrue(shown(chats, "[1]以旧换新本周末开始"));

        // a shop's message receive switch (no screen in the build opens it): switched on, 提交
        // waits for a reason; one chosen and 提交 saves it on the server and closes the screen,
        // and the screen opened again has the switch on with that reason checked
        Intent forShop = new Intent(app, CustomerMesReceiveSwitchActivity.class).putExtra("shopId", "S001");
        Activity receive = StartHost.open(forShop);
        android.view.View loading = receive.findViewById(com.cyroza.mim.R.id.default_view);
        for (int i = 0; i < 50 && loading.isShown(); i++) {
            StartHost.idle(100);
        }
        StartHost.stay(receive, List.of("tap btn_toggle_msg_set"));
        assertTrue(shown(receive, "不再需要该店铺的消息"));
        TextView submit = ((org.cyroza.widget.GCommonTitleBar) receive.findViewById(com.cyroza.mim.R.id.im_cs_chat_title)).getRightTextView();
        assertFalse(submit.isEnabled());
        StartHost.stay(receive, List.of("tap 消息太多", "tap 提交"));
        for (int i = 0; i < 50 && !receive.isFinishing(); i++) {
            StartHost.idle(100);
        }
        assertTrue(receive.isFinishing());
        Activity again = StartHost.open(forShop);
        org.cyroza.widget.ToggleButton toggle = again.findViewById(com.cyroza.mim.R.id.btn_toggle_msg_set);
        for (int i = 0; i < 50 && !toggle.isChecked(); i++) {
            StartHost.idle(100);
        }
        assertTrue(toggle.isChecked());
        assertTrue(StartHost.views(again.getWindow().getDecorView()).stream().anyMatch(v -> v instanceof android.widget.CheckBox
                && "消息太多".contentEquals(((TextView) v).getText()) && ((android.widget.CheckBox) v).isChecked()));

        // a single chat's envelope to staff02, once a friend (the walk im-redenvelope-single accepts the request in
        // the app; a non-friend's chat is marked quit): 红包 (no count), 5.00 paid; the stand-in puts it into the chat
        java.lang.reflect.Method befriend = server.SocialPaths.class.getDeclaredMethod("befriend", long.class, long.class);
        befriend.setAccessible(true);
        befriend.invoke(StartHost.server.part(server.SocialPaths.class), 100001L, 100002L);
        // staff02's remark for staff01 (the walk types it when accepting): the envelopes' detail names him by it
        java.lang.reflect.Method remark = server.SocialPaths.class.getDeclaredMethod("remark", long.class, long.class, String.class);
        remark.setAccessible(true);
        remark.invoke(StartHost.server.part(server.SocialPaths.class), 100002L, 100001L, "店长张三");
        Activity single = StartHost.go(again, List.of("open http://m.mall.example/im_chat_room-100002-1.html"));
        StartHost.stay(single, List.of("tap btn_multimedia"));
        StartHost.walk(StartHost.go(single, List.of("tap 红包")), List.of("type tv_sendEL_money 5", "tap bt_sendEL_commit",
                "type et_currency_password 135790"));
        assertTrue(shown(single, "恭喜发财，大吉大利"));
        StartHost.walk(single, List.of("back"));

        // the other member's side: staff02 logs in, and in 门店一店长群 the record row received from
        // staff01 opens the same record
        Activity login = StartHost.go(StartHost.stay(StartHost.go(again, List.of("open /SAccount/SettingActivity")),
                List.of("tap btn_ac_logout")), List.of("tap 退出"));
        Activity received = StartHost.go(StartHost.login(login, "staff02", "Staff#2024"), List.of(
                "open http://m.mall.example/user_friend_list.html", "tap 群聊", "tap 门店一店长群(3)", "tap merge_msg_title"));
        assertEquals(com.cyroza.im.chat.chat.ui.ChatRecordActivity.class, received.getClass());
        assertTrue(shown(received, "今天下午到店"));
        // staff01's envelope, put into its group when paid: the open dialog's open_btn takes staff02's
        // share, and the detail names the sender by staff02's remark for him
        Activity envelopeDetail = StartHost.go(received, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊",
                "tap 门店一直播群二部(2)", "tap 恭喜发财，大吉大利", "tap open_btn"));
        assertEquals(cn.com.cyroza.dalmevan.imredenvelope.ui.activity.RedEnvelopeDetailActivity.class, envelopeDetail.getClass());
        assertTrue(shown(envelopeDetail, "店长张三的红包"));
        // its history link: the sent tab shows staff02's count, 0, in the count's gold
        Activity history = StartHost.stay(StartHost.go(envelopeDetail, List.of("tap envelope_detail_look_history")), List.of("tap bt_sendRedEnve_histroy"));
        assertTrue(shown(history, "0"));
        TextView sent = history.findViewById(cn.cyroza.staff.R.id.tv_redenve_sendCount);
        assertEquals(history.getResources().getColor(cn.cyroza.staff.R.color.im_redenv_textview_gold_color), ((android.text.Spanned) sent.getText())
                .getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        StartHost.walk(history, List.of("back"));
        // staff01's file: the row's tap downloads it from the large-file service, the next opens it
        Activity groupChat = StartHost.go(envelopeDetail, List.of("open http://m.mall.example/user_friend_list.html", "tap 群聊", "tap 门店一直播群二部(2)"));
        StartHost.stay(groupChat, List.of("tap orders-returnpicture.png"));
        assertTrue(shown(groupChat, "已下载"));
        Activity preview = StartHost.go(groupChat, List.of("tap orders-returnpicture.png"));
        assertEquals(com.cyroza.im.chat.function.ui.FilePreviewActivity.class, preview.getClass());
        assertTrue(shown(preview, "138.00B"));
        // the single chat's envelope, in the chat with staff01 as staff02 opens it (the same key): its one share taken
        Activity singleDetail = StartHost.go(preview, List.of("open http://m.mall.example/im_chat_room-100001-1.html",
                "tap 恭喜发财，大吉大利", "tap open_btn"));
        assertTrue(shown(singleDetail, "已领取1/1个，共5.00/5.00元"));
        // its history, this envelope moved to last year: picking that year in the received tab lists it alone
        java.lang.reflect.Field timesField = ImPaths.class.getDeclaredField("packetTimes");
        timesField.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, String> times = (Map<String, String>) timesField.get(StartHost.server.part(ImPaths.class));
        String moved = new java.util.ArrayList<>(times.keySet()).get(times.size() - 1), year = times.get(moved).substring(0, 4);
        times.put(moved, (Integer.parseInt(year) - 1) + times.get(moved).substring(4));
        Activity lastYear = StartHost.stay(StartHost.go(singleDetail, List.of("tap envelope_detail_look_history")),
                List.of("tap 收到的红包", "tap tv_redenve_select_year", "tap " + (Integer.parseInt(year) - 1)));
        assertTrue(shown(lastYear, times.get(moved)));
        assertFalse(StartHost.views(lastYear.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown() && v instanceof TextView
                && ((TextView) v).getText().toString().startsWith(year + "-")));
        StartHost.walk(lastYear, List.of("back"));
        // 李四, taken out of 门店一导购群 above while logged out: his pull gives the group up to the owner's reminder, which its chat shows
        Activity removedChat = StartHost.go(singleDetail, List.of("open http://m.mall.example/im_chat_room-" + GROUP + "-2.html"));
        assertTrue(StartHost.soon(() -> StartHost.views(removedChat.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v instanceof TextView && ((TextView) v).getText().toString().endsWith("将你移出了群聊"))));

        // a group made face to face, with the device's GPS fix (the map SDK's client takes it): 2580 typed is a room of the
        // stand-in, which lists 张三 (by 李四's remark for him) once he types it near; 进入该群 makes the room's group and opens its chat
        android.location.LocationManager gps = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        java.lang.reflect.Field fix = com.cyroza.im.business.group.FaceGroupActivity.class.getDeclaredField("latitude");
        fix.setAccessible(true);
        Activity opened = null;
        // the map SDK's client, real code under the host, now and then reports its one fix failed (定位失败) as the page opens,
        // whatever the GPS gives: the page is opened again, as the user would
        for (int tries = 0; tries < 3 && (opened == null || fix.getDouble(opened) == 0); tries++) {
            if (opened != null) {
                opened.finish();
            }
            opened = StartHost.open(new Intent(app, com.cyroza.im.business.group.FaceGroupActivity.class));
            for (int i = 0; i < 100 && fix.getDouble(opened) == 0 && !showsNow(opened, "定位失败"); i++) {
                org.robolectric.Shadows.shadowOf(gps).simulateLocation(here);
                StartHost.idle(200);
            }
        }
        Activity face = opened;
        assertTrue("the page has no fix", fix.getDouble(face) != 0);
        StartHost.stay(face, List.of("tap 2", "tap 5", "tap 8", "tap 0"));
        StartHost.server.part(ImPaths.class).answer("/im-platform-group/face/createCode.json",
                Map.of("number", "2580", "latitude", "39.9014", "longitude", "116.406", "nickname", "张三"), "staff01", null);
        // 张三 is shown by the remark that the friends' store holds for him when the row is bound
        boolean listed = StartHost.soon(() -> shown(face, "店长张三") || showsNow(face, "张三"));
        assertTrue("the page shows " + StartHost.views(face.getWindow().getDecorView()).stream().filter(v -> v.isShown()
                && v instanceof TextView).map(v -> ((TextView) v).getText()).collect(java.util.stream.Collectors.toList()), listed);
        assertEquals(com.cyroza.im.chat.chat.ui.ChatActivity.class, StartHost.go(face, List.of("tap 进入该群")).getClass());
        assertTrue(im.existingGroup("g30001").members.contains(100002L));
    }

    /** Opens the link of a code of the group made at the given time, as the app routes it; returns the screen it leads to. */
    private static Activity openFromQr(Activity home, long madeAt) throws Exception {
        String groupId = Base64.encodeToString(GROUP.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String sign = Base64.encodeToString(String.valueOf(madeAt).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return StartHost.walk(home, List.of("open http://m.mall.example/appGroupCode.html?groupId=" + groupId + "&sign=" + sign));
    }

    /** Whether the screen shows the text, within a few seconds. */
    private static boolean shown(Activity screen, String text) {
        for (int i = 0; i < 50; i++) {
            if (showsNow(screen, text)) {
                return true;
            }
            StartHost.idle(100);
        }
        return false;
    }

    private static boolean showsNow(Activity screen, String text) {
        for (android.view.View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }
}
