package com.cyroza.ecmall.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message through the vendor channel's receiver: its notification, opened, leads to its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * A notification message through the Meizu channel's receiver shows its notification, which
     * opened leads through the launcher to the page it names; a pass-through message of the Oppo
     * channel's service goes on as the app's transparent broadcast. On a Huawei phone the home
     * screen's push start takes the HMS channel (HuaweiPushClient, type 2), which turns its
     * notification messages on, and registers the device with the push server.
     */
    @Test
    public void notificationOpensThePageItNames() throws Exception {
        org.robolectric.shadows.ShadowBuild.setManufacturer("HUAWEI");
        // the guide was seen on an earlier start: the launcher closes as it routes (on a first start it waits under
        // the login for the guide's result), so the opened notice starts it anew with its page
        cn.cyroza.staff.launch.cache.LaunchCache.getInstance().createTextCache(RuntimeEnvironment.getApplication())
                .putBooleanAndCommit("IsFirstLaunch", false);
        android.app.Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Context app = RuntimeEnvironment.getApplication();
        com.cyroza.ecmall.push.utils.EasySp sp = com.cyroza.ecmall.push.utils.EasySp.getInstance(app);
        assertTrue(StartHost.soon(() -> "Y".equals(sp.getString("push_is_register_success", ""))));
        assertEquals("2", sp.getString("gpushType", ""));
        assertTrue(app.getSharedPreferences("hms_push", Context.MODE_PRIVATE).getBoolean("receiveNotifyMsg", false));
        android.app.Activity page = StartHost.walk(home, java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/test/resources/walks/frame-push-notice.walk")));
        // the walk's notice step fails where the bar shows no notice; opened, the notice is taken off the bar
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertTrue(page.getClass().getName(), page.getClass().getName().endsWith("BaseWapActivity"));
        assertEquals("https://store.example/notice/new.html", page.getIntent().getStringExtra("wap_url"));

        // an empty pass-through message of the Oppo channel's service is not passed on (a full one: WapPageTest)
        shadowOf((android.app.Application) app).clearBroadcastIntents();
        Robolectric.buildService(com.cyroza.ecmall.push.oppo.OppoPushMessageService.class,
                new Intent().putExtra("content", "")).create().startCommand(0, 1);
        assertTrue(shadowOf((android.app.Application) app).getBroadcastIntents().isEmpty());
    }
}
