package cn.cyroza.staff;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.cyroza.staff.buss.login.ui.view.activity.LoginActivity;
import cn.cyroza.staff.home.ui.GomeStaffHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start, through the app's own launcher, login and home, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    @Test
    public void launchWithoutSessionReachesLogin() throws Exception {
        assertTrue(StartHost.launch() instanceof LoginActivity);
    }

    @Test
    public void goodLoginReachesHome() throws Exception {
        Activity screen = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        assertTrue(screen instanceof GomeStaffHomeActivity);
    }

    @Test
    public void wrongPasswordStaysOnLoginWithMessage() throws Exception {
        Activity screen = StartHost.login(StartHost.launch(), "staff01", "wrong-password");
        assertTrue(screen instanceof LoginActivity);
        assertEquals("账号或密码错误", StartHost.toastText());
    }
}
