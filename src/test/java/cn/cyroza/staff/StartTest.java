package cn.cyroza.staff;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.cyroza.staff.buss.base.observer.SettingsObserver;
import cn.cyroza.staff.buss.fingerprint.util.DeviceFingerprintManager;
import cn.cyroza.staff.buss.login.ui.view.activity.LoginActivity;
import cn.cyroza.staff.home.ui.GomeStaffHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
     * account reaches home (its settings observer), a launch with the session the server issued
     * goes straight home, and the fingerprint request builds without phone-state rights.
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
        // an observer built with the handler alone takes a change of the setting
        new SettingsObserver(new Handler(Looper.getMainLooper())).onChange(false);

        assertTrue(StartHost.launch() instanceof GomeStaffHomeActivity);
        // a device where the app may not read the subscriber id (Android 10+) still builds the fingerprint request
        shadowOf(screen.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        DeviceFingerprintManager.getInstance().requestFingerprint();
    }
}
