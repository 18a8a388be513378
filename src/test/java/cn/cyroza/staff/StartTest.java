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

    /**
     * One run of the app, as its singletons allow one application a process: launch without a
     * session reaches login, a wrong password stays there with the server's message, the test
     * account reaches home, and a launch with the session the server issued goes straight home.
     */
    @Test
    public void launchLoginAndHome() throws Exception {
        Activity screen = StartHost.launch();
        assertTrue(screen instanceof LoginActivity);

        screen = StartHost.login(screen, "staff01", "wrong-password");
        assertTrue(screen instanceof LoginActivity);
        assertEquals("账号或密码错误", StartHost.toastText());

        screen = StartHost.login(screen, "staff01", "Staff#2024");
        assertTrue(screen instanceof GomeStaffHomeActivity);

        assertTrue(StartHost.launch() instanceof GomeStaffHomeActivity);
    }
}
