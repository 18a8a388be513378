/*
 * Configures and fronts login. A Builder fills one singleton manager and checks the required
 * settings. Unless the app name marks a bang-bang host, it initializes the toast, preference,
 * cookie and HTTP modules. It then derives the app key and RSA key path from the environment and
 * registers the manager with LoginUtils. Login requests wrap the caller in a navigator and go
 * through doOneKeyLogin, which chooses the one-key flow or a fallback page from network, stored
 * login state and token flags. The worker's sign, appSecret and appId are shared state that
 * doOneKeyLogin and validateOneKeyLogin overwrite before each use.
 */
package com.cyroza.mobile.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.bean.CheckOneKeyLoginValidationResult;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.oneKeyLogin.CheckOneKeyLoginValidationWorker;
import com.cyroza.ecmall.business.login.oneKeyLogin.LoginWay;
import com.cyroza.ecmall.business.login.oneKeyLogin.bean.MobilePreInfoWrapper;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.LoginTokenCallback;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginNavigator;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginService;
import com.cyroza.ecmall.business.login.oneKeyLogin.impl.OneKeyLoginBindNavigator;
import com.cyroza.ecmall.business.login.oneKeyLogin.impl.OneKeyLoginHandle;
import com.cyroza.ecmall.business.login.ui.activity.OneKeyLoginActivity;
import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.business.login.util.LoginReportUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.ecmall.core.http.HttpHeaderProvider;
import com.cyroza.ecmall.core.http.interceptor.CookieInterceptor;
import com.cyroza.ecmall.core.http.interceptor.HeaderInterceptor;
import com.cyroza.ecmall.core.http.interceptor.ParamsInterceptor;
import com.cyroza.ecmall.core.task.DeviceInfoTask;
import com.cyroza.ecmall.core.task.response.DeviceInfoResponse;
import com.cyroza.ecmall.core.util.DeviceFingerHelper;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.WebRootPathBuilder;
import com.cyroza.ecmall.core.util.DeviceInfoUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.ecmall.frame.config.FrameConfig;
import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.ecmall.frame.http.internal.GHttpManager;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.ecmall.login.R;
import com.cyroza.ecmall.login.auth.AuthLoginManager;
import com.cyroza.mobile.frame.gsecret.GSecret;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.login.model.LoginSdkConfig;
import com.cyroza.mobile.login.model.ThirdPartyAppConfig;
import com.cyroza.mobile.login.model.ThirdPartyKeyConfig;
import com.cyroza.mobile.login.model.ThirdPartyLoginConfig;
import com.cyroza.mobile.login.model.ThirdPartyTokenConfig;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;

public class LoginManager implements LoginManagerInter {
    /**
     * Set by the LoginManager constructor, so it exists as soon as a Builder is created; each new
     * Builder replaces it.
     */
    private static LoginManager instance;

    public interface GlobalLogoutListener {
        void onLogout(Context context);
    }

    public interface LoginListener {
        void updateResponse(LoginResult loginResult);

        void updateHeader(String header);

        void updateCookie(Map<String, String> cookie);
    }

    public interface GomeAuthListener {
        void gomeAppNotInstalled(Context context);

        void authLoginNotSupported(Context context);
    }

    public interface LoginBangBangListener {
        void bangBangBinding(Context context);
    }

    public interface LoginPageCloseListener {
        void onLoginPageClose(Context context);
    }

    private OkHttpClient httpClient;
    private boolean showDefaultAuthIcon = true;//是否显示默认的认证图标
    private boolean debugMode;
    private Application application;
    private String appName;
    private String environment;
    private String urlScheme;
    private String signature;
    private GomeAuthListener gomeAuthListener;
    private LoginListener loginListener;
    private GlobalLogoutListener globalLogoutListener;

    private String appKey;//appid
    private String uuid;
    private LoginViewFactory imageDownLoadAdapter;
    private boolean phoneLoginEnabled = false;
    private boolean bangBangHost;
    private LoginBangBangListener bangBangLoginListener;
    private LoginPageCloseListener loginPageCloseListener;
    private LoginSdkConfig loginConfig;

    // 全局使用同一个 loading 弹框资源
    private static LoadingDialog2 loadingDialog;

    /**
     * These jump types select the branch in startLoginByJumpType; the startLogin overloads store
     * one of them in the OneKeyLoginHandle they build.
     */
    private final int jumpTypeActivity = 0;
    private final int jumpTypeActivityWithBundle = 1;
    private final int jumpTypeFragment = 2;
    private final int jumpTypeFragmentWithBundle = 3;
    private boolean enableSensorAnalysisLog = true;//默认打开神策数据上报
    /**
     * Created with new Handler() in the constructor, so it is bound to the looper of the thread
     * that builds the manager; dialog work and the delayed validation are posted here.
     */
    public static Handler mainHandler;

    /**
     * Set true whenever a login page is opened from startLoginByJumpType or startOneKeyLoginPage.
     */
    public volatile boolean loginInProgress = false;

    /**
     * 是否请求默认登录配置
     */
    private boolean requestDefaultLoginConfig = false;
    public static String oneKeyLoginDialogTag = "oneKeyLoginDialog";
    private CheckOneKeyLoginValidationWorker oneKeyLoginWorker;
    private OneKeyLoginService oneKeyLogin;
    public CheckOneKeyLoginValidationResult validationResult;

    /**
     * 是否加载完token
     */
    public static volatile boolean tokenLoaded = false;
    /**
     * When requestDefaultLoginConfig is set, isLoggedIn treats exactly "1" as logged in, and
     * doOneKeyLogin treats an empty value as no token yet, which leads to a no-cache retry.
     */
    public static volatile String authToken = "";

    /**
     * 预动登录的账号
     */
    public String preFillMobile = "";
    //未登录时需要预先准备一键登录
    public static boolean needPrepareOneKeyLogin;
    /**
     * Private, so instances come only from Builder; it publishes itself as the singleton before
     * any setting is applied, which lets Builder helpers call getInstance during build.
     */
    private LoginManager(Application application) {
        this.application = application;
        instance = this;
        mainHandler = new Handler();
        oneKeyLoginWorker = new CheckOneKeyLoginValidationWorker(application, this);
    }

    /**
     * Throws IllegalArgumentException until a Builder has been constructed; it does not wait for
     * build, so settings may still be incomplete when it returns.
     */
    public static LoginManager getInstance(){
        if (instance == null) {
            throw new IllegalArgumentException("LoginDataManager not init !!!");
        }
        return instance;
    }

