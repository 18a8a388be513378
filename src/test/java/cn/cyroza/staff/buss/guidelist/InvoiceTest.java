/*
 * Drives the invoice screen from a logged-in home: routes open InvoiceActivity, StartHost types
 * and taps, and the test idles the main looper until the server's reply finishes the screen or
 * fills its fields. Each toast check reads GuideJobsTest.toastText right after the action that
 * raised it, so the order of steps matters. The form rules are then called directly on
 * GuideInvoiceUtil, and a route carrying an order and shipping group checks that re-tapping the
 * chosen header keeps typed input.
 */
package cn.cyroza.staff.buss.guidelist;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.guide.GuideJobsTest;
import cn.cyroza.staff.buss.guidelist.ui.activity.InvoiceActivity;
import cn.cyroza.staff.buss.guidelist.util.GuideInvoiceUtil;
import cn.cyroza.staff.buss.shoplist.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An order's invoice, from the start against the stand-in server, and the rules of its form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InvoiceTest {
    /**
     * Login and every screen load go through this server, so it runs once before any test in the
     * class and stops after all of them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * An order's invoice: empty, the form is refused with the app's message; filled, it is saved
     * and shown again. Then the form's checks, the first failing one giving its message; an
     * unknown type is not checked.
     */
    @Test
    public void invoiceSavedAndFormRules() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Activity screen = StartHost.go(home, List.of("open /sshopList/InvoiceActivity"));
        assertTrue(screen instanceof InvoiceActivity);
        StartHost.stay(screen, List.of("tap 确定"));
        // The empty form is refused before anything is sent, so the toast is read right after the
        // tap with no polling.
        assertEquals(app.getString(R.string.sh_personinvoicetips), GuideJobsTest.toastText());

        StartHost.stay(screen, List.of("type et_invoice_title 张三", "type et_invoice_phone 13800000000", "tap 确定"));
        // saved when the server answers
        for (int t = 0; t < 50 && !screen.isFinishing(); t++) {
            StartHost.idle(100);
        }
        assertEquals("发票保存成功", GuideJobsTest.toastText());
        assertTrue(screen.isFinishing());

        screen = StartHost.go(home, List.of("open /sshopList/InvoiceActivity"));
        EditText title = screen.findViewById(R.id.et_invoice_title);
        // The reopened screen fills the title after its own request, so the test polls until the
        // title is non-empty, again up to about 5 s.
        for (int t = 0; t < 50 && title.getText().length() == 0; t++) {
            StartHost.idle(100);
        }
        assertEquals("张三", title.getText().toString());

        // The last argument picks the checks: "0" tests the name, then the phone; "1" also needs a
        // tax number; "2" passes with every field empty. A refusal's toast shows only after the
        // main looper is idled.
        assertFalse(GuideInvoiceUtil.validateInvoiceForm("个人", "", "13800000000", "", "0", app));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.sh_personnametips), GuideJobsTest.toastText());
        assertFalse(GuideInvoiceUtil.validateInvoiceForm("张三", "", "1380000", "", "0", app));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.sh_personphonetips), GuideJobsTest.toastText());
        assertFalse(GuideInvoiceUtil.validateInvoiceForm("某公司", "", "13800000000", "", "1", app));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.sh_companytaxnotips), GuideJobsTest.toastText());
        assertTrue(GuideInvoiceUtil.validateInvoiceForm("某公司", "91110000", "13800000000", "", "1", app));
        assertTrue(GuideInvoiceUtil.validateInvoiceForm("", "", "", "", "2", app));

        chosenHeaderTappedAgainKeepsInput(home);
    }

    /** Tapping the header already chosen keeps what was typed under it. */
    private static void chosenHeaderTappedAgainKeepsInput(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /sshopList/InvoiceActivity?ORDERID=70000001&shippingGroupId=S70000001"));
        TextView person = screen.findViewById(R.id.ct_person_invoice);
        // Waits for the person header's left drawable before typing, so the tap lands after the
        // screen has drawn its headers.
        assertTrue(StartHost.soon(() -> person.getCompoundDrawables()[0] != null));
        StartHost.stay(screen, List.of("type et_invoice_title 李四", "tap ct_person_invoice"));
        assertEquals("李四", ((EditText) screen.findViewById(R.id.et_invoice_title)).getText().toString());
    }
}
