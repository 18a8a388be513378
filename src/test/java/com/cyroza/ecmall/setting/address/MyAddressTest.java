package com.cyroza.ecmall.setting.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.ecmall.business.addressManage.bean.AddOrDeleteAddressResponse;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.setting.address.json.AddressIdJson;
import com.cyroza.ecmall.setting.address.task.DeleteAddressTask;
import com.cyroza.ecmall.setting.address.ui.activity.MyAddressActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My addresses against the stand-in server's address book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyAddressTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * The list shows the account's addresses with the default first marked; the walk sets the
     * second as the default and deletes the first after its confirmation, and the list shown
     * again from the server holds the one left, now the default.
     */
    @Test
    public void listSetDefaultAndDelete() throws Exception {
        StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Activity screen = StartHost.open(new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class));
        ListView list = rows(screen);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(address(list, 0).isDefault);
        assertEquals("李四", address(list, 1).consignee);

        screen = StartHost.walk(screen, Files.readAllLines(Paths.get("src/test/resources/walks/frame-address.walk")));
        assertEquals("删除成功", StartHost.toastText());
        list = rows(screen);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", address(list, 0).consignee);
        assertTrue(address(list, 0).isDefault);

        // the last one deleted by another request of the account (the app's own delete, as another device sends
        // it) while listed: its 删除 is refused in the list's dialog, its edit's save in the edit screen's toast,
        // which stays (地址不存在); back, the list loaded again is empty: its message (frame-address-gone.walk)
        boolean[] gone = {false};
        new DeleteAddressTask(screen, false, AddressIdJson.buildIdJson(address(list, 0).id), DeleteAddressTask.DELETE_ADDRESS) {
            @Override
            public void updateUI(AddOrDeleteAddressResponse info) {
                gone[0] = "Y".equals(info.isSuccess);
            }
        }.exec();
        assertTrue(StartHost.soon(() -> gone[0]));
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/frame-address-gone.walk"));
        int edit = walk.indexOf("tap 编辑");
        StartHost.walk(screen, walk.subList(0, edit - 1));
        assertTrue(StartHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(v ->
                v instanceof TextView && v.isShown() && "地址不存在".equals(((TextView) v).getText().toString())));
        Activity form = StartHost.walk(screen, walk.subList(edit - 1, walk.size() - 1));
        assertEquals("地址不存在", StartHost.toastText());
        assertFalse(form.isFinishing());
        screen = StartHost.walk(form, walk.subList(walk.size() - 1, walk.size()));
        assertTrue(shows(screen, "您还没有收货地址"));
        assertFalse(screen.isFinishing());

        // from the empty book: an address added (its empty name refused first) and edited (frame-address-add.walk)
        screen = StartHost.walk(screen, Files.readAllLines(Paths.get("src/test/resources/walks/frame-address-add.walk")));
        assertTrue(shows(screen, "王小五"));
        assertFalse(shows(screen, "您还没有收货地址"));
    }

    private static boolean shows(Activity screen, String text) {
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static ListView rows(Activity screen) {
        // the list loads on the task's thread: wait for its rows
        ListView list = screen.findViewById(screen.getResources().getIdentifier("mygome_address_listView1", "id", screen.getPackageName()));
        for (int t = 0; t < 50 && list.getAdapter() == null; t++) {
            StartHost.idle(100);
        }
        return list;
    }

    private static ShoppingCart_Recently_address address(ListView list, int i) {
        return (ShoppingCart_Recently_address) list.getAdapter().getItem(i);
    }
}
