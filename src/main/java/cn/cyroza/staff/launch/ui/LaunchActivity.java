/*
 * Decides where the app goes at startup. onCreate reads any push link and may finish at once.
 * onStart requests three runtime permissions, which is skipped after a process change, and then
 * either opens the first-launch guide or compares the SIM IMSIs with the saved ones. If they still
 * match, a session check races a 1.5 s minimum and a 5 s maximum display timer. handlerOperation
 * turns the flags these set into a Handler message, and judgeSkip(int) then opens home, a push
 * target or login, and finishes.
 */
package cn.cyroza.staff.launch.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.ChannelUtils;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.base.lifecycle.ListenerManager;
import cn.cyroza.staff.buss.base.ui.AppManager;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.login.api.LoginApi;
import cn.cyroza.staff.buss.login.bean.response.CheckSessionResponse;
import cn.cyroza.staff.buss.login.device.DeviceIdentifiers;
import cn.cyroza.staff.buss.login.utils.LoginCacheHolder;
import cn.cyroza.staff.buss.scheme.SchemeJumper;
import cn.cyroza.staff.buss.scheme.SchemeChecker;
import cn.cyroza.staff.launch.cache.LaunchCache;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.PermissionRequest;
import com.cyroza.ecmall.push.bean.ThirdScheme;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.mobile.frame.ghttp.HttpConfigManager;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.sganalytics.AnalyticsConfig;
import com.cyroza.sganalytics.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * describe:启动页(检查session后跳转登录页或首页)
 */
 @IActivity("/GomeStaff/LaunchActivity") // 赋值路由的key
public class LaunchActivity extends BaseActivity {

    private ImageView mIvSplash;

    private Context mContext;

    private static final String TAG = "LaunchActivity";

    /**
     * Guards initData so that a later onStart does not start a second session check.
     */
    private boolean isAlreadyStart;

    private Handler mHandler;

    /**
     * Read in initParams with a default of true, so a missing value counts as a first launch; the
     * guide page writes false.
     */
    private boolean mIsFirstLaunch;
    private String mPushSchemeUrl;
    /**
     * True only when the session check answered with status "200" and an empty code.
     */
    private boolean mIsLogin;

    //跳转的action
    private static final int KEY_SCHEME_LOGIN = 0 ;
    private static final int KEY_SCHEME_NORMAL = 1;
    /**
     * judgeSkip(int) has no branch for this value, so such a message would only finish the
     * activity.
     */
    private static final int KEY_SCHEME_RESTART = 2 ;

    //请求码
    private final int REQUEST_USERSCOURSE_CODE = 100 ;
    /**
     * Set by the 1.5 s timer; handlerOperation does nothing until it is true.
     */
    private boolean mIsLaunchTimeFinish;
    /**
     * Set by the 5 s timer; if no response has arrived by then, login is chosen.
     */
    private boolean mIsMaxTimeFinish;
    /**
     * Set when a session response arrives, whether real or the empty fallback.
     */
    private boolean mIsNetResponse;
    /**
     * These are captured on subscription so each branch can cancel the other: the network call is
     * dropped at 5 s, and the 5 s timer is dropped once a response is used.
     */
    private Disposable mCheckSessionDisposable;
    private Disposable mMaxTimeDisposable;
    private Disposable mLaunchDisposable;
    /**
     * Keeps the guide from being started twice when judgeSkip() runs again on another onStart.
     */
    private boolean mIsGuideStarted;

    @Override
    protected boolean isRuledOut() {
        return true;
    }

    @Override
    protected boolean setStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the early-exit check, because that check depends on whether a push link is
        // present.
        getPushParams(getIntent());
        //任务被带到前台且没有推送链接时直接结束
        if((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && TextUtils.isEmpty(mPushSchemeUrl)){
            // Returning here skips setContentView and initParams. onDestroy null-checks mHandler
            // and the disposables for this reason.
            finish();
            return;
        }
        setContentView(R.layout.app_activity_launch_splash);
        mContext = LaunchActivity.this;
        initViews();
        initParams();
        isAlreadyStart = false;
    }

