/*
 * Hosts a Weex page in a native screen with an optional title bar. onCreate reads the page URL,
 * JSON data and plugin fields from the launching Intent, finds the views, registers a local reload
 * receiver and click handlers, logs a load start through WatcherUtil and renders the URL. Render
 * success or failure each logs an end entry and syncs. A failure before a successful render
 * broadcasts a reload, sets RESULT_CODE_EXCEPTION and closes the screen, while a later JS error
 * only shows a toast. Page code can restyle the title bar, toggle the close button, add right-hand
 * menu views and ask for a share URL built from the plugin fields.
 */
package com.cyroza.mobile.weex.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyroza.ecmall.core.log.statistics.bean.Constants;
import com.cyroza.mobile.weex.core.base.AbsWeexActivity;
import com.cyroza.mobile.weex.core.utils.WeexUrlUtil;
import com.cyroza.mobile.weex.core.watcher.WatcherBuilder;
import com.cyroza.mobile.weex.core.watcher.WatcherUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.weex.WXSDKInstance;

import java.util.List;

public class GWeexActivity extends AbsWeexActivity {

    private static final String TAG = GWeexActivity.class.getName();
    /**
     * 根据Intent获取参数key值:activityNativeUrl
     */
    public static final String KEY_WEEX_NATIVE_URL = "activityNativeUrl";

    /**
     * 根据Intent获取参数key值:activityName
     */
    public static final String KEY_WEEX_TITLE_TEXT = "activityName";
    /**
     * if show nativeBar
     */
    public static final String KEY_SHOW_NATIVE_BAR = "showTitlebar";
    /**
     * 根据Intent获取参数key值:key_weex_json_data
     */
    public static final String KEY_WEEX_JSON_DATA = "key_weex_json_data";
    /**
     * 根据Intent获取参数key值:activityWapUrl;
     */
    public static final String KEY_WEEX_WAP_URL = "activityWapUrl;";

    public static final String KEY_WEEX_PROTOTYPE_URL = "prototypeUrl";

    public static final String KEY_PLUGIN_ID = "pluginId";

    public static final String KEY_PLUGIN_VERSION = "pluginVersion";

    public static final String KEY_PLUGIN_SDK = "pluginSDK";

    public static final String KEY_PLUGIN_PLATFORM = "pluginPlatform";

    /**
     * Result codes returned to the caller: RESULT_CODE_FINISH for back or close,
     * RESULT_CODE_EXCEPTION when the first render fails.
     */
    public static final int RESULT_CODE_FINISH = 2000;

    public static final int RESULT_CODE_EXCEPTION = 2001;

    /**
     * Compared against the int read from the showTitlebar extra; only -1 hides the bar.
     */
    private static final int FLAG_HIDE_TITLEBAR = -1;
    private static final int FLAG_SHOW_TITLEBAR = 1;

    private String mNativeUrl;
    private String mTitle;
    private String mJsonData;
    private String mPrototypeUrl;
    private String mPluginId;
    private String mPluginVersion;
    private String mPluginSDK;
    private String mPluginPlatform;
    private Bundle mData;
    private FrameLayout mWeexContainer;

    private RelativeLayout mWeexTitlebarContainer;
    private ImageView mWeexTitlebarCloseImg;
    private ImageView mWeexTitlebarBackImg;
    private TextView mWeexTitlebarTitletv;
    private LinearLayout mWeexTitlebarRightll;

    private BroadcastReceiver mReloadReceiver;
    private int mShowTitlebar;

