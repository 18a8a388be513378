package cn.cyroza.staff;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.homepage.adapter.HomeMainMenuAdapter;
import cn.cyroza.staff.buss.homepage.bean.response.HomePageInfo;
import cn.cyroza.staff.buss.mine.ui.activity.AboutActivity;
import cn.cyroza.staff.buss.mine.ui.activity.PersonalInfoActivity;

import com.dratenor.java.emoji.EmojiSegmenter;

import static cn.cyroza.staff.StartHost.soon;
import static org.junit.Assert.assertEquals;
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
     * account and the server's entries; personal information shows the account's data, its region among them; the
     * introduction, refused while it holds words of the server's list, saved on the description page is shown there on the next visit, and a head
     * picture chosen there is uploaded; about lists
     * the server's entries under the app's version and names the server's newer one; the web tab loads the server's page;
     * another account's personal information shows its video guide row and a region of a branch alone.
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
        // the main menu given a shorter list shows that list alone
        RecyclerView menu = home.findViewById(R.id.gu_homepage_main_menu_recy);
        ((HomeMainMenuAdapter) menu.getAdapter()).setItems(List.of(new Gson().fromJson("{letters:'订单管理'}", HomePageInfo.class)));
        assertTrue(soon(() -> menu.getChildCount() == 1));
        // steps that open a screen go through go, the others through stay; the checks wait for the server
        Activity screen = StartHost.stay(home, List.of("tap guide_map_view"));
        assertTrue(soon(() -> !home.findViewById(R.id.guide_map_view).isShown()));
        screen = StartHost.go(screen, List.of("tap 关于"));
        assertTrue(screen instanceof AboutActivity);

        screen = StartHost.go(StartHost.stay(screen, List.of("back")), List.of("open /home/GomeStaffHomeActivity?tab=3"));
        assertTrue(shows(screen, "门店一"));
        assertTrue(shows(screen, "订单管理"));

        screen = StartHost.go(screen, List.of("tap iv_ac_user_picture"));
        assertTrue(screen instanceof PersonalInfoActivity);
        assertTrue(shows(screen, "138****0000"));
        assertTrue(shows(screen, "user ID:300001"));
        assertTrue(shows(screen, "华北区 / 北京分部 / 朝阳分公司"));
        assertTrue(shows(screen, "去填写"));

        screen = StartHost.go(StartHost.stay(screen, List.of("back")), List.of("open /SAccount/MineDescriptionActivity"));
        // words of the server's list refuse an introduction: the dialog names them, the page stays
        Activity description = StartHost.stay(screen, List.of("type ac_userDescription_content 加微信领返现", "tap 保存"));
        assertTrue(soon(() -> MineEntriesTest.dialogTexts(description).contains("微信、返现")));
        StartHost.stay(screen, List.of("tap 知道了", "type ac_userDescription_content 十年导购经验"));
        StartHost.walk(screen, List.of("tap 保存"));
        screen = StartHost.go(home, List.of("open /SAccount/PersonalInfoActivity"));
        assertTrue(shows(screen, "十年导购经验"));
        // the head picture: a picture of the device, picked and cut, goes to the server, which gives its address
        StartHost.walk(StartHost.stay(screen, List.of("pick src/test/resources/walks/orders-returnpicture.png")),
                List.of("tap 头像", "tap 拍照", "tap orders-returnpicture.png", "tap 完成"));
        assertTrue(soon(() -> String.valueOf(UserSessionManager.getInstance().getUser().userImgUrl).endsWith("/headImage/staff01.jpg")));

        // about checks the update: the server's newer version is named on its row
        StartHost.server.config().setProperty("upgrade.latestVersion", "2.0.0");
        screen = StartHost.go(StartHost.stay(screen, List.of("back")), List.of("open /SAccount/AboutActivity"));
        assertTrue(screen instanceof AboutActivity);
        assertTrue(shows(screen, "隐私政策"));
        assertTrue(shows(screen, "版本 " + BuildConfig.VERSION_NAME));
        assertTrue(shows(screen, "新版本 2.0.0"));
        StartHost.server.config().setProperty("upgrade.latestVersion", "1.0.0");

        // the third tab is a web page: it loads the page the server gives for it
        Activity tabs = StartHost.go(StartHost.stay(screen, List.of("back")), List.of("open /home/GomeStaffHomeActivity?tab=2"));
        assertTrue(soon(() -> StartHost.views(tabs.getWindow().getDecorView()).stream().anyMatch(v -> v instanceof WebView && v.isShown()
                && "https://store.example/promotion.html".equals(((WebView) v).getUrl()))));

        // staff02's video guide is open with no categories, its store has a branch and no region: personal
        // information names the video row 视频导购 and the region with no separator before it
        StartHost.server.account("staff02").put("branchName1", "北京分部");
        screen = StartHost.login(StartHost.go(tabs, List.of("open /SLogin/LoginActivity")), "staff02", "Staff#2024");
        screen = StartHost.go(screen, List.of("open /SAccount/PersonalInfoActivity"));
        assertTrue(shows(screen, "视频导购\n"));
        assertTrue(shows(screen, "\n北京分部\n"));
    }

    /**
     * The description's emoji filter: an emoji joined (zero-width joiner) to a word that is no emoji
     * is still an emoji run of its own, which the filter takes out; the joiner and the word stay.
     */
    @Test
    @Config(application = Application.class)
    public void emojiJoinedToWord() {
        List<EmojiSegmenter.Node> runs = EmojiSegmenter.INSTANCE.segment("\uD83D\uDE00\u200D好");
        assertTrue(EmojiSegmenter.INSTANCE.containsEmoji("\uD83D\uDE00\u200D好"));
        assertEquals(new EmojiSegmenter.Node(0, 2, true, List.of(0x1F600)), runs.get(0));
        assertEquals(3, runs.size());
    }

    static boolean shows(Activity screen, String text) {
        return soon(() -> texts(screen).contains(text));
    }

    static boolean toast(String text) {
        return soon(() -> text.equals(StartHost.toastText()));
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
