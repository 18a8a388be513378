package cn.cyroza.staff;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.cyroza.staff.buss.login.ui.view.activity.ActiveActivity;
import cn.cyroza.staff.buss.login.ui.view.activity.IdentifyVerificationActivity;
import cn.cyroza.staff.buss.login.ui.view.activity.LinkGomeActivity;
import cn.cyroza.staff.buss.login.ui.view.activity.LoginActivity;
import cn.cyroza.staff.buss.login.ui.view.activity.SetPasswordActivity;
import cn.cyroza.staff.home.ui.GomeStaffHomeActivity;

import static cn.cyroza.staff.MineTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account's password and session, from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * The login's refusals: an unknown account, the picture code asked for, a locked account. The forgotten password: an empty or unknown account and a wrong code get their messages, two different
     * new passwords are refused, and the one set logs in while the old one no longer does, and the session that the app held is ended. Then
     * the settings change it again (a wrong old one refused; old, new, new), which ends the session there: the changed one
     * logs in. Then logging out from the settings ends the session on the server: the next start
     * goes to the login screen. There a new account is activated and, after its login, linked to
     * a customer account. An account holding several posts is asked for the one it works in.
     */
    @Test
    public void forgottenAndChangedPasswordAndLogout() throws Exception {
        // steps that open a screen go through go, those that keep to it through stay; the checks
        // wait for the server's answers. Over staff01's session, the login screen as a web page opens it: an
        // unknown account is refused, and five wrong passwords in a row lock staff01 (its right one refused) until the reset
        Activity screen = StartHost.go(StartHost.login(StartHost.launch(), "staff01", "Staff#2024"), List.of("open /SLogin/LoginActivity"));
        screen = StartHost.login(screen, "nobody01", "Staff#2024");
        assertEquals("账号不存在", StartHost.toastText());
        for (int i = 0; i < 4; i++) {
            screen = StartHost.login(screen, "staff01", "Wrong#2024");
        }
        // from the fourth wrong one in a row the picture's code is asked for (captcha.testCode 4821)
        assertEquals("请输入图形验证码", StartHost.toastText());
        screen = StartHost.stay(screen, List.of("type et_verification 4821"));
        for (int i = 0; i < 3; i++) {
            screen = StartHost.login(screen, "staff01", i < 2 ? "Wrong#2024" : "Staff#2024");
        }
        assertTrue(screen instanceof LoginActivity);
        screen = StartHost.stay(StartHost.go(StartHost.stay(screen, List.of("tap 是", "tap 是")), List.of("tap 忘记密码?")), List.of("tap 确定"));
        assertTrue(toast("请输入账号"));
        StartHost.stay(screen, List.of("type et_form_first nobody01", "tap 确定"));
        assertTrue(toast("账号不存在"));

        screen = StartHost.go(StartHost.stay(screen, List.of("type et_form_first staff01")), List.of("tap 确定"));
        assertTrue(screen instanceof IdentifyVerificationActivity);
        screen = StartHost.walk(screen, List.of("tap 获取验证码"));
        StartHost.stay(screen, List.of("type et_form_first 111111", "tap 确定"));
        assertTrue(toast("验证码错误"));

        screen = StartHost.go(StartHost.stay(screen, List.of("type et_form_first 246810")), List.of("tap 确定"));
        assertTrue(screen instanceof SetPasswordActivity);
        StartHost.stay(screen, List.of("type et_form_second New#2025", "type et_form_third New#2026", "tap 确定"));
        assertTrue(toast("两次输入的密码不一致"));
        screen = StartHost.walk(StartHost.stay(screen, List.of("type et_form_third New#2025")), List.of("tap 确定"));
        assertTrue(screen instanceof LoginActivity);
        // the reset ended the app's session: the next start goes to login
        screen = StartHost.launch();
        assertTrue(screen instanceof LoginActivity);

        screen = StartHost.login(screen, "staff01", "Staff#2024");
        assertEquals("账号或密码错误", StartHost.toastText());
        screen = StartHost.login(screen, "staff01", "New#2025");
        assertTrue(screen instanceof GomeStaffHomeActivity);

        screen = StartHost.stay(StartHost.go(screen, List.of("open /SAccount/SettingActivity", "tap 修改密码")),
                List.of("type et_form_first Staff#2024", "type et_form_second Shop#2027", "type et_form_third Shop#2027", "tap 确定"));
        assertTrue(toast("原密码错误"));
        screen = StartHost.stay(screen, List.of("type et_form_first New#2025"));
        screen = StartHost.walk(screen, List.of("tap 确定"));
        assertTrue(screen instanceof LoginActivity);
        screen = StartHost.login(screen, "staff01", "Shop#2027");
        assertTrue(screen instanceof GomeStaffHomeActivity);

        // the settings' 问题反馈 dialog, set not cancelable, stays on back until its 确定
        screen = StartHost.stay(StartHost.go(screen, List.of("open /SAccount/SettingActivity")), List.of("tap 问题反馈", "back"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen = StartHost.walk(StartHost.stay(screen, List.of("tap 确定", "tap btn_ac_logout")), List.of("tap 退出"));
        assertTrue(screen instanceof LoginActivity);
        screen = StartHost.launch();
        assertTrue(screen instanceof LoginActivity);

        // a new account: leaving its field asks to activate it; the code and a password activate
        // it, and its login asks for the link to a customer account, once, then goes home
        screen = StartHost.go(StartHost.walk(screen, List.of("type et_user_name staff03", "type et_password Wang#2025")),
                List.of("tap 去激活"));
        assertTrue(screen instanceof ActiveActivity);
        screen = StartHost.stay(screen, List.of("tap 获取验证码", "type et_form_first 246810",
                "type et_form_second Wang#2025", "type et_form_third Wang#2025"));
        screen = StartHost.walk(screen, List.of("tap 确定"));
        assertTrue(screen instanceof LoginActivity);
        screen = StartHost.login(screen, "staff03", "Wang#2025");
        assertTrue(screen instanceof LinkGomeActivity);
        StartHost.stay(screen, List.of("type et_form_first 13900003333", "tap 获取验证码", "type et_form_second 111111", "tap 确定"));
        assertTrue(toast("验证码错误"));
        screen = StartHost.walk(StartHost.stay(screen, List.of("type et_form_second 246810")), List.of("tap 确定"));
        assertTrue(screen instanceof GomeStaffHomeActivity);

        // an account holding several posts chooses one after its login: the post choice's Flutter page, then home
        StartHost.server.account("staff01").put("posts", "S001|导购员|5,S002|店长|3");
        screen = StartHost.login(StartHost.go(screen, List.of("open /SLogin/LoginActivity")), "staff01", "Shop#2027");
        assertTrue(MineTest.shows(screen, "flutter://choosePositionPage"));
        assertTrue(StartHost.walk(screen, List.of("back")) instanceof GomeStaffHomeActivity);
    }
}
