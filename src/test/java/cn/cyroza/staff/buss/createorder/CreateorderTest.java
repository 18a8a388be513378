package cn.cyroza.staff.buss.createorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.cyroza.staff.R;
import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.MemberScoreActivity;
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.YangJiIMEIListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The create-order screens that run, from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateorderTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * Member points show the server's points product, its price and the total; without a member
     * the order cannot be placed. The demo phone chosen on the IMEI list is kept by the server and
     * shown chosen when the list opens again.
     */
    @Test
    public void memberPointsAndImeiList() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Activity screen = StartHost.walk(home, List.of("open /SCreord/MemberScoreActivity"));
        assertTrue(screen instanceof MemberScoreActivity);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("会员积分"));
        assertTrue(shown, shown.contains("总计：¥ 1.00"));
        assertFalse(((Button) screen.findViewById(R.id.bt_create_order)).isEnabled());

        screen = StartHost.walk(screen, List.of("back", "open /SCreord/YangJiImeiListActivity"));
        assertTrue(screen instanceof YangJiIMEIListActivity);
        assertFalse(((Button) screen.findViewById(R.id.btn_ac_confirm)).isEnabled());
        screen = StartHost.walk(screen, List.of("tap 860001000000029", "tap 确定",
                "open /SCreord/YangJiImeiListActivity"));
        assertTrue(screen instanceof YangJiIMEIListActivity);
        assertEquals(List.of("860001000000029"), checked(screen));
        assertTrue(((Button) screen.findViewById(R.id.btn_ac_confirm)).isEnabled());
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    private static String texts(Activity screen) {
        StringBuilder text = new StringBuilder();
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                text.append(((TextView) v).getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** The IMEI codes whose row is checked. */
    private static List<String> checked(Activity screen) {
        List<String> codes = new ArrayList<>();
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v.getId() == R.id.creord_imei_item_parent && ((CheckBox) v.findViewById(R.id.creord_item_cb)).isChecked()) {
                codes.add(((TextView) v.findViewById(R.id.creord_imei_tv)).getText().toString());
            }
        }
        return codes;
    }
}
