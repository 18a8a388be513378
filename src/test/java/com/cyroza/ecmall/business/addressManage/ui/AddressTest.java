package com.cyroza.ecmall.business.addressManage.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consignee addresses' screens, from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * The location picker by its router path: a key word finds the places of the city shown
     * (北京市 before a fix, so not the Nanjing one), the clear icon empties the list; the place
     * tapped comes back matched to its address divisions and the picker closes.
     */
    @Test
    public void locationPicker() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Activity picker = StartHost.walk(home, List.of("open /address/locationActivity", "type ba_location_et_input 国美"));
        assertTrue(picker instanceof LocationActivity);
        String shown = texts(picker);
        assertTrue(shown, shown.contains("国美电器(马甸店)"));
        assertFalse(shown, shown.contains("南京"));
        // the clear icon empties the key word: the list is cleared without a request
        StartHost.walk(picker, List.of("tap ba_location_x_iv"));
        assertFalse(texts(picker).contains("国美电器(马甸店)"));

        StartHost.walk(picker, List.of("type ba_location_et_input 国美"));
        StartHost.walk(picker, List.of("tap 国美电器(鲁谷店)"));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ShoppingCart_Recently_address address = (ShoppingCart_Recently_address) result.getSerializableExtra("location_match_address");
        assertEquals("11010700", address.districtId);
        assertEquals("鲁谷街道", address.townName);
        assertEquals("国美电器(鲁谷店)", address.address);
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
