/*
 * Checks the login state kept by the UserSessionManager singleton, with the server started once
 * for the class. A login saved with saveLogin is written to the cache, and saveLoginAndPersist
 * with false leaves the cached user unchanged. logout clears the cookie and the login flag, and it
 * starts the login screen. The main looper is idled after each step so that posted work finishes
 * before the cache is read.
 */
package cn.cyroza.staff.buss.base.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.base.cache.StaffUserCache;
import cn.cyroza.staff.buss.base.common.GomeStaffUser;
import cn.cyroza.staff.buss.login.bean.LoginResponse;
import cn.cyroza.staff.buss.login.ui.view.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login state: saved to the cache, kept in memory only when asked, cleared by logout. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionManagerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    @Test
    public void loginIsPersistedAndLogoutClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        UserSessionManager session = UserSessionManager.getInstance();
        assertFalse(session.loggedIn);

        LoginResponse login = new LoginResponse();
        login.setEmployeeId("E100");
        login.setUserName("staff one");
        login.setFranchiseeFlag("Y");
        login.setPositionLevel(null);
        session.saveLogin(login);
        assertTrue(session.loggedIn);
        shadowOf(Looper.getMainLooper()).idle();

        // saved: a later start reads the same user and counts it logged in
        GomeStaffUser saved = StaffUserCache.getInstance().loadUser();
        assertEquals("E100", saved.employeeId);
        assertEquals("staff one", saved.userName);
        // The string flag "Y" is read back as the boolean true.
        assertTrue(saved.franchiseeFlag);
        assertEquals(5, saved.positionLevel);

        // without persist, the cache keeps the last saved user
        LoginResponse other = new LoginResponse();
        other.setEmployeeId("E200");
        session.saveLoginAndPersist(other, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E100", StaffUserCache.getInstance().loadUser().employeeId);

        // Empties the queue of started activities so that the next intent read comes from the
        // logout.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what came before the logout
        }
        // Seeds a cookie so that its clearing shows as an empty string.
        SbussCache.getInstance().putString("cookie", "SCN=abc");
        session.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session.loggedIn);
        assertEquals("", SbussCache.getInstance().getString("cookie"));
        // Reloading after the logout still gives no login and an empty employeeId, so the cache
        // itself was cleared, not only the memory.
        session.loadUserFromCache();
        assertFalse(session.loggedIn);
        assertEquals("", session.user.employeeId);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The intent was recorded on the application, outside an activity, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the ctx cookie that every request carries again after the logout names the app's version
        String cookies = com.cyroza.mobile.frame.ghttp.HeaderInfoHolder2.getInstance().getHeaderInfo().getCookieInfo();
        // The cookie string is the failure message; the version segment must be followed by "|".
        assertTrue(cookies, cookies.contains("ver-v" + cn.cyroza.staff.BuildConfig.VERSION_NAME + "|"));
    }
}
