/*
 * Runs the login screen as a pager of login fragments. The page count and order depend on the
 * quick-login switch: with it on, the pages are account, fast, device-phone and one-key login
 * (indices 0–3); with it off, the fast page is dropped and the rest shift down (0–2). On creation
 * it picks a starting page from the stored last login type and the LoginManager flags. Each page
 * change moves the logo, shows or hides the third-party entries and tips, and asks a one-key page
 * to check its preconditions. A successful login ends in finishResult, which returns result code 1
 * with the loginSuccess action and the caller's className.
 */
package com.cyroza.ecmall.business.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.login.bean.ThirdLogin;
import com.cyroza.ecmall.business.login.oneKeyLogin.CheckOneKeyLoginValidationWorker;
import com.cyroza.ecmall.business.login.oneKeyLogin.impl.ActivityOneKeyLoginNavigator;
import com.cyroza.ecmall.business.login.task.LoginIconTask;
import com.cyroza.ecmall.business.login.ui.fragment.DevicePhoneFragment;
import com.cyroza.ecmall.business.login.ui.fragment.FastLoginFragment;
import com.cyroza.ecmall.business.login.ui.fragment.LoginFragment;
import com.cyroza.ecmall.business.login.ui.fragment.OneKeyLoginFragment;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.view.LoginThridView;
import com.cyroza.ecmall.business.login.view.LoginTipDialog;
import com.cyroza.ecmall.business.login.view.LoginViewPager;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.util.KeyboardUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.Tencent;