    /**
     * Does nothing while AppState.isUpdating is set. Otherwise it wraps the context in a handle
     * with request code 5555 and the plain-activity jump type, then runs the non-forced one-key
     * check.
     */
    public void startLogin(Context context) {
        if (AppState.isUpdating) {
            return;
        }
        OneKeyLoginHandle handle = new OneKeyLoginHandle.OneKeyLoginHandleBuilder()
                .withContext(context)
                .withRequestCode(5555)
                .withJumpType(jumpTypeActivity)
                .withLoginManager(instance)
                .build();
        doOneKeyLogin(handle, false);
    }

    @Override
    public void startLogin(Context context, Bundle bundle, int code) {
        if (AppState.isUpdating) {
            return;
        }
        OneKeyLoginHandle handle = new OneKeyLoginHandle.OneKeyLoginHandleBuilder()
                .withContext(context)
                .withBundle(bundle)
                .withRequestCode(code)
                .withJumpType(jumpTypeActivityWithBundle)
                .withLoginManager(instance)
                .build();
        doOneKeyLogin(handle, false);
    }

    @Override
    public void startLogin(Fragment fragment, Bundle bundle, int code) {
        if (AppState.isUpdating) {
            return;
        }
        OneKeyLoginHandle handle = new OneKeyLoginHandle.OneKeyLoginHandleBuilder()
                .withContext(fragment.getActivity())
                .withFragment(fragment)
                .withBundle(bundle)
                .withRequestCode(code)
                .withJumpType(jumpTypeFragmentWithBundle)
                .withLoginManager(instance)
                .build();
        doOneKeyLogin(handle, false);
    }

