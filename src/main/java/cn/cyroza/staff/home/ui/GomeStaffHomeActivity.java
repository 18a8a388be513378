/*
 * The staff app's home screen. It hosts the bottom tabs and picks the starting tab from the launch
 * intent. It also wires global listeners for login, IM status, network state, EventBus, router
 * events and a system setting, and removes each of them in onDestroy. Push, analytics, IM token,
 * update checks and the floating window are started from onCreate. Flutter, IM and push events
 * reach it as EventBus posts and are turned into dialogs, navigation or follow-up posts. onResume
 * re-checks the "always finish activities" developer setting and blocks the screen with a dialog
 * while that setting is on.
 */
package cn.cyroza.staff.home.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.listener.LoginListener;
import cn.cyroza.staff.buss.base.listener.LoginManager2;
import cn.cyroza.staff.buss.base.network.helper.NetworkMonitor;
import cn.cyroza.staff.buss.base.observer.SettingsObserver;
import cn.cyroza.staff.buss.base.request.ConnectStatusRequest;
import cn.cyroza.staff.buss.base.im.ImBase;
import cn.cyroza.staff.buss.base.shopcart.bean.response.RecommendAllResponse;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.base.userinfo.ParamsHolder;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.base.widget.ConfirmDialog;
import cn.cyroza.staff.buss.homepage.bean.request.ImMessageRequestBody;
import cn.cyroza.staff.buss.mine.setting.LogoutHelper;
import cn.cyroza.staff.flutter.FlutterEventBridge;
import cn.cyroza.staff.flutter.event.LogOutEvent;
import cn.cyroza.staff.home.api.HomeApi;
import cn.cyroza.staff.home.floatwindow.FloatWindowLauncher;
import cn.cyroza.staff.home.floatwindow.FloatWindowStub;
import cn.cyroza.staff.home.tools.PushSwitchManager;
import cn.cyroza.staff.home.tools.SettingsOpener;
import cn.cyroza.staff.im.message.MessageBuilder;
import cn.cyroza.staff.im.util.BadgeUtils;
import cn.cyroza.staff.im.util.NotificationUtils;