    /**
     * 获取push参数
     */
    private void getPushParams(final Intent intent) {
        // The push message is parsed with a custom scheme, host and path for each of two vendor
        // push channels; its self-defined content becomes the link to open.
        ThirdScheme thirdScheme = new ThirdScheme.Builder()
                .setHuaWeiScheme("laigouhuaweipush").setHuaWeiHost("push.example").setHuaWeiPath("/laigouhuawei")
                .setOppoScheme("laigouoppopush").setOppoHost("push.example").setOppoPath("/laigouoppo")
                .build();
        // May be empty. Later routing checks for emptiness: an empty value opens the home page or
        // plain login, a non-empty one goes through SchemeChecker.
        mPushSchemeUrl = PushUtils.getPushMessage(this, intent, thirdScheme).getSelfDefineContent();
    }

    private void initViews() {
        mIvSplash = (ImageView) findViewById(R.id.iv_launch_splash_img);
    }

    @SuppressLint("HandlerLeak")
    private void initParams() {
        //判断是不是第一次启动
        mIsFirstLaunch = LaunchCache.getInstance().createTextCache(this).getBoolean("IsFirstLaunch",true);
        // Created on the main thread without a Looper, so it posts to the main looper.
        // judgeSkip(int) therefore runs as a later message, after the Rx callback that sent it has
        // returned.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int action = msg.what;
                judgeSkip(action);
            }
        };

    }

    @SuppressLint("CheckResult")
    private void initData() {
        if (isAlreadyStart){
            return;
        }
        isAlreadyStart = true;
        //1.和网络请求有关的任务流
        LoginApi mLoginRepository = new LoginApi();
        // The session check stream. Its doOnSubscribe stores the Disposable so that
        // handlerOperation can cancel the request at the 5 s mark.
        Observable<CheckSessionResponse> requestNetTaskStart = mLoginRepository.checkSession()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mCheckSessionDisposable = disposable;
                    }
                })
                //请求出错时发送一个空的响应
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CheckSessionResponse>>() {
                    @Override
                    public ObservableSource<? extends CheckSessionResponse> apply(Throwable throwable) throws Exception {
                        // Any failure becomes a single empty CheckSessionResponse. An error
                        // therefore still sets mIsNetResponse and routes at once instead of
                        // waiting for the 5 s timer.
                        return Observable.create(new ObservableOnSubscribe<CheckSessionResponse>() {
                            @Override
                            public void subscribe(ObservableEmitter<CheckSessionResponse> e) {
                                e.onNext(new CheckSessionResponse());
                            }
                        });
                    }
                });


        //2.最短显示时间
        Observable<Boolean> launchTimeStart = Observable.timer(1500L,
                TimeUnit.MILLISECONDS).map(new Function<Long, Boolean>() {
            @Override
            public Boolean apply(Long aLong) throws Exception {
                // Observable.timer emits 0 once, so this always yields true; the subscriber only
                // looks at the Boolean type.
                return aLong == 0;
            }
        });

        //3.最大显示时间
        Observable<Long> maxTimeStart = Observable.timer(5L,TimeUnit.SECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mMaxTimeDisposable = disposable;
                    }
                });

        //4.Observable将2和3放到同一个任务里进行执行
        Observable<Object> logicStart = Observable.merge(launchTimeStart, maxTimeStart);

        //5.Observable将1和2、3的任务整合到同一个任务流进行执行,并在主线程中处理界面
        mLaunchDisposable = Observable.merge(logicStart, requestNetTaskStart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o instanceof Boolean){
                            mIsLaunchTimeFinish = true;
                        } else if (o instanceof Long){
                            mIsMaxTimeFinish = true;
                        } else if (o instanceof CheckSessionResponse) {
                            CheckSessionResponse response = (CheckSessionResponse) o;
                            mIsNetResponse = true;
                            // Example: status "200" with a null or empty code gives true, while
                            // status "200" with code "E1" gives false and leads to login.
                            mIsLogin = "200".equals(response.getStatus()) && TextUtils.isEmpty(response.getCode());
                        }
                        Logger2.logDebug("initData","mIsLaunchTimeFinish = "+ mIsLaunchTimeFinish+" mIsMaxTimeFinish = "+ mIsMaxTimeFinish+
                                " mIsNetResponse = "+ mIsNetResponse);
                        // Called after every value, so the decision is made on whichever event
                        // completes the needed flags.
                        handlerOperation();
                    }
                });
    }

    //处理结果
    private void handlerOperation(){
        // Example: a response at 0.8 s only sets its flag, and routing waits for the 1.5 s event.
        // A response at 3 s routes at 3 s. With no response by 5 s, the Long event sends login.
        if (mIsLaunchTimeFinish){
            if (mIsNetResponse){
                //将逻辑3中收到的任务给取消掉
                if (!mMaxTimeDisposable.isDisposed()){
                    mMaxTimeDisposable.dispose();
                }
                //跳转登录还是首页
                mHandler.sendEmptyMessage(mIsLogin? KEY_SCHEME_NORMAL: KEY_SCHEME_LOGIN);
            } else if (mIsMaxTimeFinish){
                //最长时间达到,取消网络请求
                if (!mCheckSessionDisposable.isDisposed()){
                    mCheckSessionDisposable.dispose();
                }
                //走登录流程
                mHandler.sendEmptyMessage(KEY_SCHEME_LOGIN);
            }
            // Cancels the whole merged subscription once a route is sent, so no later event can
            // send a second message.
            if ((mIsNetResponse || mIsMaxTimeFinish) && mLaunchDisposable != null){
                mLaunchDisposable.dispose();
            }
        }
    }



    /**
     * 跳转的方法(已登录进入首页或推送链接,否则进入登录页)
     */
    private void judgeSkip(int action) {
        if(action == KEY_SCHEME_NORMAL){
            UserSessionManager.getInstance().loggedIn = true;
            //如果存在跳转的URL，则执行跳转
            if(!TextUtils.isEmpty(mPushSchemeUrl)){
                int checkScheme = SchemeChecker.checkScheme(this,mPushSchemeUrl);
                //校验结果为5时用wap页打开
                if (5 == checkScheme){
                    Router.getInstance().build("/wap/BaseWapActivity")
                            .putExtra("pushSign", "pushSign").putExtra("wap_url", mPushSchemeUrl).navigate(this);
                } else {
                    SchemeJumper.jumpToUrl(this, mPushSchemeUrl);
                }
                // Marks a launch restart only when a process change happened and a push link was
                // opened.
                if (AppBuss.isPidChanged){
                    AppBuss.isLaunchRestart = true ;
                }
            }else{
                // 启动主页
                UserSessionManager.getInstance().unusedFlag = true;
                Router.getInstance().navigate(this,"/home/GomeStaffHomeActivity");
            }
            // 获取到ueid后,登录埋点并记录其值
            if (!TextUtils.isEmpty(UserSessionManager.getInstance().getUser().ueid)){
                // The analytics login and the config value are set only when the user has a
                // non-empty ueid.
                SensorsTracker.getInstance().login2(UserSessionManager.getInstance().getUser().ueid);
                if (!TextUtils.isEmpty(UserSessionManager.getInstance().getUser().ueid)){
                    AnalyticsConfig.configValue = UserSessionManager.getInstance().getUser().ueid;
                } else {
                    AnalyticsConfig.configValue = SensorsDataAPI.sharedInstance().getAnonymousId();
                }
            }
            // Adds the ueid to the extra request parameters of the HTTP layer; 8 is only the map's
            // initial capacity.
            HashMap<String, String> params = new HashMap<>(8);
            params.put("ueid",UserSessionManager.getInstance().getUser().ueid);
            HttpConfigManager.getInstance().addParams(params);
            // Resumes every listener held by ListenerManager once the session is marked as logged
            // in.
            ListenerManager.getInstance().resumeAll();
        }else if (action == KEY_SCHEME_LOGIN){
            // Clears the saved login with null and passes the push link, possibly empty, as the
            // pushSchemeUrl extra.
            UserSessionManager.getInstance().loggedIn = false;
            UserSessionManager.getInstance().saveLogin(null);
            //启动登录界面
            Router.getInstance().build("/SLogin/LoginActivity").putExtra("pushSchemeUrl",mPushSchemeUrl).navigate(this);
        }
        // Runs for every action value, so the splash never stays behind the page it opened.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger2.logDebug("initData", " ================= onStart");
        // Normally permissions are requested first, and judgeSkip() runs from the result. After a
        // process change the request is skipped and judgeSkip() runs at once. onStart repeats on
        // each return to the foreground, and the guards in initData and judgeSkip() absorb that.
        if(!AppBuss.isPidChanged){
            checkPermission();
        } else {
            judgeSkip();
        }
    }

    /**
     * 检测权限
     */
    private void checkPermission() {
        // The result check reads grantResults at positions 0, 1 and 2, so the order of this array
        // matters.
        PermissionItem[] items = new PermissionItem[] {
                new PermissionItem(Manifest.permission.READ_PHONE_STATE),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.CAMERA)
        } ;
        PermissionRequest.Builder permissionRequestBuilder  = new PermissionRequest.Builder(items).setListener(new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                // A null or empty result does nothing here.
                if (grantResults != null && grantResults.length > 0) {
                    //-1表示拒绝，0:表示允许
                    if (grantResults[0] == -1 || grantResults[1] == -1
                            || grantResults[2] == -1) {
                        // Denying any one of the three exits the app.
                        showPermissionRefusedDialog();
                    } else {
                        judgeSkip();
                    }
                }
            }
        }) ;
        PermissionRequest permissionRequest = permissionRequestBuilder.build() ;
        permissionRequest.start(mContext);
    }

    /**
     * 判断跳转
     */
    private void judgeSkip() {
        //获取设备指纹
        ChannelUtils.getDeviceFingerprint(true);
        // Each call either starts the guide once or reaches getSystemInfo, whose initData also
        // runs only once.
        if (mIsFirstLaunch) {// 首次登陆，跳转到新用户引导页
            if (!mIsGuideStarted) {
                mIsGuideStarted = true;
                UsersCourseActivity.enterInto(this, mPushSchemeUrl, REQUEST_USERSCOURSE_CODE);
            }
        } else {
            //再次进入,判断系统信息是否变化
            getSystemInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guide was started with this code, so its closing ends the splash too, whatever the
        // resultCode.
        if (requestCode == REQUEST_USERSCOURSE_CODE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the early finish in onCreate and a destroy before initData.
        // Removing messages stops a queued judgeSkip(int) from navigating after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMaxTimeDisposable != null && !mMaxTimeDisposable.isDisposed()){
            mMaxTimeDisposable.dispose();
        }
        if (mCheckSessionDisposable != null && !mCheckSessionDisposable.isDisposed()){
            mCheckSessionDisposable.dispose();
        }
        if (mLaunchDisposable != null && !mLaunchDisposable.isDisposed()){
            mLaunchDisposable.dispose();
        }
    }

    /**
     * 获取系统信息(SIM卡IMSI),发生变化则走登录流程
     */
    private void getSystemInfo() {
        // A changed IMSI skips the session check and goes straight to the login path, which also
        // clears the saved login.
        if (isSystemInfoChange()){
            judgeSkip(KEY_SCHEME_LOGIN);
        } else {
            //启动时做session检查(即在启动页做检查)
            initData();
        }
    }

    /**
     * 判断SIM卡IMSI是否与保存的不同
     * @return true 变化  false 没有变化
     */
    public boolean isSystemInfoChange() {
        // Device ids are loaded before getImsi1 and getImsi2 are read.
        DeviceIdentifiers.INSTANCE.loadDeviceIds();
        String spImsi1 = LoginCacheHolder.Companion.getInstance().createCache(this).getString("imsi1");
        String spImsi2 = LoginCacheHolder.Companion.getInstance().createCache(this).getString("imsi2");
        String imsi1 = DeviceIdentifiers.INSTANCE.getImsi1();
        String imsi2 = DeviceIdentifiers.INSTANCE.getImsi2();
        // In debug builds, an empty current first IMSI is replaced by the value EnvironmentConfig
        // maps from the saved login account.
        if (TextUtils.isEmpty(imsi1) && EnvironmentConfig.isDebugBuild()) {
            String loginAccount = LoginCacheHolder.Companion.getInstance().createCache(this).getString("login_account", "");

            imsi1 = EnvironmentConfig.getAccountPhone(loginAccount);
        }
        Logger2.logDebug(TAG," spImsi1 "+spImsi1 +" spImsi2 "+spImsi2+" imsi1 "+imsi1
                +" Imsi2 = "+imsi2);
        // With nothing saved there is nothing to compare, so this counts as unchanged and the
        // session check runs.
        if (TextUtils.isEmpty(spImsi1) && TextUtils.isEmpty(spImsi2) ){//未保存过IMSI
            return false;
        } else {
            //任一当前IMSI与保存的相同,则认为没有变化
            if (imsi1!=null){
                // Slots may cross. Example: saved "A" and "B" with current "B" and null match
                // through imsi1 and return false. Current "C" and "D" match nothing and return
                // true.
                if (imsi1.equals(spImsi1) || imsi1.equals(spImsi2)){
                    return false;
                }
            }
            if (imsi2 != null) {
                if (imsi2.equals(spImsi1) || imsi2.equals(spImsi2)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 权限被拒,退出当前APP
     */
    private void showPermissionRefusedDialog() {
        // Closes the app through AppManager right away; any exception from that call is ignored.
        try {
            AppManager.getInstance().exitApp();
        } catch (Exception e) {
        }
    }
}
