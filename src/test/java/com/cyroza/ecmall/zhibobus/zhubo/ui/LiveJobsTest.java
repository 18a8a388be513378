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

import java.util.ArrayList;
import java.util.List;

import cn.cyroza.staff.StartHost;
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
     * The shopping bag shows the room's goods; 上架 in the goods pool puts the first goods not yet
     * in the bag into it, and the bag shown again holds both; 删除 takes the first out. A viewer's
     * link opens a live room with its anchor, its bag button the bag's goods (a tap outside
     * closes them); its link button, the account's identity checked but
     * no live permission yet, asks for the face check, which grants it, and then sends a voice link request; its more menu blocks other viewers' gift
     * effects and puts the anchor on the black list; its share button opens the share menu, its friend
     * row the group chats staff01 is in, its channels the in-app friends channel by its config; a long press on the room opens the follow sheet with the anchor's 关注 and staff01's friends, and its 关注 follows the anchor, whose follow button the room, opened again, no longer shows; an empty comment is refused, one typed past 30
     * characters is cut to 30, and a comment sent shows in the room's comments; an ended room's finish page and an unknown
     * room's error. Then the anchor's paused live goes on when its room opens, and 结束直播 ends it
     * with the live's data, which its live data page shows then as ended. Last, a viewer's tap on a
     * goods of the bag, without the permission to draw over other apps, asks for the floating
     * window's permission; 取消 opens the goods' page. With the permission, the tap opens the page and
     * the live goes on in the floating window.
     */
    @Test
    public void goodsIntoAndOutOfTheBagRoomsWatchedAndLiveEnded() throws Exception {
        Activity screen = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        screen = StartHost.walk(screen, List.of("open /zhubo/zhushoppingbag?roomid=8001"));
        assertEquals(List.of("空气净化器"), goods(screen));
        screen = StartHost.walk(screen, List.of("tap zb_zhub_bt_itemupshelf", "tap 上架", "back"));
        assertEquals(List.of("空气净化器", "扫地机器人"), goods(screen));
        screen = StartHost.walk(screen, List.of("tap 删除"));
        assertEquals(List.of("扫地机器人"), goods(screen));

        screen = StartHost.walk(screen, List.of("back", "open https://m.mall.example/liveRoom.html?roomid=8002"));
        assertEquals(List.of("李四"), texts(screen, R.id.zb_room_name));
        assertEquals(List.of(), goods(screen));
        screen = StartHost.walk(screen, List.of("tap rl_shoppingbag"));
        assertEquals(List.of("扫地机器人", "空气净化器"), goods(screen));
        screen = StartHost.walk(screen, List.of("tap rl_shoppingbag_dialog"));
        assertEquals(List.of(), goods(screen));
        screen = StartHost.walk(screen, List.of("tap zb_bottom_link", "tap 确定"));
        assertEquals("人脸识别权限申请成功", StartHost.toastText());
        screen = StartHost.walk(screen, List.of("tap zb_link_mic_audio"));
        assertEquals("已发起连线申请，等待对方应答", StartHost.toastText());
        screen = StartHost.walk(screen, List.of("tap zb_more", "tap live_room_more_dialog_item_gift"));
        assertEquals("已屏蔽其他用户的礼物特效", StartHost.toastText());
        screen = StartHost.walk(screen, List.of("tap zb_more", "tap live_room_more_dialog_item_black_list"));
        assertEquals("操作成功", StartHost.toastText());
        screen = StartHost.walk(screen, List.of("tap zb_bottom_share"));
        assertTrue(texts(screen, com.cyroza.ecmall.business.sharebus.R.id.tv_text).containsAll(List.of("门店一直播群", "好友")));
        screen = StartHost.walk(screen, List.of("back", "hold zb_live_room_heart_view"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("关注", "赵强")));
        screen = StartHost.walk(screen, List.of("tap 关注"));
        assertEquals("关注成功", StartHost.toastText());
        screen = StartHost.walk(screen, List.of("tap zb_tv_textinput", "tap zb_chat_input_send"));
        assertEquals("您还没有输入评论哦", StartHost.toastText());
        screen = StartHost.walk(screen, List.of("type zb_chat_input_content " + "很".repeat(31)));
        assertEquals("最多只能输入30个字哦", StartHost.toastText());
        screen = StartHost.walk(screen, List.of("tap zb_chat_input_send"));
        assertTrue(texts(screen, R.id.zb_comment_item_content).contains("staff01: " + "很".repeat(30)));
        screen = StartHost.walk(screen, List.of("back", "open https://m.mall.example/liveRoom.html?roomid=8003"));
        assertEquals(List.of("直播时长 00:00:00"), texts(screen, R.id.zb_during));
        screen = StartHost.walk(screen, List.of("back", "open https://m.mall.example/liveRoom.html?roomid=8999"));
        assertEquals(List.of("直播间不存在"), texts(screen, R.id.zb_error_tips));

        screen = StartHost.walk(screen, List.of("back", "open /zhubo/zhuboroom?roomid=8004", "tap zb_zhub_bt_close", "tap 结束直播"));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertTrue(texts(end.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("直播时长")));
        screen = StartHost.walk(screen, List.of("open /zhubo/zhuboroomlivedata?roomid=8004&roomtitle=门店晚间直播"));
        assertEquals(List.of("空气净化器"), texts(screen, R.id.zb_zhub_livedata_goodsName));
        assertEquals(List.of("直播已结束"), texts(screen, R.id.zb_zhub_data_tip));

        screen = StartHost.walk(screen, List.of("open https://m.mall.example/liveRoom.html?roomid=8002"));
        assertEquals(List.of(), texts(screen, R.id.zb_room_follow_btn));
        screen = StartHost.walk(screen, List.of("tap rl_shoppingbag", "tap 扫地机器人"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开启直播悬浮窗功能，您可以边看直播边浏览其他内容"));
        screen = StartHost.walk(screen, List.of("tap 取消"));
        assertEquals("https://m.mall.example/product/S1002.html", screen.getIntent().getStringExtra("wap_url"));
        ShadowSettings.setCanDrawOverlays(true);
        screen = StartHost.walk(screen, List.of("open https://m.mall.example/liveRoom.html?roomid=8002", "tap rl_shoppingbag", "tap 扫地机器人"));
        assertEquals("https://m.mall.example/product/S1002.html", screen.getIntent().getStringExtra("wap_url"));
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(v -> v instanceof TCControllerFloat && v.isShown()));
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
        List<String> texts = new ArrayList<>();
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v.isShown() && v.getId() == id) {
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