    /**
     * An Activity context launches for result with code 5555; any other context, such as the
     * Application, cannot receive a result, so the page starts in a new task instead.
     */
    private void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 5555);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A null bundle adds no extras; the launch rules match startLoginActivity, but with the
     * caller's request code.
     */
    private void startLoginActivityWithBundle(Context context, Bundle bundle, int code) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, code);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Launches only while the fragment has a context, so a detached fragment opens nothing; the
     * result returns to the fragment with code 5555.
     */
    private void startLoginFragment(Fragment frg) {
        if (frg.getContext() != null) {
            Intent intent = new Intent(frg.getContext(), LoginActivity.class);
            frg.startActivityForResult(intent, 5555);
        }
    }

    private void startLoginFragmentWithBundle(Fragment frg, Bundle bundle, int code) {
        if (frg.getContext() != null) {
            Intent intent = new Intent(frg.getContext(), LoginActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            frg.startActivityForResult(intent, code);
        }
    }


    /**
     * Order: mark login as in progress, drop every pending callback on mainHandler (including the
     * delayed validation posted by prepareOneKeyLoginValidation), hide any loading dialog, and
     * cancel the worker, all before a page opens. An unknown jumpType opens nothing but still
     * performs this cleanup.
     */
    public void startLoginByJumpType(Context context, Fragment frg, Bundle bundle, int code, int jumpType) {
        loginInProgress = true;
        // Removal runs before dismissLoadingDialog posts its own runnable, so that dismiss
        // survives while any queued show request is dropped.
        mainHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        // 跳转登录页前取消一键登录校验
        oneKeyLoginWorker.cancel();
        switch (jumpType) {
            case jumpTypeActivity:
                if (context != null) {
                    startLoginActivity(context);
                }
                break;
            case jumpTypeActivityWithBundle:
                if (context != null) {
                    startLoginActivityWithBundle(context, bundle, code);
                }
                break;
            case jumpTypeFragment:
                if (frg != null) {
                    startLoginFragment(frg);
                }
                break;
            case jumpTypeFragmentWithBundle:
                if (frg != null) {
                    startLoginFragmentWithBundle(frg, bundle, code);
                }
                break;
        }
    }

    public Application getApplication() {
        return application;
    }


    /**
     * Posted rather than run inline so callers on any thread reach the dialog on mainHandler's
     * looper; an exception while dismissing is caught and printed.
     */
    public void dismissLoadingDialog() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the dialog from the Application context on mainHandler and stores it in the static
     * field, which is the instance dismissLoadingDialog later closes.
     */
    public void showLoadingDialog() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (application != null) {
                        loadingDialog = LoadingDialog2.showLoading(application, "", false, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With requestDefaultLoginConfig set, an authToken of exactly "1" counts as logged in; every
     * other case falls through to the stored loginType check.
     */
    public boolean isLoggedIn() {

        if (requestDefaultLoginConfig) {
            if (TextUtils.equals("1", authToken)) {
                return true;
            }
        }
        return checkLoginType();
    }

    /**
     * Loads preferences for the application, then returns true only when the stored loginType is
     * 210 or 0. Since 0 is also the default when nothing is stored, a fresh install yields true.
     * updateLoginState writes this key.
     */
    private boolean checkLoginType() {
        PreferenceUtils.getPreferences(application);
        int loginType = PreferenceUtils.getInt("loginType", 0);
        return loginType == 210 || loginType == 0;
    }

    public boolean isRequestDefaultLoginConfig() {
        return requestDefaultLoginConfig;
    }

    public CheckOneKeyLoginValidationWorker getOneKeyLoginWorker() {
        return oneKeyLoginWorker;
    }

    /**
     * With no network it shows a toast and stops. If not logged in and not forced, it retries
     * validation without cache when default config is requested and no authToken exists, and
     * otherwise sends the navigator to fallback login. If logged in or forced, it starts one-key
     * login right away when tokenLoaded is true. Otherwise it requests the device fingerprint when
     * no AppState.lastError exists and retries validation.
     */
    public void doOneKeyLogin(OneKeyLoginNavigator navigator, boolean forceOneKeyLogin) {
        // 检查网络是否正常
        if (!NetworkUtils.isNetworkConnected(application)) {
            ToastUtils.showText(
                    application.getResources().getString(R.string.login_non_network));
            return;
        }
        OneKeyLoginService oneKeyLoginService = getOneKeyLoginHelper();
        // sign is shared worker state: forced calls pin it to the ONEKEYLOGIN value, and others
        // take the worker's current login way.
        if (forceOneKeyLogin) {
            oneKeyLoginWorker.sign = LoginWay.ONEKEYLOGIN.getValue();
        } else {
            oneKeyLoginWorker.sign = oneKeyLoginWorker.getLoginWay();
        }
        // isLoggedIn is checked first, so a stored loginType of 0 or 210 sends even non-forced
        // calls to the token branch below.
        if (!isLoggedIn() && !forceOneKeyLogin) {
            oneKeyLoginWorker.appSecret = "3";
            if (requestDefaultLoginConfig && TextUtils.isEmpty(LoginManager.authToken)) {
                oneKeyLoginWorker.retryCheck(navigator, false, oneKeyLoginService);
            } else {
                // A null navigator means no fallback page is opened and the call ends silently.
                if (navigator != null) {
                    navigator.goToFallbackLogin();
                }
            }
        } else {
            if (LoginManager.tokenLoaded) {
                oneKeyLoginWorker.appSecret = "0";
                oneKeyLoginWorker.startOneKeyLogin(navigator, oneKeyLoginService);
            } else {
                if (TextUtils.isEmpty(AppState.lastError)) {
                    // The fingerprint callback only logs, and it also reports a failure; the retry
                    // below goes ahead without waiting for it.
                    DeviceFingerHelper.getDeviceFingerWithCallback(true, new DeviceFingerHelper.DXRiskLoadTokenCallback() {
                        @Override
                        public void onLoadTokenSuccess() {
                            LogUtils.logDebug("LoginDataManager", ">>>>>>>>>>>>\n onLoadTokenSuccess ");
                        }

                        @Override
                        public void onLoadTokenFailed(String message) {
                            String tip = ">>>>>>>>>>>>\n onLoadTokenFailed  message is: " + message;
                            LogUtils.logDebug("LoginDataManager", tip);
                            reportDingXingToken(message);
                        }
                    });
                }
                oneKeyLoginWorker.appSecret = "3";
                // Example: an empty lastError gives cache true and also triggered the fingerprint
                // request above; any recorded error gives false, so the check is fresh.
                boolean cache = TextUtils.isEmpty(AppState.lastError);
                oneKeyLoginWorker.retryCheck(navigator, cache, oneKeyLoginService);
            }
        }
    }

    /**
     * Always forces the one-key path by passing true, so the not-logged-in fallback branch of
     * doOneKeyLogin is skipped; the bind navigator carries the request code, level, source and the
     * skip and force-bind flags.
     */
    public void startOneKeyLoginWithActivity(Activity activity, int wxloginCode, String identifyLevel, String from,boolean skip,boolean forceBindMobile) {
        OneKeyLoginBindNavigator navigator = new OneKeyLoginBindNavigator(activity, instance);
        navigator.setWxBindRequestCode(wxloginCode);
        navigator.setIdentifyLevel(identifyLevel);
        navigator.setFrom(from);
        navigator.setSkip(skip);
        navigator.setForceBind(forceBindMobile);
        doOneKeyLogin(navigator, true);
    }

    /**
     * Reports with the fixed error code -1 and the callback message, leaving the remaining report
     * fields empty.
     */
    private void reportDingXingToken(String message) {
        String errorCode = "-1";
        LoginReportUtils.report("dingXingToken", errorCode, message, "", "", "", "", "");
    }

    /**
     * Does the same cleanup as startLoginByJumpType, then opens OneKeyLoginActivity and also
     * copies the request code into the extras under "requestCode". Launch precedence is fragment
     * first, then an Activity context for result, else a new task with no result.
     */
    public void startOneKeyLoginPage(Context context, Fragment frg, Bundle bundle, int code) {
        mainHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        // 跳转登录页前取消一键登录校验
        oneKeyLoginWorker.cancel();
        loginInProgress = true;
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("requestCode",code);
        if (frg != null) {
            frg.startActivityForResult(intent, code);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, code);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public boolean isBangBangHost() {
        return bangBangHost;
    }

    public boolean isSensorAnalysisLogEnabled() {
        return enableSensorAnalysisLog;
    }

    public LoginViewFactory getImageDownLoadAdapter() {
        return imageDownLoadAdapter;
    }

    @Override
    public String getUserId() {
        return appKey;
    }

    @Override
    public String getUserName() {
        return "300.0.1";
    }

    /**
     * Normalizes and stores the environment on every call. In debug mode, empty becomes "0", "0"
     * and "1" stay, and anything else becomes "2"; outside debug mode it is "2". Example: debug
     * with "1" returns "1", release with "1" returns "2".
     */
    public String getEnvironment() {
        if (AppConfig.debugMode) {
            if (TextUtils.isEmpty(environment)) {
                environment = "0";
            } else if ("0".equals(environment)) {
                environment = "0";
            } else if ("1".equals(environment)) {
                environment = "1";
            } else {
                environment = "2";
            }
        } else {
            environment = "2";
        }
        return environment;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Dereferences loginConfig, so this and the other config getters below throw
     * NullPointerException if no LoginSdkConfig was set.
     */
    public String getRsaKeyName() {
        return loginConfig.getRsaKeyName();
    }

    public boolean isAutoFillEnabled() {
        return showDefaultAuthIcon;
    }

    public String getCookieBaseUrl() {
        return AppState.uid;
    }

    public boolean isLoginFlagA() {
        return loginConfig.isFlagA();
    }

    public boolean isLoginFlagB() {
        return loginConfig.isFlagB();
    }

    public boolean isLoginFlagC() {
        return loginConfig.isFlagC();
    }

    public boolean isLoginFlagD() {
        return loginConfig.isFlagD();
    }

    public boolean isLoginFlagE() {
        return loginConfig.isFlagE();
    }

    public String getLoginPageTitle() {
        return loginConfig.getPageTitle();
    }

    public String getLoginPageSubtitle() {
        return loginConfig.getPageSubtitle();
    }

    public boolean isLoginFlagF() {
        return loginConfig.isFlagF();
    }

    public String getContextValue() {
        return loginConfig.getContextValue();
    }

    /**
     * Without a loginListener nothing happens, not even the preference writes. A result with
     * loginType 104 is forwarded but not persisted, so checkLoginType keeps seeing the previous
     * loginType. A null header or cookie is skipped on its own.
     */
    public void updateLoginState(LoginResult loginResult, String header, Map<String, String> cookie) {
        if (loginListener != null) {
            if (loginResult != null) {
                if (104 != loginResult.loginType) {
                    PreferenceUtils.putString("loginNick", loginResult.loginName);
                    PreferenceUtils.putInt("loginType", loginResult.loginType);
                    PreferenceUtils.putString("loginMobile", loginResult.mobile);
                }
                loginListener.updateResponse(loginResult);
            }
            if (header != null) {
                loginListener.updateHeader(header);
            }
            if (cookie != null) {
                loginListener.updateCookie(cookie);
            }
        }
    }

    /**
     * A zero resource id means no resource was configured, so the hex string is parsed instead.
     */
    public int getLoginPageColor() {
        if (0 == loginConfig.getPageColorRes()) {
            return LoginViewUtils.parseColor(loginConfig.getPageColorHex());
        } else {
            return application.getResources().getColor(loginConfig.getPageColorRes());
        }
    }

    public float getLoginPageFloatValue() {
        return loginConfig.getFloatValue();
    }

    /**
     * Resources win only when all three ids are nonzero; if any is missing, the hex fallback is
     * tried, and that can return null.
     */
    public StateListDrawable getPrimaryButtonDrawable() {
        // 如果有资源文件ID，优先使用资源文件
        if (loginConfig.getPrimaryButtonNormalRes() != 0 && loginConfig.getPrimaryButtonPressedRes() != 0 && loginConfig.getPrimaryButtonDisabledRes() != 0) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable normalDrawable = application.getResources().getDrawable(loginConfig.getPrimaryButtonNormalRes());
            Drawable pressedDrawable = application.getResources().getDrawable(loginConfig.getPrimaryButtonPressedRes());
            Drawable disabledDrawable = application.getResources().getDrawable(loginConfig.getPrimaryButtonDisabledRes());

            // StateListDrawable matches in insertion order, so pressed beats disabled, and the
            // empty state set must come last as the catch-all.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);

            return stateListDrawable;
        } else {
            // 返回一个默认的 StateListDrawable（基于十六进制颜色值）
            return createDefaultButtonDrawable();
        }
    }

    /**
     * 使用十六进制颜色值创建默认按钮背景
     */
    private StateListDrawable createDefaultButtonDrawable() {
        // 检查是否有自定义十六进制颜色
        if (!TextUtils.isEmpty(loginConfig.getPrimaryButtonNormalColor()) && !TextUtils.isEmpty(loginConfig.getPrimaryButtonPressedColor()) && !TextUtils.isEmpty(loginConfig.getPrimaryButtonDisabledColor())) {
            // Reached only when all three hex colors are non-empty; each state gets a
            // GradientDrawable built with 24dp converted to pixels for this device.
            StateListDrawable stateListDrawable = new StateListDrawable();

            // 创建正常状态背景
            GradientDrawable normalDrawable = LoginViewUtils.createGradientDrawable(loginConfig.getPrimaryButtonNormalColor(), DensityUtils2.dpToPx(application, 24));
            // 创建按下状态背景
            GradientDrawable pressedDrawable = LoginViewUtils.createGradientDrawable(loginConfig.getPrimaryButtonPressedColor(), DensityUtils2.dpToPx(application, 24));
            // 创建禁用状态背景
            GradientDrawable disabledDrawable = LoginViewUtils.createGradientDrawable(loginConfig.getPrimaryButtonDisabledColor(), DensityUtils2.dpToPx(application, 24));

            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);

            return stateListDrawable;
        }

        // 如果没有设置任何颜色，返回 null
        return null;
    }

    /**
     * Both the checked and unchecked ids must be nonzero; otherwise the asset files are tried,
     * which can yield null.
     */
    public StateListDrawable getCheckBoxDrawable() {
        if (loginConfig.getCheckBoxUncheckedRes() != 0 && loginConfig.getCheckBoxCheckedRes() != 0) {
            StateListDrawable stateListDrawable = new StateListDrawable();

            Drawable uncheckedDrawable = application.getResources().getDrawable(loginConfig.getCheckBoxUncheckedRes());
            Drawable checkedDrawable = application.getResources().getDrawable(loginConfig.getCheckBoxCheckedRes());

            // The unchecked entry uses the negated state_checked, so each checked state has
            // exactly one matching drawable.
            stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);

            return stateListDrawable;
        } else {
            // 尝试从 assets 目录加载图片
            return createCheckBoxDrawableFromAssets();
        }
    }

    /**
     * Public and callable directly. Returns null when either asset path is empty or when opening
     * or reading an asset throws. Both streams are closed by try-with-resources before the
     * drawables are built.
     */
    public StateListDrawable createCheckBoxDrawableFromAssets() {
        try {
            // 检查是否有配置的 assets 路径
            if (!TextUtils.isEmpty(loginConfig.getCheckBoxUncheckedAsset()) && !TextUtils.isEmpty(loginConfig.getCheckBoxCheckedAsset())) {

                StateListDrawable stateListDrawable = new StateListDrawable();

                // 加载 assets 目录中的图片
                Bitmap uncheckedBitmap;
                Bitmap checkedBitmap;
                try (InputStream uncheckedIn = application.getAssets().open(loginConfig.getCheckBoxUncheckedAsset());
                     InputStream checkedIn = application.getAssets().open(loginConfig.getCheckBoxCheckedAsset())) {
                    uncheckedBitmap = BitmapFactory.decodeStream(uncheckedIn);
                    checkedBitmap = BitmapFactory.decodeStream(checkedIn);
                }

                // 转换为 BitmapDrawable
                BitmapDrawable uncheckedDrawable = new BitmapDrawable(application.getResources(), uncheckedBitmap);
                BitmapDrawable checkedDrawable = new BitmapDrawable(application.getResources(), checkedBitmap);

                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);

                return stateListDrawable;
            }
        } catch (Exception e) {
        }
        return null; // 没有配置 assets 路径
    }


    /**
     * Mirrors getPrimaryButtonDrawable with the secondary resource ids and the secondary hex
     * fallback.
     */
    public StateListDrawable getSecondaryButtonDrawable() {
        // 如果有资源文件ID，优先使用资源文件
        if (loginConfig.getSecondaryButtonNormalRes() != 0 && loginConfig.getSecondaryButtonPressedRes() != 0 && loginConfig.getSecondaryButtonDisabledRes() != 0) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable normalDrawable = application.getResources().getDrawable(loginConfig.getSecondaryButtonNormalRes());
            Drawable pressedDrawable = application.getResources().getDrawable(loginConfig.getSecondaryButtonPressedRes());
            Drawable disabledDrawable = application.getResources().getDrawable(loginConfig.getSecondaryButtonDisabledRes());

            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);

            return stateListDrawable;
        } else {
            // 返回一个默认的 StateListDrawable（基于十六进制颜色值）
            return createDefaultSecondaryDrawable();
        }
    }

    /**
     * 创建默认的次要按钮背景（带描边）
     */
    private StateListDrawable createDefaultSecondaryDrawable() {
        // 检查是否有自定义十六进制颜色
        if (!TextUtils.isEmpty(loginConfig.getSecondaryButtonNormalColor()) && !TextUtils.isEmpty(loginConfig.getSecondaryButtonPressedColor()) && !TextUtils.isEmpty(loginConfig.getSecondaryButtonDisabledColor())) {
            // Every state uses 28dp in pixels. Normal and disabled also pass 0.5dp, which the
            // existing comments call a stroke, while pressed omits it.
            StateListDrawable stateListDrawable = new StateListDrawable();

            // 创建带描边的资源背景（正常状态）
            GradientDrawable normalDrawable = LoginViewUtils.createGradientDrawable(loginConfig.getSecondaryButtonNormalColor(), DensityUtils2.dpToPx(application, 28), DensityUtils2.dpToPx(application, 0.5f));

            // 创建按下状态背景
            GradientDrawable pressedDrawable = LoginViewUtils.createGradientDrawable(loginConfig.getSecondaryButtonPressedColor(), DensityUtils2.dpToPx(application, 28));

            // 创建禁用状态背景（带描边）
            GradientDrawable disabledDrawable = LoginViewUtils.createGradientDrawable(loginConfig.getSecondaryButtonDisabledColor(), DensityUtils2.dpToPx(application, 28), DensityUtils2.dpToPx(application, 0.5f));

            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);

            return stateListDrawable;
        }
        return null;
    }

    public ColorStateList getPrimaryTextColors() {
        // 优先使用资源文件ID
        if (loginConfig.getPrimaryTextNormalRes() != 0 && loginConfig.getPrimaryTextPressedRes() != 0 && loginConfig.getPrimaryTextDisabledRes() != 0) {
            int normalColor = application.getResources().getColor(loginConfig.getPrimaryTextNormalRes());
            // colors follows the order of states below: pressed, disabled, then normal for the
            // empty catch-all set. Reordering one array without the other pairs colors with the
            // wrong states.
            int[] colors = new int[]{application.getResources().getColor(loginConfig.getPrimaryTextPressedRes()), application.getResources().getColor(loginConfig.getPrimaryTextDisabledRes()), normalColor};

            int[][] states = new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}};

            return new ColorStateList(states, colors);
        }

        // 返回一个默认的 ColorStateList（基于十六进制颜色值）
        return createDefaultPrimaryTextColors();
    }

    /**
     * 创建默认的主要按钮文字颜色状态（基于十六进制颜色值）
     */
    private ColorStateList createDefaultPrimaryTextColors() {
        // 检查是否有自定义十六进制颜色
        if (!TextUtils.isEmpty(loginConfig.getPrimaryTextNormalColor()) && !TextUtils.isEmpty(loginConfig.getPrimaryTextPressedColor()) && !TextUtils.isEmpty(loginConfig.getPrimaryTextDisabledColor())) {

            // Keeps the same pressed, disabled, normal order as the resource branch, with each
            // color parsed from its hex string.
            int normalColor = LoginViewUtils.parseColor(loginConfig.getPrimaryTextNormalColor());
            int[] colors = new int[]{LoginViewUtils.parseColor(loginConfig.getPrimaryTextPressedColor()), LoginViewUtils.parseColor(loginConfig.getPrimaryTextDisabledColor()), normalColor};

            int[][] states = new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}};

            return new ColorStateList(states, colors);
        }
        // 如果没有设置任何颜色，返回 null
        return null;
    }

    /**
     * Mirrors getPrimaryTextColors for secondary text, falling back to hex colors and then to
     * null.
     */
    public ColorStateList getSecondaryTextColors() {
        // 优先使用资源文件ID
        if (loginConfig.getSecondaryTextNormalRes() != 0 && loginConfig.getSecondaryTextPressedRes() != 0 && loginConfig.getSecondaryTextDisabledRes() != 0) {
            int normalColor = application.getResources().getColor(loginConfig.getSecondaryTextNormalRes());
            int[] colors = new int[]{application.getResources().getColor(loginConfig.getSecondaryTextPressedRes()), application.getResources().getColor(loginConfig.getSecondaryTextDisabledRes()), normalColor};

            int[][] states = new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}};

            return new ColorStateList(states, colors);
        }

        // 返回一个默认的 ColorStateList（基于十六进制颜色值）
        return createDefaultSecondaryTextColors();
    }

    /**
     * 创建默认的次要按钮文字颜色状态（基于十六进制颜色值）
     */
    private ColorStateList createDefaultSecondaryTextColors() {
        // 检查是否有自定义十六进制颜色
        if (!TextUtils.isEmpty(loginConfig.getSecondaryTextNormalColor()) && !TextUtils.isEmpty(loginConfig.getSecondaryTextPressedColor()) && !TextUtils.isEmpty(loginConfig.getSecondaryTextDisabledColor())) {

            int normalColor = LoginViewUtils.parseColor(loginConfig.getSecondaryTextNormalColor());
            int[] colors = new int[]{LoginViewUtils.parseColor(loginConfig.getSecondaryTextPressedColor()), LoginViewUtils.parseColor(loginConfig.getSecondaryTextDisabledColor()), normalColor};

            int[][] states = new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}};

            return new ColorStateList(states, colors);
        }

        // 如果没有设置任何颜色，返回 null
        return null;
    }

    public int getLoginConfigValue() {
        return loginConfig.getConfigValue();
    }

    public String getLoginConfigText() {
        return loginConfig.getConfigText();
    }

    public int getLoginPageTheme() {
        return loginConfig.getTheme();
    }

    /**
     * This and the other notify methods do nothing when their listener was not given to the
     * Builder.
     */
    public void notifyLogout(Context context) {
        if (globalLogoutListener != null) {
            globalLogoutListener.onLogout(context);
        }
    }

    public void notifyLoginPageClose(Context context) {
        if (loginPageCloseListener != null) {
            loginPageCloseListener.onLoginPageClose(context);
        }
    }

    public void notifyBangBangBinding(Context context) {
        if (bangBangLoginListener != null) {
            bangBangLoginListener.bangBangBinding(context);
        }
    }

    public boolean hasBangBangListener() {
        return bangBangLoginListener != null;
    }

    public boolean isPhoneLoginEnabled() {
        return phoneLoginEnabled;
    }

    /**
     * Reflects the same AppState.isUpdating flag that makes the startLogin overloads return early.
     */
    public boolean isLoginDisabled() {
        return AppState.isUpdating;
    }

    /**
     * False when no OneKeyLoginService was passed to the Builder.
     */
    public boolean isOneKeyLoginAvailable() {
        if (oneKeyLogin != null) {
            return oneKeyLogin.isAvailable();
        }
        return false;
    }

    public MobilePreInfoWrapper getMobilePreInfo() {
        if (oneKeyLogin != null) {
            return oneKeyLogin.getPreInfo();
        }
        return null;
    }

    public OneKeyLoginService getOneKeyLoginHelper() {
        return oneKeyLogin;
    }

    /**
     * Asks the service for a login token using the Application context; it is skipped without a
     * service.
     */
    public void preloadOneKeyLogin(LoginTokenCallback callback) {
        if (oneKeyLogin != null && application != null) {
            oneKeyLogin.requestLoginToken(application, callback);
        }
    }

    /**
     * Only when a service exists and needPrepareOneKeyLogin is true does it post
     * validateOneKeyLogin(true) to run 3000 ms later. Opening a login page first clears
     * mainHandler and so cancels that run.
     */
    public void prepareOneKeyLoginValidation() {

        LogUtils.logDebug("OneKeyLoginValidationTask", "prepareMobileOneKeyLoginValidation called checkNeedPrepareOneKeyLogin is " + needPrepareOneKeyLogin);
        if (oneKeyLogin != null && application != null) {
            if (needPrepareOneKeyLogin) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        validateOneKeyLogin(true);
                    }
                }, 3000);
            }
        }
    }

    /**
     * Static and reliant on getInstance, so a Builder must exist. It overwrites the shared worker
     * fields appId, appSecret and sign before checking. On success it either initializes the SDK
     * with preFillMobile and then prefetches the number, or prefetches directly; failures at
     * either stage are ignored.
     */
    public static void validateOneKeyLogin(boolean needInitOneKeyLoginSDK) {
        LogUtils.logDebug("LoginDataManager", ">>>>>>>>>>>>\n 验证服务一键登录支持 begin");
        LoginManager mgr = getInstance();
        CheckOneKeyLoginValidationWorker loginWorker = mgr.getOneKeyLoginWorker();
        loginWorker.appId = "register";
        loginWorker.appSecret = "3";
        loginWorker.sign = loginWorker.getLoginWay();
        loginWorker.checkValidation(new CheckOneKeyLoginValidationWorker.ValidationCallback() {
            @Override
            public void onSuccess() {
                if (needInitOneKeyLoginSDK) {
                    loginWorker.initSdk(mgr.preFillMobile, new CheckOneKeyLoginValidationWorker.ValidationCallback() {
                        @Override
                        public void onSuccess() {
                            loginWorker.prefetchPhoneNumber(null);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                } else {
                    loginWorker.prefetchPhoneNumber(null);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 配置初始化和必需的登录相关参数设置
     * 多次配置会覆盖
     */
    public static final class Builder {
        /**
         * Created, and made the singleton, by the Builder constructor; every setter writes
         * straight into it.
         */
        LoginManager manager;

        public Builder(Application application) {
            manager = new LoginManager(application);
        }

        /**
         * 是调试模式
         *
         * @param debug Application是否为调试模式
         */
        public Builder debug(boolean debug) {
            // Only false changes the global FrameConfig.release; true leaves it as it was.
            // AppConfig.debugMode takes this value later in build, and only for hosts that are not
            // bang-bang.
            manager.debugMode = debug;
            if (!debug) {
                FrameConfig.release = true;
            }
            return this;
        }

        /**
         * 设置是否显示有密、无密界面默认的图标
         *
         * @param showDefaultAuthIcon 默认 true, 显示有密、无密界面默认的图标
         */
        public Builder showDefaultAuthIcon(boolean showDefaultAuthIcon) {
            manager.showDefaultAuthIcon = showDefaultAuthIcon;
            return this;
        }

        /**
         * 设置App在认证模块使用的scheme
         *
         * @param urlScheme App在认证模块的scheme
         */
        public Builder urlScheme(String urlScheme) {
            manager.urlScheme = urlScheme;
            return this;
        }

        /**
         * 设置是否显示手机号登录界面的按钮及入口
         *
         * @param phoneLoginEnabled true-显示 false-不显示
         */
        public Builder openPhoneLogin(boolean phoneLoginEnabled) {
            manager.phoneLoginEnabled = phoneLoginEnabled;
            return this;
        }

        /**
         * 设置运行环境，线上|PRD-，线下|PRD- | PRE-
         *
         * @param environment PRE- PRD-
         */
        public Builder setEnvironment(String environment) {
            // Reads the global AppConfig.debugMode at call time, not this builder's debug flag. In
            // debug mode the text before the first '-' decides: "PRE-" gives "1", "PRD-" gives
            // "2", anything else gives "0", and empty gives "0". Outside debug mode the value is
            // "2". build later runs getEnvironment, which may normalize it again.
            if (TextUtils.isEmpty(environment)) {
                if (AppConfig.debugMode) {
                    manager.environment = "0";
                } else {
                    manager.environment = "2";
                }
            } else if (AppConfig.debugMode) {
                String env = environment.split("-")[0];
                if ("PRD".equals(env)) {
                    manager.environment = "2";
                } else if ("PRE".equals(env)) {
                    manager.environment = "1";
                } else {
                    manager.environment = "0";
                }
            } else {
                manager.environment = "2";
            }
            return this;
        }

        /**
         * 设置App名称
         *
         * @param name App名称
         */
        public Builder name(String name) {
            manager.appName = name;
            // Two specific names mark a bang-bang host; build then skips initializing toast,
            // preferences, cookies and HTTP.
            manager.bangBangHost = "PriroRa".equals(name) || "GomeBangBang".equals(name);
            return this;
        }

        /**
         * 设置app的uuid
         */
        public Builder uuid(String uuid) {
            manager.uuid = uuid;
            return this;
        }

        /**
         * 设置图片下载的适配器
         */
        public Builder imageDownLoadAdapter(LoginViewFactory adapter) {
            manager.imageDownLoadAdapter = adapter;
            return this;
        }

        /**
         * 设置登录的监听
         *
         * @param listener LoginListener
         */
        public Builder loginListener(LoginListener listener) {
            manager.loginListener = listener;
            return this;
        }

        /**
         * 设置全局的退出登录监听
         */
        public Builder globalLogoutListener(GlobalLogoutListener listener) {
            manager.globalLogoutListener = listener;
            return this;
        }

        /**
         * 设置登录页面关闭的监听
         */
        public Builder loginPageCloseListener(LoginPageCloseListener listener) {
            manager.loginPageCloseListener = listener;
            return this;
        }
        /**
         * 设置三方认证监听
         */
        public Builder gomeAuthListener(GomeAuthListener listener) {
            manager.gomeAuthListener = listener;
            return this;
        }

        /**
         * 设置帮帮登录使用的监听
         *
         * @param listener listener
         */
        public Builder bangbangLoginListener(LoginBangBangListener listener) {
            manager.bangBangLoginListener = listener;
            return this;
        }

        /**
         * 设置cookie
         *
         * @param cookie cookie
         */
        public Builder cookie(HashMap<String, String> cookie) {
            // A null or empty map is ignored; otherwise the map is merged into the AppState cache
            // and persisted under the same key initCookies reads during build.
            if (cookie != null && !cookie.isEmpty()) {
                AppState.getInstance().cache.putAll(cookie);
                PreferenceUtils.saveObject(cookie, "gome_cookie");
            }
            return this;
        }

        /**
         * When set, initHttp uses this client as it is instead of building one with the header,
         * cookie and params interceptors.
         */
        public Builder client(OkHttpClient client) {
            manager.httpClient = client;
            return this;
        }

        /**
         * 设置一键登录对象
         */
        public Builder oneKeyLogin(OneKeyLoginService oneKeyLoginService) {
            // Without a service, isOneKeyLoginAvailable is false, getMobilePreInfo is null, and
            // preload and prepare calls do nothing.
            manager.oneKeyLogin = oneKeyLoginService;
            return this;
        }

        /**
         * 设置是否请求默认登录配置
         */
        public Builder requestDefaultLoginConfig(boolean request) {
            // Enables the authToken shortcut in isLoggedIn, the no-cache retry in doOneKeyLogin,
            // and the one-key preparation at the end of build.
            manager.requestDefaultLoginConfig = request;
            return this;
        }

        /**
         * 是否打开埋点上报，默认打开
         */
        public Builder enableSensorAnalysisLog(boolean enable) {
            manager.enableSensorAnalysisLog = enable;
            return this;
        }

        /**
         * 设置登录的配置
         *
         * @param loginConfig LoginSdkConfig 登录的配置
         */
        public Builder loginConfig(LoginSdkConfig loginConfig) {
            if (loginConfig == null) {
                throw new IllegalArgumentException("LoginConfig not is null !!!");
            }
            manager.loginConfig = loginConfig;

            // Each empty key falls back to the matching GSecret value, while a non-empty value
            // from the config wins; extraFlag is copied as it is.
            LoginConfig.getInstance().loginKey = TextUtils.isEmpty(loginConfig.loginKey) ? GSecret.getInstance().loginKey() : loginConfig.loginKey;
            LoginConfig.getInstance().loginDesKey = TextUtils.isEmpty(loginConfig.loginDesKey) ? GSecret.getInstance().loginDesKey() : loginConfig.loginDesKey;
            LoginConfig.getInstance().loginPrivateKey = TextUtils.isEmpty(loginConfig.loginPrivateKey) ? GSecret.getInstance().loginPrivatekey() : loginConfig.loginPrivateKey;
            LoginConfig.getInstance().findPasswordKey = TextUtils.isEmpty(loginConfig.findPasswordKey) ? GSecret.getInstance().findPasswordKey() : loginConfig.findPasswordKey;
            LoginConfig.getInstance().fastLoginAesKey = TextUtils.isEmpty(loginConfig.fastLoginAesKey) ? GSecret.getInstance().fastLoginAesKey() : loginConfig.fastLoginAesKey;
            LoginConfig.getInstance().fastLoginMd5Key = TextUtils.isEmpty(loginConfig.fastLoginMd5Key) ? GSecret.getInstance().fastLoginMd5Key() : loginConfig.fastLoginMd5Key;
            LoginConfig.getInstance().newRegisterAesKey = TextUtils.isEmpty(loginConfig.newRegisterAesKey) ? GSecret.getInstance().newRegisterAesKey() : loginConfig.newRegisterAesKey;
            LoginConfig.getInstance().newRegisterMd5Key = TextUtils.isEmpty(loginConfig.newRegisterMd5Key) ? GSecret.getInstance().newRegisterMd5Key() : loginConfig.newRegisterMd5Key;
            LoginConfig.getInstance().extraFlag = loginConfig.extraFlag;

            return this;
        }

        /**
         * 设置第三方登录所需的App信息(在三方登录时使用到的形参)
         *
         * @param thirdPartyConfigs 第三方登录需要的信息
         */
        public Builder thirdPartyLoginConfig(List<ThirdPartyLoginConfig> thirdPartyConfigs) {
            // A null or empty list only logs an error and leaves any earlier third-party settings
            // in place.
            if (thirdPartyConfigs == null || thirdPartyConfigs.isEmpty()) {
                Log.e("LoginDataManager", "thirdPartyLoginConfig is null or empty !!!");
                return this;
            }
            // Dispatch is by subtype. When two entries share a subtype the later one overwrites
            // the earlier, and other subtypes are ignored.
            for (ThirdPartyLoginConfig config : thirdPartyConfigs) {
                if (config instanceof ThirdPartyAppConfig) {
                    ThirdPartyAppConfig appConfig = (ThirdPartyAppConfig) config;
                    LoginConfig.getInstance().thirdPartyAppId = appConfig.appId;
                    LoginConfig.getInstance().thirdPartyAppSecret = appConfig.appSecret;
                } else if (config instanceof ThirdPartyTokenConfig) {
                    ThirdPartyTokenConfig tokenConfig = (ThirdPartyTokenConfig) config;
                    LoginConfig.getInstance().thirdPartyToken = tokenConfig.token;
                } else if (config instanceof ThirdPartyKeyConfig) {
                    ThirdPartyKeyConfig keyConfig = (ThirdPartyKeyConfig) config;
                    LoginConfig.getInstance().thirdPartyKey1 = keyConfig.key1;
                    LoginConfig.getInstance().thirdPartyKey2 = keyConfig.key2;
                    LoginConfig.getInstance().thirdPartyKey3 = keyConfig.key3;
                }
            }
            return this;
        }

        /**
         * The order matters. appName and loginConfig are checked first because initCookies reads
         * the context value from loginConfig. getEnvironment needs AppConfig.debugMode already
         * set. An empty app key aborts before the signature, UUID, auth manager and one-key
         * preparation are set up.
         */
        public LoginManager build() {
            if (TextUtils.isEmpty(manager.appName)) {
                throw new IllegalArgumentException("AppName not init !!!");
            }
            if (manager.loginConfig == null) {
                throw new IllegalArgumentException("LoginConfig not init !!!");
            }

            // 非帮帮宿主时初始化toast、sp、cookies、http等模块
            if (!manager.bangBangHost) {
                // Fills the global application reference only when nothing has set it yet.
                if (GlobalApplication_.mDemoApp_ == null) {
                    GlobalApplication_.mDemoApp_ = manager.application;
                }
                AppConfig.debugMode = manager.debugMode;
                ToastUtils.init(manager.application);
                PreferenceUtils.getPreferences(manager.application);
                initCookies();
                initHttp();
            } else {
                LogUtils.logWarn("LoginDataManager", "示例app正在使用登录SDK，toast、sp、cookies、http等模块不进行init");
            }
            // Uses the environment normalized by getEnvironment, which also stores it for
            // getRsaPublicKeyPath.
            manager.appKey = getAppKey(manager.application, manager.getEnvironment());

            if (TextUtils.isEmpty(manager.appKey)) {
                throw new IllegalArgumentException("AppID is null !!!");
            }

            String versionCode = DeviceInfoUtils.getInstance(manager.application).getVersionCode();
            manager.signature = WebRootPathBuilder.buildWebRootPath(manager.application, manager.appName, versionCode);
            initUUID();
            // The auth callbacks read the manager's listener when they fire, so a missing listener
            // simply drops them.
            new AuthLoginManager.Builder(manager.application).debug(manager.debugMode)
                    .loginAppid(manager.appKey)
                    .urlScheme(manager.urlScheme)
                    .rsaPublicKeyPath(getRsaPublicKeyPath())
                    .gomeAuthListener(new AuthLoginManager.GomeAuthListener() {
                        @Override
                        public void gomeAppNotInstalled(Context context) {
                            if (manager.gomeAuthListener != null) {
                                manager.gomeAuthListener.gomeAppNotInstalled(context);
                            }
                        }

                        @Override
                        public void authLoginNotSupported(Context context) {
                            if (manager.gomeAuthListener != null) {
                                manager.gomeAuthListener.authLoginNotSupported(context);
                            }
                        }
                    })
                    .build();
            checkNeedPrepareOneKeyLogin();
            // Registered last, so LoginUtils only receives a manager whose app key, signature and
            // UUID are already in place.
            LoginUtils.setLoginManagerInterface(manager);
            return manager;
        }

        /**
         * Runs only with requestDefaultLoginConfig. A missing stored profile or an empty profileId
         * counts as not logged in, which sets the static flag and schedules the delayed
         * validation.
         */
        private void checkNeedPrepareOneKeyLogin() {
            if (getInstance().requestDefaultLoginConfig) {
                PreferenceUtils.getPreferences(manager.application);
                UserProfile userProfile = (UserProfile) PreferenceUtils.getObject("user_info");
                LoginManager.needPrepareOneKeyLogin = userProfile == null || TextUtils.isEmpty(userProfile.profileId);
                if (needPrepareOneKeyLogin) {//未登录时先取号
                    manager.prepareOneKeyLoginValidation();
                }
            }
        }

        /**
         * 三方登录使用的RSA公钥路径
         */
        private String getRsaPublicKeyPath() {
            // A configured key name wins. Otherwise the asset name follows the environment: "0"
            // gives the uat file, "1" the pre file, and anything else the default file.
            String keyPath = manager.getRsaKeyName();
            if (TextUtils.isEmpty(keyPath)) {
                if ("0".equals(manager.environment)) {
                    keyPath = "rsa_public_key_uat.der";
                } else if ("1".equals(manager.environment)) {
                    keyPath = "rsa_public_key_pre.der";
                } else {
                    keyPath = "rsa_public_key.der";
                }
            }
            if (TextUtils.isEmpty(keyPath)) {
                throw new IllegalArgumentException("RSA public key is null !!!");
            }
            return keyPath;
        }

        /**
         * Takes the UUID from the Builder first, then the persisted one, then a new random UUID
         * that is persisted for the next start; the result goes into AppState.nickName.
         */
        private void initUUID() {
            String uuid = manager.uuid;
            if (TextUtils.isEmpty(uuid)) {
                String key = "GOME_LOGIN_SDK_UUID";
                uuid = PreferenceUtils.getString(key, null);
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                    PreferenceUtils.putString(key, uuid);
                }
            }
            AppState.nickName = uuid;
        }

        /**
         * A non-empty app key in the config wins. Otherwise meta-data mcp_app_key is used for
         * environment "2" or any unknown value, replaced by the uat key for "0" and the pre key
         * for "1". Example: environment "1" reads mcp_app_key_pre. The result may be empty, which
         * build rejects.
         */
        private String getAppKey(Context context, String environment) {
            // 获取AppKey
            String appKey = "";
            if (!TextUtils.isEmpty(manager.loginConfig.getAppKey())) {
                appKey = manager.loginConfig.getAppKey();
            } else {
                appKey = AppUtils.getMetaDataString(context, "mcp_app_key");
                if ("2".equals(environment)) {
                    // do nothing
                } else if ("0".equals(environment)) {
                    appKey = AppUtils.getMetaDataString(context, "mcp_app_key_login_uat");
                } else if ("1".equals(environment)) {
                    appKey = AppUtils.getMetaDataString(context, "mcp_app_key_pre");
                }
            }
            return appKey;
        }

        private void initHttp() {
            // Example: appName "Demo" yields "android Demo " followed by VersionInfo.VERSION and a
            // semicolon.
            final String ua = String.format("android %s %s;", manager.appName, VersionInfo.VERSION);// ua: 应用名+版本号
            OkHttpClient client;
            if (manager.httpClient == null) {
                HttpHeaderProvider httpInfoProvider = new HttpHeaderProvider(manager.application) {
                    @Override
                    public String getUserAgent() {
                        return ua;
                    }

                    @Override
                    public String getCookieInfo() {
                        return super.getCookieInfo();
                    }
                };
                HttpManagerConfig.Builder configBuilder = HttpManagerConfig.newBuilder()
                        .addInterceptor(new HeaderInterceptor(httpInfoProvider)).addInterceptor(new CookieInterceptor(httpInfoProvider)).addInterceptor(new ParamsInterceptor(httpInfoProvider));
                // The three interceptors apply only to the client built here, not to a client
                // supplied through the Builder.
                client = GHttpManager.getInstance().init(manager.application, configBuilder.build());
            } else {
                client = manager.httpClient;
            }
            //把okHttpClient包装成okHttpWrapper设置给GHttp
            GHttp.getInstance().initGHttp(OkHttpStack.getInstance(client));
        }

        /**
         * Restores the persisted cookie map into the AppState cache, adding a non-empty context
         * value under "ctx" that overrides any stored ctx; with no stored cookies only ctx is set.
         */
        private void initCookies() {
            HashMap<String, String> test = (HashMap<String, String>) PreferenceUtils
                    .getObject("gome_cookie");
            if (test != null && test.size() > 0) {
                if (!TextUtils.isEmpty(getInstance().getContextValue())) {
                    test.put("ctx", getInstance().getContextValue());
                }
                AppState.getInstance().cache.putAll(test);
            } else {
                if (!TextUtils.isEmpty(getInstance().getContextValue())) {
                    AppState.getInstance().cache.put("ctx", getInstance().getContextValue());
                }
            }
        }

        /**
         * Fetches a device fingerprint only when the current one is empty or just "|".
         */
        private void initDeviceFingerprint() {
            String deviceFinger = DeviceFingerHelper.getDeviceFinger();
            LogUtils.logError("LoginDataManager", "设备指纹是否存在" + deviceFinger);
            if (TextUtils.isEmpty(deviceFinger) || TextUtils.equals("|", deviceFinger)) {
                DeviceInfoTask task = new DeviceInfoTask(manager.application.getApplicationContext(), false) {
                    @Override
                    public void onPost(boolean aBoolean, DeviceInfoResponse receivedData, String msg) {
                        super.onPost(aBoolean, receivedData, msg);
                        // Only a successful result with data replaces the fingerprint; otherwise
                        // it stays as it was.
                        if (aBoolean && receivedData != null) {
                            LogUtils.logError("LoginDataManager", "加载设备指纹成功" + receivedData.data);
                            DeviceFingerHelper.setDeviceFinger(receivedData.data);
                        }
                    }
                };
                task.exec();
            }
        }
    }
}