import com.cyroza.ecmall.collectlog.ICollectLogResult;
import com.cyroza.ecmall.collectlog.ILogCollectorService;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.push.PushFacade;
import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.ecmall.zhibobus.liveroom.app.ImLogoutHelper;
import com.cyroza.im.helper.ImHelper;
import com.cyroza.im.helper.NetUpdateHelper;
import com.cyroza.im.chat.manager.ImSessionManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.message.ImStatusListener;
import com.cyroza.im.message.NetUpdateListener;
import com.cyroza.mcp.flutter.support.FlutterMediator;
import com.cyroza.mcp.flutter.utils.StatusBarFlutterUtil;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.DeviceUtil2;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.frame.router.annotation.RouteEvent;
import com.cyroza.mobile.update.UpdateManager;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.sganalytics.SgAnalytics;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IActivity(value = "/home/GomeStaffHomeActivity",html = "/home_index.html")
public class GomeStaffHomeActivity extends BaseHomeActivity
        implements BaseBottomTabFragmentActivity.OnTabSelectListenner {

    public static final String IS_KICK_OUT = "isKickout";
    public static final String IS_AUTO_LOGIN = "isAutoLogin";

    /**
     * Set to this activity in attachBaseContext and used as the navigation source when the IM
     * kick-out callback routes back to this screen.
     */
    private BaseActivity mBaseActivity;

    private static final String TAG = "GomeStaffHomeActivity";
    private ConfirmDialog developmentOptionDialog;
    /**
     * Stays true until a resume where the developer setting is off, so UpdateManager.start runs
     * once per activity instance, and never while the setting is on.
     */
    private boolean isFirstResumed = true;
    private static final String EVENT_DIALOG_TAP = "/home/brandGuideTap";
    /**
     * Runs on the thread that creates the activity. It acts only on messages whose what is 12345
     * and whose obj is a Boolean, and passes that flag to handleDevelopmentOptionDialog.
     */
    private Handler settingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 12345) {
                handleDevelopmentOptionDialog((boolean) msg.obj);
            }
        }
    };
    private FlutterEventBridge eventListener;
    private SettingsObserver settingObserver;
    /**
     * Registered with LoginManager2 in onCreate and removed in onDestroy. Only logout does work:
     * it posts LogOutEvent, clears the launcher badge and closes this screen.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void login() {
        }

        @Override
        public void logout() {
            UserSessionManager.getInstance().unusedFlag = false;
            EventBus.getDefault().post(new LogOutEvent());
            BadgeUtils.setBadgeNumber(0,GomeStaffHomeActivity.this);
            finish();
        }
    };

    /*监听im的状态*/
    private ImStatusListener imStatusListener = new ImStatusListener() {
        @Override
        public void login() {
        }

        @Override
        public void logout() {

        }

        @Override
        public void kickOut() {
            // The callback may arrive off the main thread, and this block touches views and the
            // router, so it is posted to the UI thread.
            GomeStaffHomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IMPluginManager.getInstance().getVideoChatPlugin().release(AppBuss.mApplication);//当被踢下线的时候，要退出链享客
                    UserSessionManager.getInstance().markLoggedIn();
                    if (GomeStaffHomeActivity.this.mBaseActivity != null) {
                        // Routes back to this same screen with isKickout set to true. When that
                        // intent arrives, handleIntent sees the flag and shows the kick-out
                        // dialog.
                        GRouter.getInstance().build("/home/GomeStaffHomeActivity").withBoolean("isKickout", true).navigation(GomeStaffHomeActivity.this.mBaseActivity);
                    }
                    BadgeUtils.setBadgeNumber(0,GomeStaffHomeActivity.this);
                }
            });

        }
    };

    @Override
    protected boolean setStatusBar() {
        // Returning false leaves the status bar to initStateBar and onPostResume rather than the
        // base class.
        return false;
    }

    @Override
    public void setStatusbarColor() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        this.mBaseActivity = this;
        // Created here, before onCreate, because onCreate calls eventListener.register() right
        // after super.onCreate.
        eventListener = new FlutterEventBridge(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.isUpdating = UserSessionManager.getInstance().loggedIn;
        eventListener.register();
        // Removing the saved fragment state stops the framework from restoring old tab fragments.
        // onSaveInstanceState also hands super a fresh Bundle, so nothing the base class writes
        // reaches the real outState.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        initStateBar();
        createChennel();

        LoginManager2.getInstance().addListener(loginListener);
        ImHelper.getInstance().addImStatusListener(imStatusListener);
        setOnTabSelectListenner(this);
        handleIntent(getIntent());
        AppBuss.isLanch = true;
        PushFacade.init(this, false);
        // The token upload itself runs 2 seconds later, so PushFacade.stop on the next line runs
        // before it.
        updateUserToken();//初始化之完成后更新USERTOKEN
        PushFacade.stop();
        synchronizeCliendId();
        registerSettingObserver();
        EventBus.getDefault().register(this);
        GRouter.getInstance().register(this);

        uploadPushData();

        refreshImToken();
        //注册网络状态监听
        NetUpdateHelper.getInstance().addNetUpdateListener(netUpdateListener);

        //浮窗
        FloatWindowLauncher.ensureOverlayPermission(this);
        // Uses the application context so the follow-touch window is not tied to this activity's
        // context.
        FloatWindowLauncher.startFollowTouch(getApplicationContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickFloatWindowEvent(FloatWindowStub event){
        // Fired on the main thread when the floating window posts FloatWindowStub. It routes back
        // to this home screen.
        GRouter.getInstance().navigation(this, "/home/GomeStaffHomeActivity");
    }

    private void initStateBar() {
        StatusBarHelper.setStatusBarTranslucent(this, true);
        StatusBarHelper.setStatusBarLightMode(this, true);
    }

    private void synchronizeCliendId() {
        // Reports the device IMEI and the push client id together as one analytics event, so the
        // two can be linked.
        String imei = DeviceUtil2.getInstance(this).getImei();
        String token = Push.getClientId(this);
        SgAnalytics analytics = SgAnalytics.getInstance();
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("token", token);
        eventInfo.put("imei", imei);
        analytics.track(eventInfo);
    }

    public void updateUserToken() {
        // new Handler() binds to the calling thread's looper, the main thread when called from
        // onCreate. The userId is read when the runnable runs, 2000 ms later, not when it is
        // posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushUtils.updateUserToken(GomeStaffHomeActivity.this, UserSessionManager.getInstance().getUser().userId);
            }
        }, 2000);

    }

    private void createChennel() {
        // Notification channels exist only on API 26 and later, so older devices skip this step.
        // If a channel id already exists, Android keeps the user-visible settings it was first
        // created with, such as importance and sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mPushChannel = new NotificationChannel("gome_notification_channel_02", "Push通知消息", NotificationManager.IMPORTANCE_HIGH);
            mPushChannel.setDescription("促销通知消息");
            mPushChannel.enableLights(true);
            mPushChannel.setLightColor(Color.RED);
            mPushChannel.enableVibration(true);
            mPushChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 100});
            NotificationChannel mVideoPushChannel = new NotificationChannel("gome_notification_channel_03", "视频导购通知消息", NotificationManager.IMPORTANCE_HIGH);
            mVideoPushChannel.setDescription("视频导购提醒通知消息");
            mVideoPushChannel.enableLights(true);
            mVideoPushChannel.setLightColor(Color.RED);
            // The sound is a raw resource addressed by its numeric id under this package's
            // android.resource URI.
            mVideoPushChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131296280"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mVideoPushChannel.enableVibration(true);
            mVideoPushChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 100});
            List<NotificationChannel> mChannelList = new ArrayList<>();
            mChannelList.add(mPushChannel);
            mChannelList.add(mVideoPushChannel);
            notificationManager.createNotificationChannels(mChannelList);
        }
    }

    /**
     * 注册设置改变监听（开发者设置）
     */
    private void registerSettingObserver() {
        // Observes only the "always_finish_activities" system setting. notifyForDescendants is
        // false, so only that exact URI triggers the observer.
        settingObserver = new SettingsObserver(this, settingHandler);
        Uri uri = Settings.System.getUriFor("always_finish_activities");
        ContentResolver cr = getContentResolver();
        cr.registerContentObserver(uri, false, settingObserver);
    }

    /**
     * 处理开发者选项弹窗显隐逻辑
     */
    private void handleDevelopmentOptionDialog(boolean isAlwaysFinish) {
        try {
            // When the flag is on, the dialog is created once and reused, and it is shown only if
            // it is not already visible. When the flag is off, it is dismissed only if one exists
            // and is showing.
            if (isAlwaysFinish) {
                if (developmentOptionDialog == null) {
                    developmentOptionDialog = createDevelopmentOptionDialog();
                }
                if (!developmentOptionDialog.isShowing()) {
                    developmentOptionDialog.show();
                }
            } else {
                if (developmentOptionDialog != null && developmentOptionDialog.isShowing()) {
                    developmentOptionDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Show and dismiss failures are logged and swallowed, so a dialog error cannot crash
            // the resume path.
            Logger2.logError("PriroRaHome", "developmentDialogError ");
        }
    }

    /**
     * 创建开发者设置弹框
     */
    private ConfirmDialog createDevelopmentOptionDialog() {
        // Assigns the field as well as returning it, so the caller's null check and later reuse
        // both see this instance.
        developmentOptionDialog = new ConfirmDialog(this, R.style.bu_GDialog);
        developmentOptionDialog.setMessage(getString(R.string.bu_always_finish_activity_tip));
        developmentOptionDialog.setOkText("设置");
        developmentOptionDialog.setCancelText("取消");
        developmentOptionDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes this home screen, so the user cannot carry on while the developer
                // option is active.
                finish();
            }
        });
        developmentOptionDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button opens system settings so the user can turn the option off. The
                // observer or the next onResume then dismisses the dialog.
                SettingsOpener.openSettings(GomeStaffHomeActivity.this);
            }
        });
        return developmentOptionDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // An absent setting counts as the option off.
            int isAlwaysFinish = Settings.System.getInt(getContentResolver(), "always_finish_activities", 0);
            // Only the value 1 counts as on. For example, 0 or the missing-setting default gives
            // false, so the dialog is dismissed and, on the first such resume, the update check
            // starts.
            boolean isDevelopmentMode = isAlwaysFinish == 1;
            handleDevelopmentOptionDialog(isDevelopmentMode);
            if (!isDevelopmentMode && isFirstResumed) {
                UpdateManager.instance.start();
                isFirstResumed = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // franchiseeFlag becomes true only when the top of ActivityStack is a
        // GomeStaffHomeActivity. A null top activity gives false.
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        UserSessionManager.getInstance().franchiseeFlag
                = currentActivity != null && ActivityStack.getInstance().getCurrentActivity() instanceof GomeStaffHomeActivity;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        try {
            //设置沉浸后还需要执行statusBarTextColor改变字体颜色
            StatusBarFlutterUtil.setTranslucentForImageViewInFragment((Activity) this, 0, null);
            StatusBarFlutterUtil.setLightStatusBar((Activity) this, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        // Same rule as in onResume: the flag is true only if the top of the stack is still a home
        // activity when this one stops.
        UserSessionManager.getInstance().franchiseeFlag
                = currentActivity == null ? false : ActivityStack.getInstance().getCurrentActivity() instanceof GomeStaffHomeActivity;
    }

    @Override
    public void onDestroy() {
        // Each listener, observer and bus registration made in onCreate is undone here, before
        // super.onDestroy. This keeps singletons from holding on to this destroyed activity.
        UpdateManager.instance.stop();
        LoginManager2.getInstance().removeListener(loginListener);
        ImHelper.getInstance().removeImStatusListener(imStatusListener);
        NetworkMonitor.getInstance().clear();
        if (settingObserver != null) {
            getContentResolver().unregisterContentObserver(settingObserver);
        }
        // Sends the brand-guide tap event to Flutter on teardown, the same event the brand-guide
        // dialog sends when it is dismissed.
        FlutterMediator.getInstance().sendBussEvent(EVENT_DIALOG_TAP);
        eventListener.unregister();
        EventBus.getDefault().unregister(this);
        GRouter.getInstance().unregister(this);
        NetUpdateHelper.getInstance().removeNetUpdateListener(netUpdateListener);
        super.onDestroy();
    }


    private void refreshImToken() {

        // Without a staff id there is nothing to log in with, so no request is sent.
        if(TextUtils.isEmpty(UserSessionManager.getInstance().staffScn)) return;

        // The IM login request runs on the io scheduler and delivers on the main thread. Its
        // result is ignored, and errors are only printed.
        HttpApi.getInstance().create(HomeApi.class, getImNumHost())
                .loginIm(new ImMessageRequestBody(UserSessionManager.getInstance().staffScn, "laigou", "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showKickOutDialog(Context context) {
        // The IM session is logged out before the dialog appears. The app user session is logged
        // out only when the user taps the single button, and the dialog cannot be cancelled or
        // dismissed by touching outside it.
        ImLogoutHelper.logout(context);
        CommonDialogBuilder dialog = new CommonDialogBuilder(context);
        dialog.setMessage("您的账号已在另一个地点登录，您被迫下线")
                .setPositiveText("我知道了")
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserSessionManager.getInstance().logout();
                    }
                })
                .build().show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Without this, a new intent sent to an already running home screen would not switch tabs
        // or show the kick-out dialog.
        handleIntent(intent);
    }

    private void uploadPushData() {
        //推送总开关上报，每天只上报一次

        if (PushSwitchManager.getInstance().getTodayCount() == 0) {
            boolean enabled = NotificationUtils.isNotificationEnabled(this);
            int status = enabled ? 0 : 1;
            String token = PushUtils.getCurrentThirdPushToken(this);
            PushSwitchManager.getInstance().sendPushSwitch(status, token);
        }
    }

    @Override
    public boolean onTabPreSelect(TabLayout.Tab tab) {
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Reads the selected tab's Flutter id by its position in mBottomListBeans.
        mBottomListBeans.get(tab.getPosition()).getFlutterId();
    }

    @Override
    public void onTabLongClicked(int position) {
        // Long-pressing the tab with code "B_xx" opens the debug settings, but only in debug
        // builds.
        if ("B_xx".equals(mBottomListBeans.get(position).tabCode) && AppConfig.isDebug) {
            startActivity(new Intent(this, DebugSettingActivity.class));
        }
    }

    private void handleIntent(Intent intent) {
        int srcTag = 0;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A string "tab" extra wins over the int "home_tab" extra. For example, tab="2"
            // selects tab 2, while tab="abc" fails to parse and leaves 0. With no "tab" extra,
            // "home_tab" is used, defaulting to 0.
            String tab = extras.getString("tab");
            if (!TextUtils.isEmpty(tab)) {
                try {
                    srcTag = Integer.parseInt(tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                srcTag = extras.getInt("home_tab", 0);
            }
            //用于检测其它设备登录通知其它设备退出登录
            if (extras.getBoolean(IS_KICK_OUT)) {
                this.showKickOutDialog(this);
            }
        }

        // switchJob runs on every intent, so with no extras at all it switches to tab 0.
        switchJob(srcTag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateSwitchJobEventBus(String push) {
        // Any String posted on the bus reaches this method, but only the exact value "SwitchJob"
        // acts. It resets to tab 0 and re-initialises video chat for this activity.
        if ("SwitchJob".equals(push)) {
            switchJob(0);
            ImSessionManager.getInstance().initVideoChat(GomeStaffHomeActivity.this);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * 消息未读数更新
     */
    @RouteEvent(uri = "im/unreadCountChanged", threadMode = com.cyroza.mobile.frame.router.ThreadMode.Main)
    public void onConversationUpdate(Bundle bundle) {
        // The router passes the unread count as a string, which is handed to setMsgNum unchanged.
        setMsgNum(bundle.getString("unreadCount"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppActiveEvent(ImBase stackInfo) {
        // Pending IM tasks are stopped when the app becomes active. The meeting screen is
        // relaunched only if its UI was already set up and getVideoStatus reports false.
        ImManager.getInstance().stopPendingTasks();
        Logger2.logError("activity", "im 重连");
        //视频会议界面已初始化且当前不在视频中时，返回到视频窗口
        if (IMPluginManager.getInstance().getVideoChatPlugin().isMeetingUIInit()) {
            if (!IMPluginManager.getInstance().getVideoChatPlugin().getVideoStatus()) {
                IMPluginManager.getInstance().getVideoChatPlugin().launchMeetingActivity(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlutterEvent(ParamsHolder holder) {
        Map params = holder.getParams();
        if (params == null) {
            return;
        }

        // The "uri" entry picks the action, compared without regard to case. An empty or missing
        // uri does nothing.
        String uri = (String) params.get("uri");

        if (StringUtils.isNotEmpty(uri)) {
            if ("/home/brandGuide".equalsIgnoreCase(uri)) {
                final String tip = (String) params.get("tip");
                final String btnDesc = (String) params.get("btnDesc");
                final String btnUrl = (String) params.get("btnUrl");
                // The dialog appears only when showTip parses as true. Its positive button opens
                // btnUrl in the wap page only when the URL is not empty.
                if (StringUtils.isTrue((String) params.get("showTip"))) {
                    CommonDialogBuilder dialog = new CommonDialogBuilder(this);
                    dialog.setTitle("")
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setMessage(tip)
                            .setNegativeText("关闭")
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Runs on any dismissal, including the back key and the
                                    // buttons, so Flutter gets the tap event whichever way the
                                    // dialog closes.
                                    FlutterMediator.getInstance().sendBussEvent(EVENT_DIALOG_TAP);//返回键关闭或点击 点击tap
                                }
                            })
                            .setPositiveText(btnDesc)
                            .setPositiveListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (StringUtils.isNotEmpty(btnUrl)) {
                                        GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url", btnUrl).navigation(GomeStaffHomeActivity.this);
                                    }

                                }
                            })
                            .build().show();
                }
            } else if ("/login/logout".equalsIgnoreCase(uri)) {
                new LogoutHelper().logout(this);
            } else if ("/about/longpress".equalsIgnoreCase(uri)) {
                txSDKLogUpload();
            }
        }


    }

    private void txSDKLogUpload() {
        // The confirm dialog is attached to the top activity so it shows over whatever screen sent
        // the long-press, falling back to this activity when the stack is empty.
        Activity act = ActivityStack.getInstance().getCurrentActivity();
        if (act == null) {
            act = this;
        }
        GomeStaffHomeActivity home = this;
        new CommonDialogBuilder(act)
                .setMessage("您确定要上传日志吗？")
                .setNegativeText("取消").setPositiveText("确定").setPositiveListener((dialog, which) -> {
            dialog.dismiss();
            home.mockUpload();
        })
                .build()
                .show();
    }

    private void mockUpload() {
        // The log collector is looked up through the router by service path. A null result means
        // the module is not available, and only a toast is shown.
        ILogCollectorService liteAvService = (ILogCollectorService) GRouter.getInstance()
                .navigationService(this, "liteavsdk/manager");

        if (liteAvService != null) {
            showLoadingDialog();
            liteAvService.getLogCollector().collectLog(this, new ICollectLogResult() {

                @Override
                public void collectSuccess() {
                    // The collector callbacks may run off the main thread, so the loading dialog
                    // is hidden and the toast shown on the UI thread. Success and failure both
                    // hide the loading dialog.
                    GomeStaffHomeActivity.this.runOnUiThread(() -> {
                        hideLoadingDialog();
                        ToastUtils.showLong("上传成功");
                    });
                }

                @Override
                public void collectFailed(String error) {
                    GomeStaffHomeActivity.this.runOnUiThread(() -> {
                        hideLoadingDialog();
                        ToastUtils.showLong("上传失败，请稍候再试！");
                    });
                }

            });
        } else {
            ToastUtils.showLong("短视频日志模块缺失，请依赖相关模块");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendAllEvent(RecommendAllResponse recommendAllResponse) {
        // Recommendation results posted on the bus are forwarded as a package message through
        // MessageBuilder.
        MessageBuilder.getInstance().sendPackageMessage(recommendAllResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also forwarded to PushFacade, which may have started an activity
        // for a result.
        PushFacade.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 网络连接状态监听
     */
    private NetUpdateListener netUpdateListener = new NetUpdateListener() {
        @Override
        public void onNetChanged(int status) {
            // Connection states are collapsed into three codes. CONNECTED and CONNECT_FETCH map to
            // 0, CONNECTING maps to 1, and CONNECT_LOST and CONNECT_FAIL map to 2. An unmatched
            // status still posts an empty map.
            Map<String, Object> map = new HashMap<>(8);
            if(status==NetUpdateHelper.NetStatus.CONNECT_LOST.ordinal()){
                map.put("statusDesc", "未连接");
                map.put("status", 2);
            }
            else if(status==NetUpdateHelper.NetStatus.CONNECTING.ordinal()){
                map.put("statusDesc", "连接中");
                map.put("status", 1);
            }
            else if(status==NetUpdateHelper.NetStatus.CONNECTED.ordinal()){
                map.put("statusDesc", "已连接");
                map.put("status", 0);
            }
            else if(status == NetUpdateHelper.NetStatus.CONNECT_FAIL.ordinal()){
                map.put("statusDesc", "未连接");
                map.put("status", 2);
            }
            else if(status ==  NetUpdateHelper.NetStatus.CONNECT_FETCH.ordinal()){
                map.put("statusDesc", "已连接");
                map.put("status", 0);
            }
            // The status is sent as a ConnectStatusRequest on EventBus, so subscribers get it
            // without depending on NetUpdateHelper.
            EventBus.getDefault().post(new ConnectStatusRequest((Map) map));
        }
    };

}
