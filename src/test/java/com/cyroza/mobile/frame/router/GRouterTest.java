package com.cyroza.mobile.frame.router;

import android.app.Application;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.login.ui.view.activity.LoginActivity;
import cn.cyroza.staff.home.ui.GomeStaffHomeActivity;
import com.cyroza.ecmall.zhibobus.liveroom.app.ZhiboManagerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router resolves the paths the app navigates to from the annotations of its own classes. */
@RunWith(RobolectricTestRunner.class)
public class GRouterTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    @Test
    public void resolvesDeclaredPathsAndNothingElse() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the application's start opened
        }

        // a page path, from a non-activity context: a new task, with the postcard's extras
        GRouter.getInstance().build("/SLogin/LoginActivity").withString("from", "test").navigation(app);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("test", login.getStringExtra("from"));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the page's link name (IActivity.html) opens the same page
        GRouter.getInstance().navigation(app, "/slogin.html");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Router, the other name, goes through the same table
        assertTrue(Router.getInstance().hasRoute("/home/GomeStaffHomeActivity"));
        Router.getInstance().navigation(app, "/home/GomeStaffHomeActivity");
        assertEquals(GomeStaffHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the live module's service: one instance, handed the caller's context
        Object service = GRouter.getInstance().navigationService(app, "zhibo/manager");
        assertTrue(service instanceof ZhiboManagerService);
        assertSame(service, GRouter.getInstance().navigationService("zhibo/manager"));
        assertSame(app, ((ZhiboManagerService) service).getContext());

        // unknown paths: nothing opens, no service
        assertFalse(Router.getInstance().hasRoute("/no/SuchActivity"));
        GRouter.getInstance().navigation(app, "/no/SuchActivity");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(GRouter.getInstance().navigationService(app, "no/such"));
    }
}