    private static final int WHAT_SHOW_TOAST = 1001;
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, the
     * main thread, and the toast requested from onException is shown on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SHOW_TOAST) {
                String message = (String) msg.obj;
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Copies the launch extras into fields. The native URL falls back to the Intent's data URI
     * when the extra is missing or empty, so the screen can also be opened from a link. With no
     * extras every field stays null and mShowTitlebar stays 0.
     */
    private void initIntent() {

        Intent intent = getIntent();
        mData = intent.getExtras();

        if (mData != null) {
            mNativeUrl = mData.getString(KEY_WEEX_NATIVE_URL);
            mTitle = mData.getString(KEY_WEEX_TITLE_TEXT);
            mJsonData = mData.getString(KEY_WEEX_JSON_DATA);
            mPrototypeUrl = mData.getString(KEY_WEEX_PROTOTYPE_URL);
            mPluginId = mData.getString(KEY_PLUGIN_ID);
            mPluginVersion = mData.getString(KEY_PLUGIN_VERSION);
            mPluginSDK = mData.getString(KEY_PLUGIN_SDK);
            mPluginPlatform = mData.getString(KEY_PLUGIN_PLATFORM);
            // getInt returns 0 when the key is absent, which leaves the title bar shown.
            mShowTitlebar = mData.getInt(KEY_SHOW_NATIVE_BAR);
        }

        if (TextUtils.isEmpty(mNativeUrl)) {
            mNativeUrl = intent.getDataString();
        }
        Log.d(TAG, "mNativeUrl = " + mNativeUrl);
        Log.d(TAG, "mTitle = " + mTitle);
        Log.d(TAG, "mPluginId = " + mPluginId);
        Log.d(TAG, "mPluginVersion = " + mPluginVersion);
        Log.d(TAG, "mPluginSDK = " + mPluginSDK);
        Log.d(TAG, "mPluginPlatform = " + mPluginPlatform);
        Log.d(TAG, "mShowTitlebar = " + mShowTitlebar);

    }

    /**
     * Must run after initIntent, because it reads mShowTitlebar. The close button starts hidden
     * until showCloseBtn turns it on, and the frame layout is passed to setContainer as the place
     * the page renders into.
     */
    private void initView() {
        mWeexTitlebarContainer = (RelativeLayout) findViewById(R.id.rl_weex_main_header_container);
        mWeexTitlebarCloseImg = (ImageView) findViewById(R.id.weex_titlebar_close_img);
        mWeexTitlebarBackImg = (ImageView) findViewById(R.id.weex_titlebar_back_img);
        mWeexTitlebarTitletv = (TextView) findViewById(R.id.weex_titlebar_center_title_tv);
        mWeexTitlebarRightll = (LinearLayout) findViewById(R.id.weex_titlebar_right_ll);
        mWeexContainer = (FrameLayout) findViewById(R.id.fl_weex_main_container);

        mWeexTitlebarCloseImg.setVisibility(View.GONE);

        setContainer(mWeexContainer);
        if (mShowTitlebar == FLAG_HIDE_TITLEBAR) {
            mWeexTitlebarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both reload actions call createWeexInstance for a fresh instance and then render the same
     * URL and JSON data again. The back and close buttons both finish with RESULT_CODE_FINISH.
     */
    private void initEvent() {
        mReloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                createWeexInstance();
                if (TextUtils.equals("js_framework_reload", intent.getAction())) {
                    renderPageByURL(mNativeUrl, mJsonData);
                } else if (TextUtils.equals(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH, intent
                        .getAction())) {
                    renderPageByURL(mNativeUrl, mJsonData);
                }
            }
        };

        // This is a local broadcast, so only senders in this process reach it. The receiver stays
        // registered until a failed render closes the page, or until onDestroy.
        IntentFilter reloadFilter = new IntentFilter("js_framework_reload");
        reloadFilter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReloadReceiver, reloadFilter);

        mWeexTitlebarBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setResult(RESULT_CODE_FINISH);
                finish();
                // finish only schedules closing, so the click tracking call after it still runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mWeexTitlebarCloseImg.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setResult(RESULT_CODE_FINISH);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Only replaces the stored Intent. The page is not re-read or re-rendered, since
        // initIntent runs only in onCreate.
        setIntent(newIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gweex);

        // Order matters: fields first, then the views that read them, then listeners on those
        // views, and the render last, once the container is set.
        initIntent();
        initView();
        initEvent();

        Log.d("HttpDecorator", "start render");
        // Start entry of the load log; onRenderSuccess or onException writes the matching end
        // entry.
        WatcherUtil
                .watcher()
                .addLoadLog(
                        new WatcherBuilder()
                                .setPluginId(mPluginId)
                                .setPluginVersion(mPluginVersion)
                                .setStatus(Constants.STATUS_SUCCEED)
                                .setUrl(mNativeUrl)
                                .setMsg("load page start")
                                .setLevel(2).build("start"));

        renderPageByURL(mNativeUrl, mJsonData);
    }

    @Override
    public void onDestroy() {
        // This may repeat the unregister already done on the render-failure path in onException,
        // so any exception here is ignored.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReloadReceiver);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the Weex instance so page modules waiting on another activity get
        // the reply; before an instance exists, results are dropped.
        if (null != mInstance) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * mRenderSuccess separates errors after a completed render from a failed render. After success
     * the page stays open and a toast is posted through mHandler. Before success the receiver is
     * unregistered first, so the reload broadcast reaches other receivers of that action in the
     * process but not this one, and then the screen closes with RESULT_CODE_EXCEPTION. Any
     * exception during this handling is printed and swallowed.
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        try {
            super.onException(instance, errCode, msg);
            if (mRenderSuccess) {
                WatcherUtil
                        .watcher()
                        .addLoadLog(
                                new WatcherBuilder().setPluginId(mPluginId)
                                        .setPluginVersion(mPluginVersion)
                                        .setStatus(Constants.STATUS_FAILED).setUrl(mNativeUrl)
                                        .setMsg("js exception").setLevel(2)
                                        .build("end"));
                WatcherUtil.getWatcher().sync(2);
                Message toastMessage = mHandler.obtainMessage(WHAT_SHOW_TOAST);
                toastMessage.obj = getString(R.string.weex_js_exception);
                mHandler.sendMessage(toastMessage);

            } else {
                WatcherUtil
                        .watcher()
                        .addLoadLog(
                                new WatcherBuilder().setPluginId(mPluginId)
                                        .setPluginVersion(mPluginVersion)
                                        .setStatus(Constants.STATUS_FAILED).setUrl(mNativeUrl)
                                        .setMsg("render exception").setLevel(2)
                                        .build("end"));
                WatcherUtil.getWatcher().sync(2);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mReloadReceiver);
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent("js_framework_reload"));
                setResult(RESULT_CODE_EXCEPTION);
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        WatcherUtil
                .watcher()
                .addLoadLog(
                        new WatcherBuilder().setPluginId(mPluginId)
                                .setPluginVersion(mPluginVersion)
                                .setStatus(Constants.STATUS_SUCCEED).setUrl(mNativeUrl)
                                .setMsg("render success").setLevel(2)
                                .build("end"));
        WatcherUtil.getWatcher().sync(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the whole screen with RESULT_CODE_FINISH, and returning true consumes the
        // key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CODE_FINISH);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * weex页面请求到titlebar信息时调用
     */
    public void initTitleBar(String title, String titleColor, String backgroundColor) {
        // An empty argument leaves that part unchanged. Colors arrive without the leading '#', so
        // "FF0000" becomes "#FF0000", and Color.parseColor throws IllegalArgumentException for
        // text it cannot parse.
        if (!TextUtils.isEmpty(title)) {
            mWeexTitlebarTitletv.setText(title);
        }
        if (!TextUtils.isEmpty(titleColor)) {
            mWeexTitlebarTitletv.setTextColor(Color.parseColor("#" + titleColor));
        }

        if (!TextUtils.isEmpty(backgroundColor)) {
            mWeexTitlebarContainer.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        }

    }

    /**
     * 设置是否显示关闭按钮
     */
    public void showCloseBtn(boolean show) {
        mWeexTitlebarCloseImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 右边菜单
     */
    public void addRightMenu(List<View> views) {
        // A null or empty list keeps the current menu; any other list replaces the old views.
        if (views == null) {
            return;
        }
        if (views.size() == 0) {
            return;
        }

        mWeexTitlebarRightll.removeAllViews();

        // One LayoutParams is shared by every view: a square of weex_titlebar_btn_draweeview_size,
        // centered vertically, with weex_titlebar_btn_margin on the right.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
                        R.dimen.weex_titlebar_btn_draweeview_size), getResources()
                        .getDimensionPixelSize(R.dimen.weex_titlebar_btn_draweeview_size));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin =
                getResources().getDimensionPixelSize(R.dimen.weex_titlebar_btn_margin);
        for (View view : views) {
            mWeexTitlebarRightll.addView(view, layoutParams);
        }
    }

    /**
     * These getters turn null or empty into "", so the share URL gets "i=" rather than "i=null".
     */
    public String getPluginId() {
        return TextUtils.isEmpty(mPluginId) ? "" : mPluginId;
    }

    public String getPluginVersion() {
        return TextUtils.isEmpty(mPluginVersion) ? "" : mPluginVersion;
    }

    public String getPluginSDK() {
        return TextUtils.isEmpty(mPluginSDK) ? "" : mPluginSDK;
    }

    public String getPluginPlatform() {
        return TextUtils.isEmpty(mPluginPlatform) ? "" : mPluginPlatform;
    }

    /**
     * Returns the URL as extended by any earlier getShareUrl call.
     */
    public String getCurrentUrl() {
        return mNativeUrl;
    }

    /**
     * Prefers the prototype URL. Otherwise the missing plugin parameters are appended to
     * mNativeUrl and the field itself is updated, so later calls and getCurrentUrl see the longer
     * URL. When both sources are empty the result is "".
     */
    public String getShareUrl() {
        String shareUrl = "";
        if (!TextUtils.isEmpty(mPrototypeUrl)) {
            shareUrl = mPrototypeUrl;
        } else {
            if (!TextUtils.isEmpty(mNativeUrl)) {
                // p and s are added only when WeexUrlUtil finds no value and the query has no such
                // key, since a key with an empty value still counts as present; v and i rely on
                // WeexUrlUtil alone.
                if (WeexUrlUtil.containsParams(mNativeUrl)) {
                    String platform = WeexUrlUtil.getSupportPlatform(mNativeUrl);
                    String pluginId = WeexUrlUtil.getPluginId(mNativeUrl);
                    String version = WeexUrlUtil.getPluginVersion(mNativeUrl);
                    String sdk = WeexUrlUtil.getSupportSDK(mNativeUrl);
                    if (TextUtils.isEmpty(platform) && !hasQueryKey(mNativeUrl, "p")) {
                        mNativeUrl += "&p=" + getPluginPlatform();
                    }
                    if (TextUtils.isEmpty(sdk) && !hasQueryKey(mNativeUrl, "s")) {
                        mNativeUrl += "&s=" + getPluginSDK();
                    }
                    if (TextUtils.isEmpty(version)) {
                        mNativeUrl += "&v=" + getPluginVersion();
                    }
                    if (TextUtils.isEmpty(pluginId)) {
                        mNativeUrl += "&i=" + getPluginId();
                    }
                } else {
                    // With no query yet, ".../page.js" with id 12, version 3, platform a and sdk 5
                    // becomes ".../page.js?i=12&v=3&p=a&s=5".
                    mNativeUrl +=
                            "?i=" + getPluginId() + "&v=" + getPluginVersion() + "&p="
                                    + getPluginPlatform() + "&s=" + getPluginSDK();
                }
                // URLs that WeexUrlUtil.isWapDomai accepts are turned into their web form with
                // getWapUrlByNativeUrl; others are shared as they are.
                if (WeexUrlUtil.isWapDomai(mNativeUrl)) {
                    shareUrl = WeexUrlUtil.getWapUrlByNativeUrl(mNativeUrl);
                } else {
                    shareUrl = mNativeUrl;
                }
            }
        }
        return shareUrl;
    }

    /**
     * Opaque URIs such as "mailto:x" are not hierarchical, and getQueryParameter throws
     * UnsupportedOperationException on them, so they count as lacking the key. A key present with
     * an empty value counts as present.
     */
    private static boolean hasQueryKey(String url, String key) {
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() && uri.getQueryParameter(key) != null;
    }
}
