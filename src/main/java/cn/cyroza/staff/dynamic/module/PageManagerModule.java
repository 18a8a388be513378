/*
 * Weex module that lets script pages navigate through the app router and configure their native
 * title bar. The navigation methods turn a URL or a JSON object into a GRouter route and navigate
 * with the Weex instance's context cast to Activity. initTitleBar parses a JSON config into
 * WeexTitlebarConfig and applies its title, colors and close button to the hosting GWeexActivity.
 * It also adds right-side buttons from buildTitleBarButtons, whose click listeners call
 * buttonClicked or showPopMenu. getUrl and getShareUrl read the share and current URLs back from
 * the activity.
 */
package cn.cyroza.staff.dynamic.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.dynamic.module.bean.WeexTitlebarConfig;
import cn.cyroza.staff.dynamic.module.bean.share.ShareInfo;
import cn.cyroza.staff.dynamic.module.result.GWeexUrlResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.weex.core.GWeexActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PageManagerModule extends WXModule {
    public final static String MODULE_NAME = "PageManagerModule";
    private static final String TAG = "cn.cyroza.staff.dynamic.module." + PageManagerModule.class.getSimpleName();

    private static final String JUMP_SCHEME = "scheme";

    @JSMethod(uiThread = true)
    public void jump(String url) {
        // Null or empty URLs are ignored; any other value is used directly as the route path, and
        // the context must be an Activity for the cast to succeed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Log.d(TAG, "WeexSchemeBridge: " + url);
            GRouter.getInstance().build(url).navigation((Activity) mWXSDKInstance.getContext());
        }
    }

    @JSMethod(uiThread = true)
    public void jumpWithScheme(String param){
        // Expects a JSON object string such as {"scheme":"/a/b","id":"7"}: the scheme entry
        // becomes the route and every other entry is copied as a string extra, so id reaches the
        // target as the string "7".
        JSONObject jsonParam = JSON.parseObject(param);
        Set<String> keys = jsonParam.keySet();
        String scheme = "";
        Bundle bundle = new Bundle();
        for (String key : keys) {
            if(JUMP_SCHEME.equals(key)){
                scheme = jsonParam.getString("scheme");
            }else{
                bundle.putString(key,jsonParam.getString(key));
            }

        }

        // Without a non-empty scheme entry nothing is navigated and the collected extras are
        // dropped.
        if(!TextUtils.isEmpty(scheme)){
            GRouter.getInstance().build(scheme).with(bundle).navigation((Activity) mWXSDKInstance.getContext());
        }


    }

    /**
     * 跳转到首页“我的”
     */
    @JSMethod(uiThread = true)
    public void jumpToMine() {

        // Routes to the home activity with home_tab set to 3; any exception from routing or from
        // the Activity cast is printed and swallowed rather than reaching the script call.
        try {
            GRouter.getInstance().build("/home/GomeStaffHomeActivity")
                    .withInt("home_tab", 3)
                    .navigation((Activity) mWXSDKInstance.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JSMethod(uiThread = true)
    public void initTitleBar(String titleConfig) {
        Log.d(TAG, "titleConfig = " + titleConfig);
        try {
            // Parse errors and exceptions from the activity calls are caught and only logged, so a
            // failure partway can leave the bar partly configured.
            WeexTitlebarConfig weexTitlebarConfig = JSON.parseObject(titleConfig, WeexTitlebarConfig.class);
            Context context = mWXSDKInstance.getContext();
            // Only a GWeexActivity host is configured; a null config or any other context makes
            // the call do nothing.
            if (weexTitlebarConfig != null && context instanceof GWeexActivity) {
                if (weexTitlebarConfig != null) {
                    GWeexActivity activity = (GWeexActivity) context;
                    activity.initTitleBar(weexTitlebarConfig.title, weexTitlebarConfig.titleColor, weexTitlebarConfig.bgColor);
                    // The close button shows only when menus is present and isShowCloseMenu is
                    // exactly "Y"; null menus or any other value hide it.
                    activity.showCloseBtn(weexTitlebarConfig.menus != null && "Y".equals(weexTitlebarConfig.menus.isShowCloseMenu));
                    // The right buttons are built here with this module's click handlers and
                    // handed to the activity as ready views.
                    activity.addRightMenu(buildTitleBarButtons(context, weexTitlebarConfig));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "JSON Parse Exception");
        }
    }


    @JSMethod(uiThread = true)
    public void share(String shareConfig) {
        Log.d(TAG, "shareConfig =============== " + shareConfig);
        Context context = mWXSDKInstance.getContext();

        // An empty config or a missing context returns at once; otherwise the JSON is parsed into
        // ShareInfo, and a parse failure is printed before returning.
        if (!TextUtils.isEmpty(shareConfig) && context != null) {
            ShareInfo shareInfo = null;
            try {
                shareInfo = JSON.parseObject(shareConfig, ShareInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            return;
        }
    }

    @JSMethod(uiThread = false)
    public GWeexUrlResult getUrl() {
        // Casts the instance context to GWeexActivity and returns a result with "1" plus the
        // activity's share URL and current URL, or null when there is no context.
        GWeexActivity context = (GWeexActivity) mWXSDKInstance.getContext();
        if (context != null) {
            String shareurl = context.getShareUrl();
            String currenturl = context.getCurrentUrl();
            GWeexUrlResult result = new GWeexUrlResult("1", shareurl, currenturl);
            return result;
        }
        return null;
    }

    @JSMethod(uiThread = false)
    public GWeexUrlResult getShareUrl() {
        // Builds the same result as getUrl, both URLs included, so either name gives script the
        // same data.
        GWeexActivity context = (GWeexActivity) mWXSDKInstance.getContext();
        if (context != null) {
            String shareurl = context.getShareUrl();
            String currenturl = context.getCurrentUrl();
            GWeexUrlResult result = new GWeexUrlResult("1", shareurl, currenturl);
            return result;
        }
        return null;
    }

    private List<View> buildTitleBarButtons(final Context context, WeexTitlebarConfig config) {
        List<View> btns = new ArrayList<>();
        WeexTitlebarConfig.TitleButtons titleButtons = config.menus;
        // No menus or an empty rightMenus list yields an empty list, so the activity gets no right
        // buttons.
        if (titleButtons == null || titleButtons.rightMenus == null || titleButtons.rightMenus.size() == 0) {
            return btns;
        }
        int index = 0;
        for (final WeexTitlebarConfig.Buttons btn : titleButtons.rightMenus) {
            // At most two menus become direct buttons: when there are more than two, the third
            // pass adds a single "more" button and stops. For example, four menus give buttons for
            // entries 0 and 1 plus a "more" button.
            if (titleButtons.rightMenus.size() > 2 && index > 1) {
                final List<WeexTitlebarConfig.Buttons> rightMenus = titleButtons.rightMenus;
                final View btnView = generateButton(context, "file://more", "");
                btnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The "more" button passes the complete menu list, start index 1 and
                        // itself to showPopMenu.
                        showPopMenu(context, rightMenus, 1, btnView);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                btns.add(btnView);
                break;
            }
            // Each direct button captures its own config entry, which buttonClicked then
            // dispatches on.
            final View view = generateButton(context, btn.icon, btn.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    buttonClicked(v, btn);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            btns.add(view);

            index++;
        }

        return btns;
    }


    /**
     * Dispatches on btn.type after casting the context to GWeexActivity; a null type throws in the
     * string switch, and types not listed match no case.
     */
    public void buttonClicked(View view, WeexTitlebarConfig.Buttons btn) {

        if (btn == null) {
            return;
        }
        GWeexActivity activity = (GWeexActivity) mWXSDKInstance.getContext();
        switch (btn.type) {

            case "shoppingCart":
                //购物车
                break;
            case "scheme":
                //link页面跳转
                break;
            case "share":
                //分享
                ShareInfo shareInfo = btn.shareInfo;
                break;
            case "dalmevan":
                break;
        }
    }

    /**
     * Called by the "more" button with the full rightMenus list, startIndex 1 and that button's
     * view.
     */
    private void showPopMenu(final Context context, List<WeexTitlebarConfig.Buttons> rightMenus, int startIndex, View btnView) {
    }

    /**
     * Picks the view kind by icon: an empty icon gives a TextView showing the title, anything else
     * an image view filled by loadIcon, with the title unused.
     */
    private View generateButton(Context context, String icon, String title) {
        if (TextUtils.isEmpty(icon)) {
            TextView btnText = new TextView(context);
            btnText.setText(title);
            return btnText;
        } else {
            SimpleDraweeView imageBtn = new SimpleDraweeView(context);
            loadIcon(context, imageBtn, icon);
            return imageBtn;
        }
    }

    /**
     * Builds a full-width divider one dip tall, converted to pixels for the screen density, with a
     * translucent black background.
     */
    private View addSplitLine(Context context) {
        View lineView = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils2.dip2px(context, 1.0F));
        lineView.setLayoutParams(layoutParams);
        lineView.setBackgroundColor(Color.parseColor("#CC000000"));
        return lineView;
    }

    /**
     * Receives the image view and icon string chosen in generateButton.
     */
    private void loadIcon(Context context, SimpleDraweeView btnIcon, String s) {
    }
}
