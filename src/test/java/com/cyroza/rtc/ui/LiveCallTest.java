package com.cyroza.rtc.ui;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call between two accounts, against the stand-in meeting and IM servers. */
@RunWith(RobolectricTestRunner.class)
public class LiveCallTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * staff02 calls staff01 (nothing in the build starts a call, so staff02's device is the test):
     * the meeting server's invite reaches staff01's app as an IM pass-through message, and the call
     * screen opens with 接听 and 挂断.
     */
    @Test
    public void aCallInvitationOpensTheCallScreen() throws Exception {
        StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        assertTrue(StartHost.soon(() -> StartHost.server.part(server.ImPaths.class).im().isOnline(100001)));
        HttpURLConnection c = (HttpURLConnection) new URL(StartHost.server.baseUrl() + "meeting-control/room/enterAndInvite.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"callType\":1,\"groupType\":1,\"groupId\":\"100001_100002\",\"caller\":{\"uid\":100002,\"userName\":\"李四\"},"
                + "\"calleds\":[{\"uid\":100001}]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(StartHost.soon(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity call = StartHost.open(shadowOf(app).getNextStartedActivity());
        assertTrue(call instanceof SingleCallActivity);
        List<String> texts = new ArrayList<>();
        for (View v : StartHost.views(call.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        assertTrue(texts.containsAll(List.of("接听", "挂断")));
    }
}
