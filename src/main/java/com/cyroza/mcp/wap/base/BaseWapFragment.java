/*
 * Hosts a Cordova web view inside a support Fragment and ties the web view to the fragment's
 * lifecycle. onAttach captures the activity. onCreate loads the shared config.xml preferences,
 * builds the Cordova interface and reads display flags from the query string of the KEY_URL
 * argument. onCreateView inflates the layout, the optional title bar and the progress bar, then
 * builds the web view engine and adds its view to the root. Load errors raised by plugins come
 * back through onMessage and onReceivedError to the alert view and onLoadError, while lifecycle,
 * menu, activity-result and configuration events are passed on to the web view and its plugins
 * whenever it exists.
 */
package com.cyroza.mcp.wap.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.mcp.wap.GWapConstants;
import com.cyroza.mcp.wap.R;
import com.cyroza.mcp.wap.view.ImageViewBottomCrop;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWapFragment extends Fragment implements BaseWapFragmentInter {


    /**
     * Returns the Android view behind the Cordova web view, cast to WebView, or null while appView
     * is unset, for example before onCreateView or after the engine failed to build.
     */
    protected WebView getWebView(){
      return appView==null?null:(WebView)appView.getView();
    }

    private static String TAG = "BaseWapFragment";

    public String getTrNav() {
        return trNav;
    }

    public void setTrNav(String trNav) {
        this.trNav = trNav;
    }

    public String getTrNavBG() {
        return trNavBG;
    }

    public void setTrNavBG(String trNavBG) {
        this.trNavBG = trNavBG;
    }

    public String getOpacityBG() {
        return opacityBG;
    }

    public void setOpacityBG(String opacityBG) {
        this.opacityBG = opacityBG;
    }

    /**
     * Only the exact string "1" selects the overlay layout and the transparent status bar; any
     * other value, including null, keeps the opaque layout.
     */
    private String trNav;//1透明,null不透明,默认null
    /**
     * Hex color digits without a leading #, such as FFFFFF; onActivityCreated adds the # and, when
     * opacityBG is set, two alpha digits in front.
     */
    private String trNavBG;//可选颜色
    /**
     * A fraction meant to lie between 0 and 1 that scales the alpha value 255; 0.5 gives 127,
     * written as 7f.
     */
    private String opacityBG;//可选不透明浓度

    /**
     * 是否保持应用在后台运行
     */
    protected boolean keepRunning = true;

    /**
     * False by default, so the title bar counts as dark until setModeTitle receives N.
     */
    private boolean isLightModeTitle = false;//是否标题栏亮色

    //隐藏进度条
    private String hideProgressBar = "N";

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isLightModeTitle() {
        return isLightModeTitle;
    }

    /**
     * @param modeTitle 是否亮色模式标题栏 <br>
     *                  1. input N 表示亮色<br>
     *                  2. input Y 表示暗色（默认）
     */
    public void setModeTitle(String modeTitle) {
        // Only the exact string N turns light mode on; Y, null or any other value leaves it dark,
        // which matches the default.
        this.isLightModeTitle = "N".equals(modeTitle);
    }

    //------------------- typical data -------------
    private ViewGroup rootLayout;
    // 顶部状态栏自定义背景颜色ImageView
    private ImageViewBottomCrop mStatusBarImageView;

    /**
     * 返回状态栏ImageView用于自定义背景
     */
    public ImageView getStatusBarImageView() {
        return mStatusBarImageView;
    }

    // 标题和状态栏布局
    private FrameLayout mStatusAndTitleBarLayout;


    /**
     * 返回包裹状态栏和TitleBar的父View
     */
    public FrameLayout getStatusAndTitleBarLayoutView() {
        return mStatusAndTitleBarLayout;
    }

    //记录主体布局（WebView）
    private View contentView;

    /**
     * Captured in onAttach so that onCreate can reach the window and the intent before any view
     * exists; it is null before that.
     */
    protected FragmentActivity mActivity;

    //返回加载web和绑定web生命周期的容器
    @Override
    public final FragmentActivity activity() {
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreate runs, which relies on it in loadConfig and for the fullscreen window
        // flags.
        mActivity = getActivity();
    }

    /**
     * Null until initWebViewCore builds an engine, and it stays null if building throws; the
     * lifecycle and menu callbacks below check it and skip their work in that case.
     */
    protected CordovaWebView appView;

    /**
     * Taken from the shared config parser in loadConfig, with the activity's intent extras set as
     * its bundle.
     */
    protected CordovaPreferences preferences;
    private ProgressBar mProgressBar;

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * 拦截菜单点击并转发到原生插件的onOptionsItemSelected()
     */
    @CallSuper
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets Cordova plugins react to the menu item first; the method then always returns true,
        // so the click is reported as handled whether or not a plugin used it.
        if (appView != null) {
            appView.getPluginManager().postMessage("onOptionsItemSelected", item);
        }



        //神策自动埋点
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    /**
     * Plugin list parsed from config.xml and handed to appView.init.
     */
    protected ArrayList<PluginEntry> pluginEntries;
    /**
     * Created in onCreate, before onCreateView, because initWebViewCore, onPause and the
     * activity-result callbacks use it without a null check.
     */
    protected CordovaInterfaceImpl cordovaInterface;


    /**
     * Built by initAlertView only when the web view was created; it is null otherwise.
     */
    protected GWapAlertView mAlertView;

    /**
     * Created in onCreateView after the default title bar, so getTitleController returns null
     * before then.
     */
    private GWapTitleController mTitleController;

    @Override
    @CallSuper
    public void onCreate(final Bundle savedInstanceState){
        LOG.i(TAG, "Apache Cordova native platform version 4.1.1 is starting");

        LOG.d(TAG, "BaseWapFragment.onCreate()");
        // Must run first, because the next line and the fullscreen checks read preferences, which
        // loadConfig assigns.
        loadConfig();
        preferences.set("AppendUserAgent", createUserAgent());
        // The older SetFullscreen key is checked before Fullscreen; when neither is true, the
        // window is forced out of fullscreen.
        if (preferences.getBoolean("SetFullscreen", false)) {
            Log.d(TAG, "The SetFullscreen configuration is deprecated in favor of Fullscreen, and will be removed in a future version.");
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (preferences.getBoolean("Fullscreen", false)) {
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            try {
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);

        // The interface is built after super.onCreate and, when the fragment is re-created,
        // restored from the bundle that onSaveInstanceState filled.
        cordovaInterface = makeCordovaInterface();
        if(savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // For a URL such as page?trNav=1&trNavBG=FFFFFF&opacityBG=0.5&hideProgressBar=Y, the
            // three display fields become 1, FFFFFF and 0.5 and the progress bar is skipped;
            // parameters missing from the URL set those fields to null, and a parse failure is
            // printed and ignored.
            String url = bundle.getString("KEY_URL");
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    trNav = uri.getQueryParameter("trNav");
                    trNavBG = uri.getQueryParameter("trNavBG");
                    opacityBG = uri.getQueryParameter("opacityBG");
                    //隐藏进度条
                    String hidePregressBar  = uri.getQueryParameter("hideProgressBar");
                    // An empty or missing value keeps the default N, which shows the progress bar.
                    if(!TextUtils.isEmpty(hidePregressBar)) {
                        hideProgressBar = hidePregressBar;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Appends the view to rootLayout, so it can only be called after onCreateView has inflated the
     * layout.
     */
    public void addContentView(View contentView) {
        rootLayout.addView(contentView);
    }

    @CallSuper
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // trNav is read from the arguments in onCreate, which runs before this method, so the
        // layout choice already sees it.
        if("1".equals(trNav)) {
            rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.wap_base_fragment_overlay, null);
        }else {
            rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.wap_base_fragment, null);
        }

        mStatusBarImageView = (ImageViewBottomCrop) rootLayout.findViewById(R.id.iv_statusbar);
        //获取包裹状态栏和TitleBar的父View
        mStatusAndTitleBarLayout = (FrameLayout) rootLayout.findViewById(R.id.layout_title);
        // The stub is inflated only on request; otherwise mTitleBar stays null and
        // getDefaultTitleBar returns null.
        if (isShowDefaultTitleBar()) {
            // 渲染默认的标题栏
            ((ViewStub) rootLayout.findViewById(R.id.vs_titlebar)).inflate();
            mTitleBar = (TitleBar) rootLayout.findViewById(R.id.title_bar_vw);
            // 调试模式下开启长按注入JS
            if (GWapConstants.GOME_DEBUG) {
                // With the debug flag on, a long press on the title bar opens a dialog whose text
                // is run as JavaScript: entering alert(1) loads javascript:alert(1) into the
                // WebView, while empty input loads nothing.
                mTitleBar.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (getWebView() != null) {
                            final EditText inputServer = new EditText(activity());
                            new AlertDialog.Builder(activity()).setTitle("注入JS")
                                    .setView(inputServer).setNegativeButton("Cancel", null)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            String string = inputServer.getText().toString();
                                            if (!TextUtils.isEmpty(string)) {
                                                SensorsDataAutoTrackHelper.loadUrl(getWebView(), "javascript:" + string);
                                            }
                                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface,i);
                                        }
                                    }).show();
                        }
                        return true;
                    }
                });
            }

        }

        // Created after the title bar so that a subclass's controller can already use mTitleBar.
        mTitleController = createTitleModifyController();
        // Only the default N builds the progress bar; any other value leaves getProgressBar
        // returning null.
        if("N".equals(hideProgressBar)) {
            initProgressBar();
        }
        // The result is stored so that onActivityCreated can report a failure once the activity is
        // created.
        isInitWebViewCoreSuc = initWebViewCore();
        // 此处将contentview添加到rootview上为了让GWapAlertView可见
        if(contentView != null) {
            addContentView(contentView);
            initAlertView();
        }
        return rootLayout;
    }

    /**
     * Reaches the title bar's private mTitleLayout field by reflection and colors it if it is a
     * RelativeLayout. getDeclaredField looks only at the runtime class, so a TitleBar subclass, a
     * renamed field or a null mTitleBar ends in the catch and leaves the color unchanged.
     */
    protected void setTitleBarBg(int color) {
        try {
            Field f= mTitleBar.getClass().getDeclaredField("mTitleLayout");
            f.setAccessible(true);
            Object view=f.get(mTitleBar);
            if(view instanceof RelativeLayout) {
                ((RelativeLayout) view).setBackgroundColor(color);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reported here, after onCreateView, so the error handler can use the inflated title bar.
        if(!isInitWebViewCoreSuc){
            onErrInitWebViewCore();
        }

        // Overlay mode makes the status bar transparent; layout_title is looked up from the decor
        // view and, if found, padded for system windows and moved to the top of its parent's
        // drawing order.
        if("1".equals(trNav)) {
           try {
               FragmentActivity activity = getActivity();
               transparentStatusBar(activity);
               View view =  activity.getWindow().getDecorView().findViewById(R.id.layout_title);
               if(view != null) {
                   view.setFitsSystemWindows(true);
                   view.bringToFront();
               }

               if (!TextUtils.isEmpty(opacityBG)) {
                   // Worked example: opacityBG 0.5 gives 255 * 0.5 = 127.5, cast to 127 and
                   // formatted as 7f, so trNavBG FFFFFF yields #7fFFFFFF. A value above 1 produces
                   // more than two hex digits and a null trNavBG gives #null; Color.parseColor
                   // then throws and the catch leaves the color unchanged.
                   int alpha = Integer.parseInt("FF", 16);
                   alpha = (int) (alpha * Float.parseFloat(opacityBG));
                   String colorAlpha = "#" + String.format("%02x", alpha) + trNavBG;
                   int statusBarColor = Color.parseColor(colorAlpha);
                   TitleBar.Builder builder = new TitleBar.Builder();
                   builder.titleBackgroundColor(statusBarColor);
                   mTitleBar.setTitleBarBuilder(builder);
               }else {
                   // Without opacityBG the color is fully opaque, for example #FFFFFF.
                   int statusBarColor = Color.parseColor("#" + trNavBG);
                   TitleBar.Builder builder = new TitleBar.Builder();
                   builder.titleBackgroundColor(statusBarColor);
                   mTitleBar.setTitleBarBuilder(builder);
               }
           }catch (Exception e) {
               e.printStackTrace();
           }
        }

    }

    @TargetApi(23)
    private static void transparentStatusBar(Activity activity) { // only for >= Android 6.0
        // Below API 23 nothing changes. Otherwise the window draws its own system bar background,
        // drops the translucent status flag, makes the navigation bar translucent and paints the
        // status bar fully transparent.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            final int tintColor = 0x00000000;
            activity.getWindow().setStatusBarColor(tintColor);

        }
    }

    /**
     * 当WebView初始化失败后 WebView内核异常 <br>
     * 子类界面重写此方法进行界面再处理
     */
    protected void onErrInitWebViewCore(){
        // By default the failure shows as a dialog when there is no default title bar, and
        // otherwise as the title text; subclasses override this to show their own page.
        LOG.e(TAG,"WebView内核初始化失败");
        if (mTitleBar == null) {
            // isShowDefaultTitleBar() 返回false时走这里
            new AlertDialog.Builder(activity()).setMessage("初始化失败00")
                    .setPositiveButton("知道了", null).create().show();
        } else {
            // 将默认的标题栏变为error标题栏
            TitleBar.Builder builder = new TitleBar.Builder();
            builder.titleName("初始化失败00");
            mTitleBar.setTitleBarBuilder(builder);
        }
    }

    /**
     * Set once in onCreateView; loadUrl does nothing while it is false.
     */
    private boolean isInitWebViewCoreSuc;

    /**
     * Non-null only when isShowDefaultTitleBar returned true during onCreateView.
     */
    protected TitleBar mTitleBar;

    private void initProgressBar() {
        try {
            // A resource id of 0 or less skips the bar; any exception, such as a missing
            // pb_wapload view, also leaves mProgressBar null.
            int pb = createProgressDrawable();
            if (pb > 0) {
                Drawable pgDrawable = getResources().getDrawable(pb);
                mProgressBar = (ProgressBar) rootLayout.findViewById(R.id.pb_wapload);
                mProgressBar.setProgressDrawable(pgDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化AlertView
     */
    private void initAlertView() {
        // Both checks throw, so a subclass whose createAlertView returns null fails when the view
        // is created rather than later.
        if (contentView == null) {
            throw new IllegalArgumentException("contentView do not is null");
        }
        mAlertView = createAlertView();
        if(mAlertView == null){
            throw new IllegalStateException("WapActivity的initAlertView()方法不能返回null !!!");
        }
        // On reload the alert is hidden and the web view, which onReceivedError may have set to
        // GONE, is shown again before reLoad runs.
        mAlertView.setOnReloadListener(new GWapAlertView.ReloadListener() {
            @Override
            public void onReload(GWapAlertView gAlertView) {
                gAlertView.hideAll();
                // 重置矫正子试图
                if (appView != null) {
                    appView.getView().setVisibility(View.VISIBLE);
                }
                reLoad();
            }
        });
    }


    private boolean initWebViewCore(){
        // 创建IWebView
        // 此处设计的目的是：当创建的过程中发生异常 例如WebView可能不存在了
        // 即为不支持Wap
        try {
            // Any exception while building the engine is caught, so a device whose WebView cannot
            // be created takes the error path instead of crashing.
            appView = makeWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (appView == null) {
            // 初始化WebView内核失败 开始渲染错误页面
            return false;
        }
        // createViews sets contentView and the layout params before init, and init runs only if
        // the web view is not yet initialized.
        createViews();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        // Hands the plugin manager to the interface once init has created it.
        cordovaInterface.onCordovaInit(appView.getPluginManager());

        // Wire the hardware volume controls to control media if desired.
        String volumePref = preferences.getString("DefaultVolumeStream", "");
        // Matches media in any case, for example Media or MEDIA, so the volume keys adjust the
        // music stream while this activity is in front.
        if ("media".equals(volumePref.toLowerCase(Locale.ENGLISH))) {
            mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        // Headers from createHeaders are set last, after init.
        appView.setHeaders(createHeaders());
        return true;
    }

    /**
     * 返回ProgressDrawable资源
     */
    @Override
    public int createProgressDrawable() {
        // Subclasses may return 0 or less to skip the progress bar.
        return R.drawable.wap_progressbar_drawable;
    }

    /**
     * 是否显示默认的标题栏
     */
    @Override
    public boolean isShowDefaultTitleBar(){
        // Defaults to no title bar; a subclass returns true to inflate vs_titlebar.
        return false;
    }

    private void loadConfig() {
        ConfigXmlParser parser;
        // Config.parser is a static cache, so config.xml is parsed by the first fragment only and
        // later fragments reuse the same parser.
        if (Config.parser == null) {
            parser = new ConfigXmlParser();
            parser.parse(mActivity);
            Config.parser = parser;
        } else {
            parser = Config.parser;
        }
        preferences = parser.getPreferences();
        // The activity's intent extras are set as the preferences bundle, which lets extras supply
        // preference values.
        preferences.setPreferencesBundle(mActivity.getIntent().getExtras());

        pluginEntries = parser.getPluginEntries();
    }

    private void createViews() {
        // The fixed id 100 and full-size frame params are applied before the view becomes
        // contentView.
        appView.getView().setId(100);
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = appView.getView();
        //设置webView控件背景色，不传入此参数就不设置颜色
        if(preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            // Background of activity:
            appView.getView().setBackgroundColor(backgroundColor);
        }
        appView.getView().requestFocusFromTouch();
    }
    private CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(makeWebViewEngine());
    }

    private CordovaWebViewEngine makeWebViewEngine() {
        // The engine is chosen from the preferences, so this must run after loadConfig.
        return CordovaWebViewImpl.createEngine(mActivity, preferences);
    }

    private CordovaInterfaceImpl makeCordovaInterface() {
        // The anonymous subclass routes every plugin message to this fragment's onMessage, which
        // is how onReceivedError reaches it.
        return new CordovaInterfaceImpl(this) {
            @Override
            public Object onMessage(String id, Object data) {
                return BaseWapFragment.this.onMessage(id, data);
            }
        };
    }

    /**
     * 只有在initWebViewCore初始化成功 才能调用此方法 <br>
     * Load the specified URL in the WebView. <br>
     *
     * @param url The URL to load.
     */
    protected void loadUrl(String url) {
        // Returns without loading when the engine failed to build.
        if(!isInitWebViewCoreSuc) return;
        if (appView == null) {
            initWebViewCore();
        }


        // If keepRunning
        this.keepRunning = preferences.getBoolean("KeepRunning", true);

        // Cookies for the URL are synced before the load starts.
        synCookie(url);

        appView.loadUrlIntoView(url, true);
    }

    /**
     * Each of these three event senders does nothing while appView is null.
     */
    public final void jsPause() {
        if (appView != null) {
            appView.sendJsEventPause();
        }
    }

    public final void jsResume() {
        if (appView != null) {
            appView.sendJsEventResume();
        }
    }

    public final void sendJavascriptEvent(String eventName, JSONObject parameter) {
        if (appView != null) {
            appView.sendJavascriptEvent(eventName, parameter);
        }

    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        LOG.d(TAG, "Paused the activity.");
        if(appView != null) {
            // Send pause event to JavaScript
            // If a URL load was caused by an Intent, we want to retain that URL
            boolean keepRunning = this.keepRunning || cordovaInterface.activityResultCallback != null;
            appView.handlePause(keepRunning);
        }
    }

    @SensorsDataInstrumented
    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        LOG.d(TAG, "Resumed the activity.");
        // The analytics resume call runs on both paths, so the fragment is tracked even without a
        // web view.
        if(appView == null) {
            SensorsDataAutoTrackHelper.trackFragmentResume(this);
            return;
        }
        // Force window to have focus
        mActivity.getWindow().getDecorView().requestFocus();

        // Send resume event to JavaScript
        appView.handleResume(this.keepRunning);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        LOG.d(TAG, "Stopped the activity.");
        if(appView == null) return;
        appView.handleStop();
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        LOG.d(TAG, "Started the activity.");
        if(appView == null) return;
        appView.handleStart();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        LOG.d(TAG, "CordovaActivity.onDestroy()");

        if (appView != null) {
            // The web view is torn down before super.onDestroy.
            appView.handleDestroy();
        }

        super.onDestroy();
    }

    @CallSuper
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code is recorded before launching, so the interface can match the result in
        // onActivityResult.
        cordovaInterface.setActivityResultRequestCode(requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LOG.d(TAG, "Incoming Result. Request code = " + requestCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after the fragment's own handling, so the plugin that started the activity
        // gets its result.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    // =========================================== 接受回调 ===========================================

    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        // If errorUrl specified, then load it
        final String errorUrl = preferences.getString("errorUrl", null);
        // The errorUrl preference is loaded instead of an error dialog, unless the failing page is
        // the error page itself, which stops a failing errorUrl from reloading in a loop.
        if ((errorUrl != null) && (!failingUrl.equals(errorUrl)) && (appView != null)) {
            // Load URL on UI thread
            final BaseWapFragment me = BaseWapFragment.this;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    me.appView.showWebPage(errorUrl, false, true, null);
                }
            });
        }
        // If not, then display error dialog
        else {
            final BaseWapFragment me = BaseWapFragment.this;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Error code -3600 keeps the web view visible; any other code hides it until
                    // the alert view's reload shows it again.
                    if (errorCode != -3600) {
                        me.appView.getView().setVisibility(View.GONE);
                    }
                    me.displayError(failingUrl, errorCode);
                }
            });
        }
    }

    // =========================================== private ===========================================

    private void displayError(final String failurl, final int errorCode) {

        final BaseWapFragment me = BaseWapFragment.this;


        // Posts to the UI thread once more; if onLoadError throws, the activity is finished rather
        // than left on a broken page.
        me.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseWapFragment.this.onLoadError(failurl, errorCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    me.mActivity.finish();
                }
            }
        });
    }

    // =========================================== appView进程通道 ===========================================

    /**
     * Called to initiate the creation of a PopupMenu.
     *
     * @param menu
     */
    @CallSuper
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (appView != null) {
            // Plugins see the menu before the fragment's default handling.
            appView.getPluginManager().postMessage("onCreateOptionsMenu", menu);
        }

        super.onCreateOptionsMenu(menu,inflater);
    }

    /**
     * Called when a PopupMenu is about to be shown.
     *
     * @param menu The controls PopupMenu.
     */
    @CallSuper
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (appView != null) {
            // Only plugins are notified; super is not called here.
            appView.getPluginManager().postMessage("onPrepareOptionsMenu", menu);
        }
    }

    public Object onMessage(String id, Object data) {
        // Only onReceivedError is acted on, and data must then be a JSONObject with errorCode,
        // description and url, for example errorCode -2, description text and url page. A missing
        // key raises JSONException, which is printed, and no error is shown. The method returns
        // null for every id.
        if ("onReceivedError".equals(id)) {
            JSONObject d = (JSONObject) data;
            try {
                this.onReceivedError(d.getInt("errorCode"), d.getString("description"), d.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("exit".equals(id)) {
        }
        return null;
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Saved before super and read back in onCreate through restoreInstanceState.
        cordovaInterface.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (appView == null) {
            return;
        }
        // Plugins are told about rotation and other configuration changes only when a plugin
        // manager exists.
        PluginManager pluginManager = appView.getPluginManager();
        if (pluginManager != null) {
            pluginManager.onConfigurationChanged(newConfig);
        }
    }

    /**
     * WebView加载结束的通知回调，默认空实现
     */
    public void onWebViewFinishedLoading() {
    }

    /**
     * 默认的标题栏 <br>
     * 当开启isShowDefaultTitleBar()此属性才不会为null
     */
    public TitleBar getDefaultTitleBar() {
        return mTitleBar;
    }

    /**
     * 返回处理标题栏特殊动作的控制器
     */
    @Override
    public final GWapTitleController getTitleController() {
        // Null until onCreateView has run createTitleModifyController.
        return mTitleController;
    }

    /**
     * Empty hook for subclasses; it does nothing here.
     */
    public void onPopWindowEvent(JSONObject data) {
    }


    @CallSuper
    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 神策自动埋点
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }


}
