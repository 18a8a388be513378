package cn.cyroza.staff;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.cyroza.staff.buss.mine.ui.activity.AboutActivity;
import cn.cyroza.staff.buss.mine.ui.activity.PersonalInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine pages, from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * The home page, the first tab after login, shows the store, the server's menus, its two pages
     * of hot news and the dot of the account's unread messages, under a guide on the first load
     * that a tap closes; a menu entry opens its screen. The home screen's mine tab shows the
     * account and the server's entries; personal information shows the account's data; the
     * introduction saved on the description page is shown there on the next visit; about lists
     * the server's entries.
     */
    @Test
    public void homePageAndMinePages() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        assertTrue(texts(home).contains("门店一\n"));
        assertTrue(texts(home).contains("会员开卡"));
        assertTrue(texts(home).contains("热点资讯"));
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.gu_hot_news_title_vf)).getChildCount());
        assertTrue(home.findViewById(R.id.gu_home_title_bar_right_status).isShown());
        assertTrue(home.findViewById(R.id.guide_map_view).isShown());
        Activity screen = StartHost.walk(home, List.of("tap guide_map_view"));
        assertFalse(home.findViewById(R.id.guide_map_view).isShown());
        screen = StartHost.walk(screen, List.of("tap 关于"));
        assertTrue(screen instanceof AboutActivity);

        screen = StartHost.walk(screen, List.of("back", "open /home/GomeStaffHomeActivity?tab=3"));
        assertTrue(texts(screen).contains("门店一"));
        assertTrue(texts(screen).contains("订单管理"));

        screen = StartHost.walk(screen, List.of("tap iv_ac_user_picture"));
        assertTrue(screen instanceof PersonalInfoActivity);
        assertTrue(texts(screen).contains("138****0000"));
        assertTrue(texts(screen).contains("去填写"));

        StartHost.walk(screen, List.of("back", "open /SAccount/MineDescriptionActivity",
                "type ac_userDescription_content 十年导购经验", "tap 保存"));
        screen = StartHost.walk(home, List.of("open /SAccount/PersonalInfoActivity"));
        assertTrue(texts(screen).contains("十年导购经验"));

        screen = StartHost.walk(screen, List.of("back", "open /SAccount/AboutActivity"));
        assertTrue(screen instanceof AboutActivity);
        assertTrue(texts(screen).contains("隐私政策"));
    }

    static String texts(Activity screen) {
        StringBuilder all = new StringBuilder();
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                all.append(((TextView) v).getText()).append('\n');
            }
        }
        return all.toString();
    }
}