public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {

    private static final String ONE_KEY_LOGIN_TAG = "LoginBaseActivity";
    private LoginViewPager viewPager;
    private LinearLayout llcloseBtn;
    private LoginThridView loginThridView;
    /**
     * Cached from LoginManager in initView. The start-page choice in initPageType and
     * lastLoginType depends on it.
     */
    private boolean isOpenDeviceLogin = false;
    private FragmentAdapter fragmentPagerAdapter;
    private ImageView loginIconIv;
    /**
     * Set only when a binding listener exists. It stays here so onActivityResult for request 1001
     * can apply it or mark it failed.
     */
    private LoginResult mResult;
    private TextView tvGomeAccountLoginTips;

    public static final String LOGIN_TYPE_KEY = "loginType";
    public static final String LOGIN_NICK_KEY = "loginNick";
    public static final String LOGIN_MOBILE_KEY = "loginMobile";
    public static final String LOGIN_ACTION = "loginSuccess";
    /**
     * Page indices compared in onPageSelected; which fragment each index holds depends on the
     * quick-login mode.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    /**
     * Builds pages lazily by position and records each fragment it hands out in mFragments, so the
     * activity can reach live fragments by index.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private Fragment[] mFragments;

        private FragmentAdapter() {
            super(getSupportFragmentManager());
            if (isQuickLogin()) {
                // The array length must match getCount, because instantiateItem writes at the page
                // position.
                mFragments = new Fragment[4];
            } else {
                mFragments = new Fragment[3];
            }
        }

        @Override
        public int getCount() {
            if (isQuickLogin()) {
                return 4;
            } else {
                return 3;
            }
        }

        @Override
        public Fragment getItem(int i) {
            // Stays null for a position outside the current mode's range.
            Fragment fragment = null;
            if (isQuickLogin()) {
                switch (i) {
                    case 0:
                        fragment = Fragment.instantiate(LoginActivity.this,
                                LoginFragment.class.getName(), null);
                        break;
                    case 1:
                        fragment = Fragment.instantiate(LoginActivity.this,
                                FastLoginFragment.class.getName(), null);
                        break;
                    case 2:
                        fragment = Fragment.instantiate(LoginActivity.this,
                                DevicePhoneFragment.class.getName(), null);
                        break;
                    case 3:
                        fragment = Fragment.instantiate(LoginActivity.this,
                                OneKeyLoginFragment.class.getName(), null);
                        break;

                }
            } else {
                switch (i) {
                    case 0:
                        fragment = Fragment.instantiate(LoginActivity.this,
                                LoginFragment.class.getName(), null);
                        break;
                    case 1:
                        fragment = Fragment.instantiate(LoginActivity.this,
                                DevicePhoneFragment.class.getName(), null);
                        break;
                    case 2:
                        fragment = Fragment.instantiate(LoginActivity.this,
                                OneKeyLoginFragment.class.getName(), null);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass either reuses a fragment the FragmentManager already holds or creates
            // one through getItem. Storing the returned one keeps mFragments pointing at the
            // fragment actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments[position] = fragment;
            return fragment;
        }

        /**
         * A slot stays null until the pager instantiates that position.
         */
        public Fragment[] getmFragments() {
            return mFragments;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the app is updating, the activity closes at once and skips all view setup.
        if (AppState.isUpdating) {
            finish();
            return;
        }
        // Runs before initViewPager reads LOGIN_TYPE_KEY through PreferenceUtils.
        PreferenceUtils.getPreferences(this);
        setContentView(R.layout.mygome_login_activity);
        // Must be read before initView, because initViewPager uses it to choose the start page
        // when no login type is stored.
        needHandleOneKeyLoginPage = getIntent().getBooleanExtra("needHandleOneKeyLogin", false);
        LogUtils.logInfo(ONE_KEY_LOGIN_TAG, "needHandleOneKeyLoginPage is " + needHandleOneKeyLoginPage);
        initView();
        initLoginIcon();
    }

    private void initView() {
        // Read before initViewPager, whose start-page choice depends on it.
        isOpenDeviceLogin = LoginManager.getInstance().isPhoneLoginEnabled();
        llcloseBtn = (LinearLayout) findViewById(R.id.common_title_btn_back_layout);
        llcloseBtn.setOnClickListener(this);

        loginThridView = (LoginThridView) findViewById(R.id.loginthridView);
        loginIconIv = (ImageView) findViewById(R.id.login_icon_iv);
        tvGomeAccountLoginTips = (TextView) findViewById(R.id.tv_gome_account_login_tips);
        LoginViewUtils.refreshLoginTips(tvGomeAccountLoginTips);
        initViewPager();
    }

    /**
     * Maps a stored login type to a page index while allowing for the shift in quick mode. Type
     * 208 with device login on goes to page 2 in quick mode and page 1 otherwise. In quick mode,
     * 102 and 103 go to page 1 and 201 goes to page 0. Type 210 starts the one-key check when the
     * intent asked for it. Any other type, including 102, 103 and 201 outside quick mode, lands on
     * page 2 in quick mode or page 1 otherwise.
     */
    private void lastLoginType(int type) {//统一处理最后一次选择的登录类型
        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "lastLoginType is " + type);
        if (type == 208) {
            if (isOpenDeviceLogin) {
                if (isQuickLogin()) {
                    viewPager.setCurrentItem(2);
                } else {
                    viewPager.setCurrentItem(1);
                }
            } else {
                viewPager.setCurrentItem(0);
            }

        } else if ((type == 103
                || type == 102
                || type == 201)
                && isQuickLogin()) {
            if (type == 201) {

                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        } else if (type == 101) {
            viewPager.setCurrentItem(0);
        } else if (type == 210) {
            if (needHandleOneKeyLoginPage) {
                handleOneKeyLoginPage(false);
            } else {
                viewPager.setCurrentItem(1);
            }
        } else {
            if (isQuickLogin()) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Offline, the bundled logo is set first. The cached icon is then shown, and the task's
     * updateImgIcon callback can replace it from a fetched URL.
     */
    private void initLoginIcon() {
        if(!NetworkUtils.isNetworkAvailable(LoginActivity.this)){
            loginIconIv.setImageResource(R.drawable.icon_login_logo);
        }
        LoginViewUtils.showCachedLoginIcon(LoginActivity.this, loginIconIv);
        new LoginIconTask(this, false) {
            @Override
            public void updateImgIcon(String imgUrl) {
                LoginViewUtils.showLoginIcon(LoginActivity.this, imgUrl, loginIconIv);
            }
        }.exec();
    }

    private void initViewPager() {
        viewPager = (LoginViewPager) findViewById(R.id.my_gome_viewpager);
        fragmentPagerAdapter = new FragmentAdapter();
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "viewPager onPageSelected i = " + i);
                //本机号码登录页下移登录Icon并隐藏第三方登录入口，其他页面显示
                if (isQuickLogin() && i == THIRD || !isQuickLogin() && i == SECOND) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loginIconIv.getLayoutParams();
                    lp.setMargins(0, (int) getResources().getDimension(R.dimen.margin_96), 0, 0);
                    loginIconIv.setLayoutParams(lp);
                    loginThridView.setVisibility(View.GONE);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loginIconIv.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    loginIconIv.setLayoutParams(lp);
                    loginThridView.setVisibility(View.VISIBLE);
                }

                //第三页不显示流程提示语
                if (i == THIRD) {
                    tvGomeAccountLoginTips.setVisibility(View.GONE);
                } else {
                    LoginViewUtils.refreshLoginTips((View) tvGomeAccountLoginTips);
                }

                // A slot not yet instantiated is null, and instanceof is false for null, so the
                // check is skipped then.
                Fragment[] fragments = fragmentPagerAdapter.getmFragments();
                if (fragments[i] instanceof OneKeyLoginFragment) {
                    //进入一键登录页面时补充一键登录前置条件检查
                    ((OneKeyLoginFragment) fragments[i]).handleMobilePreInfo();
                }

            }
        });
        // A limit equal to the page count keeps every page alive. That fills mFragments for
        // obtainVerification, setFastLoginPhoneCode and the one-key check.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());

        // Zero means no stored type. The order of choices is: nothing stored goes to
        // handleViewPagerInitPage; all four flags on goes to lastLoginType; 201 or 101 with flag B
        // gives page 0; 102 or 103 with flag D gives page 1; flag A off gives page 0 if B is set,
        // else page 1; otherwise lastLoginType decides.
        int loginType = PreferenceUtils.getInt(LOGIN_TYPE_KEY, 0);
        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "loginType is : " + loginType);
        if (loginType == 0) {
            handleViewPagerInitPage(needHandleOneKeyLoginPage);
        } else if (LoginManager.getInstance().isLoginFlagB()
                && LoginManager.getInstance().isLoginFlagD()
                && LoginManager.getInstance().isLoginFlagC()
                && LoginManager.getInstance().isLoginFlagA()) {
            lastLoginType(loginType);
        } else if ((loginType == 201 ||
                loginType == 101) && LoginManager.getInstance().isLoginFlagB()) {
            viewPager.setCurrentItem(0);
        } else if ((loginType == 103 ||
                loginType == 102) && LoginManager.getInstance().isLoginFlagD()) {
            viewPager.setCurrentItem(1);
        } else if (!LoginManager.getInstance().isLoginFlagA()) {
            if (LoginManager.getInstance().isLoginFlagB()) {
                viewPager.setCurrentItem(0);
            } else if (LoginManager.getInstance().isLoginFlagD()) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(1);
            }
        } else {
            lastLoginType(loginType);
        }
    }

    /**
     * When chargeOneKeyLogin is true, it starts the one-key check instead of selecting a page.
     * Otherwise flag D wins with page 1, then flag B with page 0, then initPageType.
     */
    private void handleViewPagerInitPage(boolean chargeOneKeyLogin) {

        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "handleViewPagerInitPage chargeOneKeyLogin is:" + chargeOneKeyLogin);

        if (chargeOneKeyLogin) {
            handleOneKeyLoginPage(false);
        } else {
            if(LoginManager.getInstance().isLoginFlagD()){
                viewPager.setCurrentItem(1);
            } else if (LoginManager.getInstance().isLoginFlagB()){
                viewPager.setCurrentItem(0);
            } else {
                initPageType();
            }
        }

    }

    /**
     * Set from the intent extra in onCreate. When true, both an empty stored type and type 210
     * start the one-key check.
     */
    private boolean needHandleOneKeyLoginPage = false;

    /**
     * Stores justShowToast first, because handleFailedCheckOneKeyLoginResult reads it later. Then
     * it sets appId on the worker if one exists and starts the one-key login with a navigator
     * wrapping this activity and the manager.
     */
    public void handleOneKeyLoginPage(boolean justShowToast){
        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "handleOneKeyLoginPage called justShowToast is " + justShowToast);
        this.justShowToast = justShowToast;
        CheckOneKeyLoginValidationWorker worker = LoginManager.getInstance().getOneKeyLoginWorker();
        if (worker != null) {
            worker.appId = "register";
        }
        LoginManager.getInstance().doOneKeyLogin(new ActivityOneKeyLoginNavigator(this, LoginManager.getInstance()),
                true);
    }

    private boolean justShowToast = false;

    /**
     * With justShowToast true, the user stays on the current page and only sees a toast. Otherwise
     * the pager returns to the normal start page.
     */
    public void handleFailedCheckOneKeyLoginResult() {
        if (justShowToast) { //不弹Dialog
            hideSoft();
            if (!isFinishing()) { //finishing不弹toast
                // Toast failures are caught and printed so they do not end the login screen.
                try {
                    ToastUtils.showText("请使用其他登录方式");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            switchToOriginLoginPage();


        }
    }

    /**
     * The one-key page is the last index: 3 in quick mode, 2 otherwise. Third-party entries are
     * hidden there.
     */
    public void showOneKeyLoginPage() {
        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "showOneKeyLoginPage");
        hideSoft();
        if (isQuickLogin()) {
            viewPager.setCurrentItem(3);
        } else {
            viewPager.setCurrentItem(2);
        }
        loginThridView.setVisibility(View.GONE);
    }

    /**
     * Skipped while finishing, so no dialog attaches to a closing window. Confirming returns to
     * the normal login page.
     */
    public void showTipOneKeyLoginFailedDialog(String tip) {
        if (!isFinishing()) {
            final LoginTipDialog dialog = new LoginTipDialog(this, tip);
            dialog.setConfirmListener(new LoginTipDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    switchToOriginLoginPage();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fallback when neither flag D nor flag B is set. It chooses the device-phone page if enabled
     * (2 in quick mode, 1 otherwise), else page 1 in quick mode, else page 0.
     */
    private void initPageType() {
        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "initPageType");
        if (isOpenDeviceLogin && isQuickLogin()) {
            viewPager.setCurrentItem(2);
        } else if (!isQuickLogin() && isOpenDeviceLogin) {
            viewPager.setCurrentItem(1);
        } else if (isQuickLogin() && !isOpenDeviceLogin) {
            viewPager.setCurrentItem(1);

        } else {
            viewPager.setCurrentItem(0);
        }
    }

    public static final int LOGIN_FORGET_PASSWORD_ACTIVITY = 100;
    public static final int MEMBER_RESET_PASSWORD_ACTIVITY = 101;
    public static final int RESET_PASSWORD_SUCCESS = 2;

    private int MY_READ_PHONE_STATE = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Closing from the title button hides the keyboard, finishes without the exit animation
        // that finishWithAnim adds, and notifies LoginManager.
        if (view.getId() == R.id.common_title_btn_back_layout) {
            hideSoft();
            finish();
            LoginManager.getInstance().notifyLoginPageClose(this);
        }
        // Runs for every click, not only for the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dismisses the manager's loading dialog and reloads the third-party entries, showing them
     * only once loading completes. It then picks the start page with false, so the one-key check
     * is not started again.
     */
    public void switchToOriginLoginPage() {
        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "switchToOriginLoginPage");
        LoginManager.getInstance().dismissLoadingDialog();
        loginThridView.reLoadThirdLayout(new LoginThridView.loadCompleteCallback() {
            @Override
            public void onLoadComplete() {
                loginThridView.setVisibility(View.VISIBLE);
            }
        });
        handleViewPagerInitPage(false);
    }

    /**
     * 转到快捷登录页面
     */
    public void loginFastLogin(String phoneCode) {
        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "loginFastLogin");
        if (isQuickLogin()) {
            viewPager.setCurrentItem(1);
            setFastLoginPhoneCode(phoneCode);
        }
    }

    /**
     * 影藏键盘
     */
    private void hideSoft() {
        try {
            KeyboardUtils.hideSoftInput(LoginActivity.this, getCurrentFocus());
        } catch (Exception e) {
        }
    }

    /**
     * Reads the global value on every call and compares it to "Y" ignoring case, so a null value
     * counts as off.
     */
    public boolean isQuickLogin() {
        return "Y".equalsIgnoreCase(GlobalApplication_.isQuickLogin);
    }

    /**
     * With a binding listener, a non-null result is held in mResult, binding is requested and the
     * screen stays open; onActivityResult for request 1001 applies it later. Without a listener, a
     * non-null result updates login state, and the screen closes with success even when the result
     * is null.
     */
    public void dispatchLoginResult(LoginResult result) {
        if (LoginManager.getInstance().hasBangBangListener()) {
            if (result != null) {
                this.mResult = result;
                LoginManager.getInstance().notifyBangBangBinding(this);
            }
        } else {
            if (result != null) {
                LoginManager.getInstance().updateLoginState(result, null, AppState.getInstance().cache);
            }
            finishResult();
        }
    }

    public void dispatchLoginResultWX() {
        finishResult();
    }

    /**
     * Echoes the caller's className extra back with LOGIN_ACTION and result code 1; a missing
     * extra is passed on as null.
     */
    private void finishResult() {
        LogUtils.logWarn(ONE_KEY_LOGIN_TAG, "finishResult called");
        String className = getIntent().getStringExtra("className");
        Intent obj = new Intent();
        obj.putExtra("className", className);

        obj.setAction(LOGIN_ACTION);
        setResult(1, obj);
        finishWithAnim();
    }

    public void changeTabViewPager(int index) {//页面交换到此
        viewPager.setCurrentItem(index);
    }

    /**
     * super.finish still reaches LoginBaseActivity.finish, which removes this screen from the
     * stack. The transition override must come after finish to apply to this exit.
     */
    public void finishWithAnim() { //统一finish，增加动画
        super.finish();
        overridePendingTransition(R.anim.login_no_anim,
                R.anim.from_bottom_out_only);
        LoginManager.getInstance().notifyLoginPageClose(this);
    }

    @Override
    public void onBackPressed(){
        finishWithAnim();
    }

    /**
     * Page 0 is LoginFragment in both modes. If that slot is not filled yet, a new detached
     * LoginFragment is created and asked instead.
     */
    public void obtainVerification() {//登录注册Fragment根据位置编号
        Fragment fragment0 = null;
        Fragment[] fragments = fragmentPagerAdapter.getmFragments();
        if (fragments != null && fragments.length > 0) {
            fragment0 = fragments[0];
        }
        if (fragment0 != null) {
            ((LoginFragment) fragment0).obtainVerification();
        } else {
            fragment0 = newInstance(LoginFragment.class, null);
            ((LoginFragment) fragment0).obtainVerification();
        }
    }

    /**
     * Page 1 holds FastLoginFragment only in quick mode; loginFastLogin calls this only in that
     * mode.
     */
    public void setFastLoginPhoneCode(String phoneCode) {//快捷登录的Fragment
        Fragment fastFragment = null;
        Fragment[] fragments = fragmentPagerAdapter.getmFragments();
        if (fragments != null && fragments.length > 1) {
            fastFragment = fragments[1];
        }
        if (fastFragment != null) {
            ((FastLoginFragment) fastFragment).setFastLoginPhoneCode(phoneCode);
        }
    }

    /**
     * Builds the fragment through its no-argument constructor. On failure the exception is printed
     * and null is returned; arguments are attached only when given.
     */
    public static <T extends Fragment> Fragment newInstance(Class<T> clazz, Bundle args) {
        Fragment fragment = null;
        try {
            fragment = clazz.newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        // Every key press, whatever the key, sets result 404. A later finishResult replaces it
        // with 1.
        setResult(404);
        return super.onKeyDown(i, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for these two request codes go to the Tencent SDK with the third-party view's QQ
        // listener, whether or not page 0 exists.
        if (requestCode == 11101 || requestCode == 10102) { //QQ登录
            Fragment fragment0 = null;
            Fragment[] fragments = fragmentPagerAdapter.getmFragments();
            if (fragments != null && fragments.length > 0) {
                fragment0 = fragments[0];
            }
            if (fragment0 != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, loginThridView.qqLoginListener);
            } else {
                fragment0 = newInstance(LoginFragment.class, null);
                Tencent.onActivityResultData(requestCode, resultCode, data, loginThridView.qqLoginListener);
            }
        } else if (requestCode == 1001 && resultCode == 102) {
            if (mResult != null) {
                LoginManager.getInstance().updateLoginState(mResult, null, AppState.getInstance().cache);
            }
            finishResult();
        } else if (requestCode == 1001 && resultCode == -102) {
            if (mResult != null) {
                mResult.isSuccess = false;
                LoginManager.getInstance().updateLoginState(mResult, null, AppState.getInstance().cache);
            }
            finishWithAnim();
        } else {
            // All other results are forwarded to the third-party view.
            loginThridView.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * 调用该方法来进行第三方登录的成功调用
     * @param loginCode
     */
   public void lastTologinThrid(String loginCode,String loginName) {
       // Builds a ThirdLogin from the given code and name and passes it to the third-party view.
       ThirdLogin mthridLogin =  new ThirdLogin();
       mthridLogin.loginCode = loginCode;
       mthridLogin.loginName = loginName;
        loginThridView.clickThirdView(mthridLogin);
    }

    @Override
    protected void setCutoutScreen(boolean enable) {
        // Ignores the argument and always enables cutout handling for this screen.
        super.setCutoutScreen(true);
    }

    @Override
    protected void setStatusBar() {
        // Gives this screen a transparent status bar with dark icons.
        com.cyroza.ecmall.cutout.immersionbar.ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the manager's loading dialog on destroy as well as in switchToOriginLoginPage.
        LoginManager.getInstance().dismissLoadingDialog();
    }

}
