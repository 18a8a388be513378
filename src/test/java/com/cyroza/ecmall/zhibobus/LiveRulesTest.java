package com.cyroza.ecmall.zhibobus;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.zhibobus.linkmicpk.pk.view.PKTimerView;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.ShoppingbagAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.utils.FileUtils2;
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuBoRedPacketFragment;
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase;
import com.cyroza.ecmall.zhibobus.zhubo.utils.RedPacketMoneyUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The money rules behind the anchor's red packet form: its input's reading, its caps, the total shown and its refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRulesTest {

    /**
     * An empty or non-numeric input reads as 0 (which the form refuses as 红包金额不能为0); a cap is passed only by
     * more than it, and an unreadable cap counts as 0; the total is rounded half up to two places.
     */
    @Test
    public void moneyRules() {
        RedPacketMoneyUtils.Companion utils = RedPacketMoneyUtils.Companion;
        assertEquals(0.0, utils.stringToDouble(""), 0.0);
        assertEquals(0.0, utils.stringToDouble("1.2.3"), 0.0);
        assertEquals(10.5, utils.stringToDouble("10.5"), 0.0);
        assertTrue(utils.isGreaterThanMaxMoney("200.01", "200"));
        assertFalse(utils.isGreaterThanMaxMoney("200", "200"));
        assertTrue(utils.isGreaterThanMaxMoney("0.01", "no cap"));
        assertEquals("0.13", utils.format(0.125, "0.00"));
        assertEquals("3", utils.format(2.5, "0"));
        assertEquals("10.00", utils.format(10, "0.00"));
    }

    /**
     * The form's checks before the packet is created, in their order: the amount given and above 0, the count given
     * and above 0; a lucky packet's (type 1) share at least 0.01, an ordinary packet's (type 2) total at most 20000.
     * The first failing check tells its message and nothing is sent.
     */
    @Test
    public void formRefusals() throws Exception {
        ToastUtils.init(RuntimeEnvironment.getApplication());
        Method check = ZhuBoRedPacketFragment.class.getDeclaredMethod("checkInputEdit", String.class, String.class, String.class, int.class);
        check.setAccessible(true);
        ZhuBoRedPacketFragment form = new ZhuBoRedPacketFragment();
        Object[][] cases = {
                {"", "", "5", 1, "红包金额不能为空"},
                {"0", "0", "5", 1, "红包金额不能为0"},
                {"10", "10", "", 1, "红包个数不能为空"},
                {"10", "10", "0", 1, "红包个数不能是0个"},
                {"0.04", "0.04", "5", 1, "单个红包金额不小于0.01 元, "},
                {"150", "30000.0", "200", 2, "红包金额最大20000 元"},
        };
        for (Object[] c : cases) {
            assertFalse((Boolean) check.invoke(form, c[0], c[1], c[2], c[3]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[4], StartHost.toastText());
        }
        assertTrue((Boolean) check.invoke(form, "0.05", "0.05", "5", 1));
        assertTrue((Boolean) check.invoke(form, "100", "20000.0", "200", 2));
    }

    /**
     * The viewer's bag follows the room's goods messages as the room hands them on: an order change (132) to the bag's
     * last place (sortNumber 2 of 2) puts the goods there, and a shelf message (136) naming none of the bag's goods
     * leaves the bag empty.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void bagMessages() throws Exception {
        Gson gson = new Gson();
        ShoppingbagAdapter bag = new ShoppingbagAdapter(RuntimeEnvironment.getApplication(), "8002");
        bag.setItems(List.of(gson.fromJson("[{\"id\":1,\"sortNumber\":1},{\"id\":2,\"sortNumber\":2}]", ShoppingbagBean[].class)));
        bag.handleMessage(gson.fromJson("{\"msgType\":132,\"dataInfo\":[{\"id\":1,\"sortNumber\":2}]}", CustomMessageData.class));
        Field items = ShoppingbagAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        assertEquals(List.of(2, 1), ((List<ShoppingbagBean>) items.get(bag)).stream().map(g -> g.id).toList());
        bag.handleMessage(gson.fromJson("{\"msgType\":136,\"dataInfo\":[{\"id\":3}]}", CustomMessageData.class));
        assertEquals(0, bag.getItemCount());
    }

    /** A PK countdown set going runs until it is finished. */
    @Test
    public void pkTimerRunsWhileCounting() {
        PKTimerView timer = new PKTimerView(RuntimeEnvironment.getApplication());
        timer.setCountDownTime(60000);
        assertTrue(timer.isRun());
        timer.finish();
        assertFalse(timer.isRun());
    }

    /** A sheet's page hidden (hide) is not taken as showing when its screen comes back from the background. */
    @Test
    public void hiddenPageStaysHiddenOnResume() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ZhuboFragmentBase page = new Page();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(page.isVisibleAndInited());
        screen.get().getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        screen.pause().stop().restart().start().resume();
        assertFalse(page.isVisibleAndInited());
    }

    public static class Page extends ZhuboFragmentBase {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            return new android.view.View(inflater.getContext());
        }
    }

    /**
     * A gift's animation asked for before its zip is downloaded is not taken as extracted, so the room downloads it,
     * and the zip downloaded is extracted at the next ask.
     */
    @Test
    public void giftAnimAfterItsDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://img.example/live/anim/rocket.zip";
        assertNull(FileUtils2.loadGiftAnim(app, url));
        assertFalse(FileUtils2.isAnimExtracted(app, url));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(FileUtils2.getAnimCacheDir(app), "rocket.zip")))) {
            zip.putNextEntry(new ZipEntry("rocket.mp4"));
            zip.write(new byte[]{1, 2, 3});
        }
        assertEquals("rocket.mp4", FileUtils2.loadGiftAnim(app, url).fileName);
    }
}
