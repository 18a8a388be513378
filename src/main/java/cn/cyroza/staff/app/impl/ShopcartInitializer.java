/*
 * Starts the shopping-cart module if a launcher service is registered under the shoppingcart/init
 * route. It hands the launcher a Retrofit instance, placeholder drawables, a user agent, the
 * environment and three callback objects. The callbacks route login, scheme links and home
 * navigation to app utilities, answer user questions from current session state, and forward
 * tracking to SgAnalytics. Nothing is cached: every callback reads state when asked, and
 * buildRetrofit builds a new Retrofit on each call.
 */
package cn.cyroza.staff.app.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.util.HomeNavigator;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.shopcart.ShopcartCallback;
import com.cyroza.ecmall.shopcart.ShopcartLauncher;
import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.ghttp.converter.JsonConverterFactory;
import com.cyroza.mobile.frame.ghttp.json.JsonProvider;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.sganalytics.SgAnalytics;

import java.util.Map;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 购物袋module初始化
 */

public class ShopcartInitializer {
    public void initShopcart(Application app) {
        GRouter router = GRouter.getInstance();
        ShopcartLauncher launcher = (ShopcartLauncher) router.navigationService(app, "shoppingcart/init");
        // A missing launcher leaves the cart module uninitialized without any error.
        if (launcher != null) {
            launcher.launch(buildRetrofit(),
                    app,
                    R.drawable.gt_default_grey_little,
                    R.drawable.the_default_grey_little,
                    R.drawable.app_iv_default_picture,
                    getUserAgent(app),
                    AppConfig.useIpEnv,
                    getCurrentEnvironment(),
                    createSchemeCallback(),
                    createUserCallback(),
                    createUtilCallback());
        }
    }

    public Retrofit buildRetrofit() {
        // The slash is appended because Retrofit needs a base URL ending in a slash for relative
        // endpoint paths to resolve. Debug builds use the factory's plain HTTP client, release
        // builds its HTTPS client.
        return buildRetrofitBuilder().baseUrl(AppConfig.SERVER_URL + "/")
                .client(EnvironmentConfig.isDebugBuild() ? OkHttpClientFactory.getInstance().getHttpClient()
                        : OkHttpClientFactory.getInstance().getHttpsClient())
                .build();
    }

    private Retrofit.Builder buildRetrofitBuilder() {
        CallAdapter.Factory factory = OkHttpClientFactory.getInstance().getCallAdapterFactory();
        // The JSON converter is always added. The call adapter factory is added only when
        // OkHttpClientFactory supplies one; otherwise Retrofit's built-in adapter applies.
        if (factory == null) {
            return new Retrofit.Builder().addConverterFactory(JsonConverterFactory.create(JsonProvider.create()));
        } else {
            return new Retrofit.Builder().addCallAdapterFactory(factory)
                    .addConverterFactory(JsonConverterFactory.create(JsonProvider.create()));
        }
    }

    private String getUserAgent(Context context) {
        // A semicolon follows the version name, so version 3.2.1 ends the agent with "3.2.1;".
        return "android PriroRa " + AppUtils.getVersionName(context) + ";";
    }


    private String getCurrentEnvironment() {
        String currentEnv;
        // Only with useIpEnv is the environment taken from the part of GlobalApplication.currentIp
        // before the first dash, matched exactly. So "UAT-2" gives UAT and "PRE" gives PRE, while
        // an unknown prefix, or useIpEnv off, gives PRD. ImInitializer reads EnvironmentConfig
        // instead.
        if (AppConfig.useIpEnv) {
            String ip = GlobalApplication.currentIp;
            String[] s = ip.split("-");
            ip = s[0];
            if ("PRD".equals(ip)) {
                currentEnv = "PRD";
            } else if ("PRE".equals(ip)) {
                currentEnv = "PRE";
            } else if ("UAT".equals(ip)) {
                currentEnv = "UAT";
            } else {
                currentEnv = "PRD";
            }
        } else {
            currentEnv = "PRD";
        }
        return currentEnv;
    }

    private ShopcartCallback.SchemeCallBack createSchemeCallback() {
        return new ShopcartCallback.SchemeCallBack() {
            @Override
            public void jumpToLogin(Context context, int requestCode) {
                LoginUtils.getLoginManagerInterface().startLogin(context, null, requestCode);
            }

            @Override
            public void openShare(Activity context, ShareRequest shareRequest, ShareProcessIntercept intercept) {
            }

            @Override
            public void schemeJump(Context context, String url) {
                UrlDispatcher.dispatch(context, url);
            }

            @Override
            public void jumpHome(Context context, int requestCode, int type) {
                // requestCode and type are ignored; the home screen always opens tab 0.
                HomeNavigator.openHomeTab(context, 0);
            }
        };
    }


    private ShopcartCallback.UserCallBack createUserCallback() {
        return new ShopcartCallback.UserCallBack() {
            @Override
            public String getUserNick() {
                // These getters read UserSessionManager's user field directly, while the user-type
                // getters go through getUser().
                return UserSessionManager.getInstance().user.nickName;
            }

            @Override
            public String getUserId() {
                return UserSessionManager.getInstance().user.gomeUserId;
            }

            @Override
            public String getGomeUserId() {
                // Unlike getUserId, this asks the user provider of GShopcartInitConfig rather than
                // the session.
                return GShopcartInitConfig.getInstance().getUserProvider().getUserId();
            }

            @Override
            public String getUserIcon() {
                return UserSessionManager.getInstance().user.avatarUrl;
            }

            @Override
            public String getShopId() {
                return UserSessionManager.getInstance().user.storeId;
            }

            @Override
            public boolean isLogin() {
                return UserSessionManager.getInstance().loggedIn;
            }

            @Override
            public String getUserType() {
                return UserSessionManager.getInstance().getUser().videoUserType;
            }

            @Override
            public String getUserTypeDesc() {
                return UserSessionManager.getInstance().getUser().videoUserTypeDesc;
            }
        };
    }

    private ShopcartCallback.UtilCallBack createUtilCallback() {
        return new ShopcartCallback.UtilCallBack() {
            @Override
            public void trackActionEvent(View target, String eventId, Map<String, Object> ext) {
                // This overload ignores the target view and passes null to track, while the other
                // overload forwards the view to trackClick.
                SgAnalytics.getInstance().track(null, eventId, ext);
            }

            @Override
            public void trackActionEvent(View target, Map<String, Object> ext) {
                SgAnalytics.getInstance().trackClick(target, ext);
            }

            @Override
            public String getShareKid() {
                return "";
            }
        };
    }
}
