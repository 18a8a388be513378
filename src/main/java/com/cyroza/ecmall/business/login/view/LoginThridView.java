/*
 * Shows a row of third-party login icons built from a server-supplied channel list, and runs each
 * channel's authorization through to a server login and session setup. The constructor hides the
 * view unless the LoginManager flag is on; otherwise it creates SDK clients only for SDK classes
 * that load at runtime, inflates the layout and requests the channel list. The list is filtered
 * against the available SDKs and capped at SPLIT_POINT visible icons, with a "more" entry that
 * opens a bottom sheet for the rest. A tap goes through clickThirdView; SDK callbacks lead to
 * server login tasks whose responses reach handleLocalLoginResult, which either starts a
 * phone-binding activity or saves cookies and loads the profile before handing a LoginResult to
 * the host. The host must be a LoginActivity that forwards its onActivityResult calls here, and
 * that forwarding also completes Weibo authorization.
 */
package com.cyroza.ecmall.business.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.adapter.ThirdLoginAdapter;
import com.cyroza.ecmall.business.login.bean.AlipayLoginResponse;
import com.cyroza.ecmall.business.login.bean.AlipaySign;
import com.cyroza.ecmall.business.login.bean.AuthResult;
import com.cyroza.ecmall.business.login.bean.QQLoginInfo;
import com.cyroza.ecmall.business.login.bean.QQLoginResponse;
import com.cyroza.ecmall.business.login.bean.QQUserInfo;
import com.cyroza.ecmall.business.login.bean.SinaWeiboLoginResponse;
import com.cyroza.ecmall.business.login.bean.ThirdLogin;
import com.cyroza.ecmall.business.login.bean.ThirdLoginResponse;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.layout.ThirdLoginView;
import com.cyroza.ecmall.business.login.task.AlipayLoginTask;
import com.cyroza.ecmall.business.login.task.AlipaySignTask;
import com.cyroza.ecmall.business.login.task.LoginImageTask;
import com.cyroza.ecmall.business.login.task.QQLoginTask;
import com.cyroza.ecmall.business.login.task.SinaWeiboLoginTask;
import com.cyroza.ecmall.business.login.task.ThirdLoginListTask;
import com.cyroza.ecmall.business.login.task.UserProfileTask;
import com.cyroza.ecmall.business.login.ui.activity.LoginBindPhoneActivity;
import com.cyroza.ecmall.business.login.ui.activity.LoginForceBindPhoneActivity;
import com.cyroza.ecmall.business.login.ui.activity.StoreMemberLoginActivity;
import com.cyroza.ecmall.business.login.ui.activity.ThirdLoginActivity;
import com.cyroza.ecmall.business.login.util.CallPhoneDialogUtil;
import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.DeviceInfoUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.core.util.view.CustomDialog;
import com.cyroza.ecmall.login.R;
import com.cyroza.ecmall.login.auth.launch.AuthLoginLauncher;
import com.cyroza.mobile.login.BottomSheetDialog2;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.login.LoginTypeMapper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * mContext is cast to LoginActivity or Activity for every activity launch and SDK authorization,
 * so this view only works when inflated with a LoginActivity context.
 */
public class LoginThridView extends LinearLayout {
    private final String TAG = "LoginThridView";
    /**
     * Intent extra keys that carry a generic channel's code and display name to
     * ThirdLoginActivity.
     */
    private static final String THIRD_LOGIN_CODE = "quickLoginCode";
    private static final String THIRD_LOGIN_NAME = "quickLoginName";
    /**
     * SDK class names checked with isPresent; if a class cannot be loaded, its client is not
     * created in initData and its channel is dropped from the list in getThirdLoginClassFinder.
     */
    private static final String CLASS_IWXAPI = "com.tencent.mm.opensdk.openapi.IWXAPI";
    private static final String CLASS_ALIAUTHTASK = "com.alipay.sdk.app.AuthTask";
    private static final String CLASS_TENCENT = "com.tencent.tauth.Tencent";
    private static final String CLASS_IWBAPI = "com.sina.weibo.sdk.openapi.IWBAPI";

    /**
     * Created and registered only when the WeChat SDK class loads, so it stays null otherwise.
     */
    private  IWXAPI api;
    private Tencent mTencent;
    /**
     * Written by the QQ login listener and read by the QQ user-info listener, which attaches it to
     * the user info before the server login.
     */
    private QQLoginInfo mQQLoginInfo = null;
    /**
     * Stays null when the SDK class is missing or when initSinaWeiboSdk finds no app key.
     */
    private IWBAPI mWBAPI;
    public static final String LOGIN_ACTION = "loginSuccess";
    /**
     * Maximum number of inline icons, and the divisor for each icon's width. With 7 channels,
     * "more" is inserted at index 4, giving 8 entries; indices 0 to 4 (four channels plus "more")
     * are shown, and the sheet gets entries 5 to 7.
     */
    public static final int SPLIT_POINT = 5;
    /**
     * Set only when a Weibo authorization starts, so onActivityResult forwards one result to
     * mWBAPI and then clears the flag.
     */
    private boolean clickSinaWeibo = false;
    /**
     * Announcement text and the substring inside it to highlight, both taken from the channel list
     * response and shown in the "more" sheet.
     */
    private String announcement;
    private String highlightContent;
    private List<ThirdLogin> thirdLoginList;
    private Context mContext;
    private LinearLayout thirdLayout;
    private LinearLayout thirdLayoutAll;
    private LayoutInflater mInflater;
    /**
     * Created lazily on the first "more" tap and reused after that; clickThirdView dismisses it
     * before handling any channel.
     */
    private BottomSheetDialog2 thirdLoginDialog;

    /**
     * Message.what value for the Alipay auth result that the worker thread posts to mHandler.
     */
    private static final int SDK_AUTH_FLAG = 1;
    public LoginThridView(Context context) {
        this(context,null);
    }


    public LoginThridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoginThridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        mInflater = LayoutInflater.from(context);

        // With the flag off, nothing else is set up: no SDK clients, no inflated layout and no
        // channel list request.
        if(!LoginManager.getInstance().isLoginFlagC()){
            this.setVisibility(GONE);
            return;
        }

        // initView must run before thirdLayoutInit, because the list callback writes into
        // thirdLayout and thirdLayoutAll.
        initData();
        initView();
        thirdLayoutInit();
    }

    private void initView(){
        // Inflated with attachToRoot true, so the returned view is this layout and the child
        // lookups search its new children.
        View layout = mInflater.inflate(R.layout.mygome_login_activity_third, this, true);
        thirdLayout = (LinearLayout) layout.findViewById(R.id.third_layout);
        thirdLayoutAll = (LinearLayout) layout.findViewById(R.id.lythirdAll);
    }

    private void initData(){
        if (isPresent(CLASS_IWXAPI)){
            api = WXAPIFactory.createWXAPI(mContext,LoginConfig.getInstance().wxAppId);
            api.registerApp(LoginConfig.getInstance().wxAppId);
        }

        if (isPresent(CLASS_TENCENT)){
            // The application context is passed rather than the activity.
            mTencent = Tencent.createInstance(LoginConfig.getInstance().qqAppId,
                    mContext.getApplicationContext());
            // Builds both QQ listeners here, so qqLoginListener exists before clickThirdView
            // passes it to mTencent.login.
            initQQListener();
        }

        if (isPresent(CLASS_IWBAPI)){
            initSinaWeiboSdk();
        }

    }

    /**
     * Loads the channel list asynchronously; the icons appear only once onPost builds them.
     */
    private void thirdLayoutInit(){

            new ThirdLoginListTask(mContext, true) {
                @Override
                public void onPost(boolean isSuccess, ThirdLoginResponse data, String errCode){
                    super.onPost(isSuccess, data, errCode);
                    handleLoadThirdLayout(data);
                }
            }.exec();
    }

    /**
     * Clears existing icons first, so a reload never duplicates them. With null data or an empty
     * list the row stays empty and thirdLayoutAll's visibility is left as it was.
     */
    private void handleLoadThirdLayout(ThirdLoginResponse data){
        thirdLayout.removeAllViews();
        if (data != null) {
            thirdLoginList =  data.quickloginResponse;
            this.announcement =  data.announcement;
            this.highlightContent =  data.highlightcontent;

            if(null != thirdLoginList && !thirdLoginList.isEmpty()){

                for(int i = 0; i < thirdLoginList.size(); i ++){
                    // Only the first entry with this code is checked, and the loop breaks right
                    // after it, so removing at index i cannot skip an element. The entry is
                    // removed only when auto-fill is disabled and AuthLoginLauncher reports its
                    // app as missing or unsupported.
                    if("gome".equals(thirdLoginList.get(i).loginCode)){
                        if(!LoginManager.getInstance().isAutoFillEnabled()){
                            if(!AuthLoginLauncher.isAppInstalled(mContext) || !AuthLoginLauncher.isAppVersionSupported(mContext)){
                                //不开启  并且不是合规版本
                                thirdLoginList.remove(i);
                            }
                        }
                        break;
                    }
                }

                // addThirdViews changes thirdLoginList in place: it drops unavailable channels and
                // may insert the "more" entry.
                addThirdViews();
                thirdLayoutAll.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Repeats the initial load and then calls loadCallback. Because handleLoadThirdLayout accepts
     * null data, the callback runs on failed loads as well.
     */
    public void reLoadThirdLayout(final loadCompleteCallback loadCallback){
        new ThirdLoginListTask(mContext, true) {
            @Override
            public void onPost(boolean isSuccess, ThirdLoginResponse data, String errCode){
                super.onPost(isSuccess, data, errCode);
                handleLoadThirdLayout(data);

                if(loadCallback != null){
                    loadCallback.onLoadComplete();
                }
            }
        }.exec();
    }

    /**
     * 支付宝登录
     */
    private void toLoginByAlipay(){
        // mAuthResult is set by mHandler, which calls this only after a successful authorization
        // status. An empty auth code stops the flow without any message.
        if(mAuthResult != null){
            String authCode = mAuthResult.getAuthCode();

            if(!TextUtils.isEmpty(authCode)){
                AlipayLoginTask task = new AlipayLoginTask(mContext, authCode){
                    @Override
                    public void onPost(boolean isSuccess, AlipayLoginResponse data, String errCode){
                        super.onPost(isSuccess, data, errCode);
                        // Shares the result handling with QQ and Weibo, tagged "alipay".
                        handleLocalLoginResult(isSuccess, data,"alipay");
                    }
                };

                task.exec();
            }
        }
    }

    /**
     * Fetches the profile after cookies are in place. Login counts as complete only when the
     * profile says "Y" and the given cookie map holds non-empty DYN_USER_ID and SCN values; the
     * app state flags, stored login state and profile config are then updated before the result is
     * dispatched.
     */
    private void loadUserInfo(final Map<String,String> cookieMap,final String thirdStr){
        new UserProfileTask(mContext, true) {
            @Override
            public void onPost(boolean isSuccess, UserProfile bean, String errCode){
                super.onPost(isSuccess, bean, errCode);

                if(bean == null){
                    ToastUtils.showText(mContext.getString(R.string.data_load_fail_exception));
                } else{
                    String dynUserId = cookieMap.get("DYN_USER_ID");
                    String SCN = cookieMap.get("SCN");

                    if("Y".equals(bean.isSuccess)
                            && !TextUtils.isEmpty(dynUserId) && !TextUtils.isEmpty(SCN)){
                        AppState.isInitialized = true;
                        AppState.isUpdating = true;
                        LoginSessionUtils.saveInitializedState(mContext,AppState.isInitialized);
                        LoginSessionUtils.refreshLoginState(mContext);
                        LoginSessionUtils.setLoginState(mContext,true);
                        UserProfileUpdateUtils.updateConfiguserProfile(bean);

                        //登录成功了将用户名,登录手机号进行清空
                        LoginSessionUtils.saveLoginAccount(mContext, "");
                        PreferenceUtils.putString("userName", "");
                        PreferenceUtils.putString("login_phone", "");

                        // thirdStr is the channel tag ("qq", "alipay", "weibo", or the "from"
                        // extra returned by a bind activity), which LoginTypeMapper turns into the
                        // result's login type.
                        LoginResult loginResult =  LoginResult.fromUserProfile(bean, LoginTypeMapper.toLoginType(thirdStr));
                        dispatchClass(loginResult);
                    } else {
                        // The same Alipay error string is shown for every channel when the profile
                        // check fails.
                        ToastUtils.showText(mContext,  mContext.getString(R.string.login_alipay_error));
                    }
                }
            }
        }.exec();
    }

    /**
     * Unavailable channels are removed before "more" is inserted, so the overflow decision counts
     * only usable channels.
     */
    private void addThirdViews() {
        remoteThridType();
        changeImageUrlByDensity();

        if(thirdLoginList.size() > SPLIT_POINT){
            ThirdLogin info = new ThirdLogin();
            info.loginName = "更多";
            info.loginCode = "more";
            // Inserting at SPLIT_POINT - 1 puts "more" in the last visible slot, and the channel
            // that was there moves into the overflow part.
            thirdLoginList.add((SPLIT_POINT - 1), info);
        }

        // Every slot gets an equal share of the screen width minus both side margins. For example,
        // a 1080 px screen and a 24 px margin give (1080 - 48) / 5 = 206 px after integer
        // division, even when fewer than five icons are shown.
        int layoutLr = getResources().getDimensionPixelOffset(R.dimen.login_layoutmargin_leftright) * 2;//将dp转化为px
        int screenWidth = DeviceInfoUtils.getScreenWidth(mContext);
        int viewPadding = DeviceInfoUtils.dpToPx(mContext,8);
        int childWidth = (screenWidth - layoutLr) / SPLIT_POINT;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(childWidth, LayoutParams.WRAP_CONTENT);

        if(thirdLoginList.size() > 0){

            for(int ii = 0; ii < thirdLoginList.size(); ii++){

                if(ii < SPLIT_POINT){
                    final ThirdLogin thirdloginbean = thirdLoginList.get(ii);

                    ThirdLoginView thirdView = new ThirdLoginView(mContext);
                    // The tag stores the list index that the click handler reads back. It stays
                    // valid because the list is only replaced together with a full rebuild of the
                    // row.
                    thirdView.setTag(ii);
                    thirdView.setPadding(viewPadding, 0, (viewPadding), 0);
                    thirdView.setIconParams(36, 36);
                    thirdView.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            clickThirdView(thirdLoginList.get(position));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    View thirdImg;
                    // The locally created "more" entry has no imgPath, so it uses the bundled
                    // icon. A server entry coded "more" that has an image goes through the normal
                    // download path.
                    if("more".equals(thirdloginbean.loginCode) && thirdloginbean.imgPath == null){
                        ImageView moreImg  = new ImageView(mContext);
                        thirdImg = moreImg;
                        moreImg.setImageResource(R.drawable.login_icon_more);
                    } else{

                        //优先使用外部自定义图片下载
                        LoginManager instance = LoginManager.getInstance();
                        // A custom image adapter from LoginManager takes priority; LoginImageTask
                        // is the fallback when no adapter is set or the adapter returns no view.
                        if (instance.getImageDownLoadAdapter() == null){
                            ImageView urlImg  = new ImageView(mContext);
                            thirdImg = urlImg;
                            LoginImageTask.downLoadUrlImg(mContext, thirdloginbean.imgPath, urlImg, R.drawable.third_login_load_icon);
                        }else {
                            thirdImg = instance.getImageDownLoadAdapter().createView(mContext, thirdloginbean.imgPath, R.drawable.third_login_load_icon);
                            if (thirdImg == null){
                                ImageView urlImg  = new ImageView(mContext);
                                thirdImg = urlImg;
                                LoginImageTask.downLoadUrlImg(mContext, thirdloginbean.imgPath, urlImg, R.drawable.third_login_load_icon);
                            }
                        }
                    }

                    FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    thirdView.iconViewLayout.addView(thirdImg, imgParams);

                    thirdView.nameView.setText(thirdloginbean.loginName);
                    // The name is set but hidden, so the row shows icons only.
                    thirdView.nameView.setVisibility(View.GONE);
                    thirdLayout.addView(thirdView, layoutParams);
                } else{
                    break;
                }
            }
        }
    }




    /**
     * Assigned in initQQListener and passed to mTencent.login; it stays null when the QQ SDK class
     * is missing.
     */
    public IUiListener qqLoginListener;

    /**
     * 微信授权
     *
     */
    private void clickWeChatView(){
        // When WeChat is not installed, a dialog offers a download instead. sendReq only
        // dispatches the request, and this class registers no handler for its response.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }else{
            openCashConfirmDialog();
        }
    }

    private void clickMoreView(){
        // The overflow starts at SPLIT_POINT because index SPLIT_POINT - 1 holds the inserted
        // "more" entry.
        if(thirdLoginList.size() > SPLIT_POINT) {
            List<ThirdLogin> moreList = thirdLoginList.subList(SPLIT_POINT, thirdLoginList.size());
            showMoreThirdDialog(moreList);
        }else {
            ToastUtils.showText(mContext, "暂无其他登录方式");
        }
    }

    /**
     * Sets the flag before authorizing so the result that arrives through onActivityResult is
     * forwarded to mWBAPI. If setup was skipped earlier, the SDK setup is retried here.
     */
    private void clickSinaWeiboView(){
        clickSinaWeibo = true;
        LogUtils.logDebug(TAG,"clickSinaWeiboView");
        if (mWBAPI == null){
            initSinaWeiboSdk();
        }

        sinaWeiboAuth();
    }

    private void sinaWeiboAuth(){
        LogUtils.logDebug(TAG,"sinaWeiboAuth");
        // Authorization needs an Activity, so mContext is cast. The listener converts a granted
        // token into a server login, and an error or cancel into a toast.
        mWBAPI.authorize((Activity)mContext, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken authInfo) {
                LogUtils.logDebug(TAG,"微博授权登陆成功");
                // A null token is ignored without any message.
                if (authInfo != null) {
                    toLoginBySinaWeibo(authInfo);
                }
            }

            @Override
            public void onError(UiError error) {
                LogUtils.logWarn(TAG,"微博授权登陆error: "+error.errorMessage);
                ToastUtils.showText(mContext, "微博授权失败,请重试");
            }

            @Override
            public void onCancel() {
                LogUtils.logDebug(TAG,"微博授权登陆取消");
                ToastUtils.showText(mContext, "微博授权取消,请重试");
            }
        });

    }

    /**
     * 微博登录
     * @param authInfo
     */
    private void toLoginBySinaWeibo(Oauth2AccessToken authInfo){

        new SinaWeiboLoginTask(mContext, authInfo){
            @Override
            public void onPost(boolean isSuccess, SinaWeiboLoginResponse data, String errCode){
                super.onPost(isSuccess, data, errCode);
                handleLocalLoginResult(isSuccess, data, "weibo");
            }
        }.exec();
    }

    /**
     * Reads the bind, activation and identify-level fields from the channel's own response type.
     * If the tag and type do not match, all three stay empty and only the common isActivated and
     * failCode fields can select a branch. Comparisons ignore case, so "y" counts as "Y".
     */
    private void handleLocalLoginResult(boolean isSuccess, BaseResponse data, String from){
        String isBindUser = "";
        String identifyLevel = "";
        String isActivateUser = "";

        if("qq".equals(from)){

            if(data instanceof QQLoginResponse){
                QQLoginResponse response = (QQLoginResponse) data;
                isBindUser = response.isBindUser;
                identifyLevel = response.identifyLevel;
                isActivateUser = response.isActivateUser;
            }
        } else if("alipay".equals(from)){

            if(data instanceof AlipayLoginResponse){
                AlipayLoginResponse response = (AlipayLoginResponse) data;
                isBindUser = response.isBindUser;
                identifyLevel = response.identifyLevel;
                isActivateUser = response.isActivateUser;
            }
        } else if("weibo".equals(from)){

            if(data instanceof SinaWeiboLoginResponse){
                SinaWeiboLoginResponse response = (SinaWeiboLoginResponse) data;
                isBindUser = response.isBindUser;
                identifyLevel = response.identifyLevel;
                isActivateUser = response.isActivateUser;
            }
        }

        // The success path passes isSkip true. Already bound gives level "4", an activation need
        // gives "5", and an inactive account with level "2" passes "2" on; only when none match is
        // the login finished directly, with tracking.
        if(isSuccess){

            if(data != null && "Y".equalsIgnoreCase(isBindUser)){//其他渠道号码已绑定的操作
                startForceBindPhone("4", true, from, true);
            } else if(data != null && "Y".equalsIgnoreCase(isActivateUser)){//未激活登录
                startForceBindPhone("5", true, from, true);
            }else if (data != null && "N".equalsIgnoreCase(data.isActivated) && "2".equalsIgnoreCase(identifyLevel)){
                startForceBindPhone(identifyLevel, true, from, true);
            } else{
                thirdLoginSuccessful(true, from);
            }
        } else {

            // The failure path repeats the checks with isSkip false and level "3". A failCode of
            // "6001" opens the plain bind-phone screen, then the server's fail reason is shown,
            // and last the generic error.
            if(data != null && "Y".equalsIgnoreCase(isBindUser)){
                startForceBindPhone("4", true, from, false);
            } else if(data != null && "Y".equalsIgnoreCase(isActivateUser)){
                startForceBindPhone("5", true, from, false);
            } else if(data != null && "N".equalsIgnoreCase(data.isActivated) && "3".equalsIgnoreCase(identifyLevel)){
                startForceBindPhone(identifyLevel, true, from, false);
            } else if(data != null && "6001".equalsIgnoreCase(data.failCode)){
                startBindPhone(from);
            } else if(data != null && !TextUtils.isEmpty(data.getFailReason())) {
                ToastUtils.showText(mContext, data.getFailReason());
            } else{

                ToastUtils.showText(mContext, mContext.getString(R.string.login_alipay_error));
            }
        }
    }

    /**
     * With an empty app key this returns early, leaving mWBAPI as it was (null on first use), so
     * the Weibo channel is later filtered out.
     */
    private void initSinaWeiboSdk(){
        String appkey = LoginConfig.getInstance().weiboAppKey;


        if (TextUtils.isEmpty(appkey)){
            return;
        }

        // 创建微博接口实例
        AuthInfo authInfo = new AuthInfo(mContext,appkey ,LoginConfig.getInstance().weiboRedirectUrl ,LoginConfig.getInstance().weiboScope  );
        mWBAPI = WBAPIFactory.createWBAPI(mContext);
        // 注册到新浪微博
        mWBAPI.registerApp(mContext, authInfo);
    }



    /**
     * Public so the "more" sheet can reuse it. Any open sheet is dismissed, and clickSinaWeibo is
     * reset so that only a fresh Weibo tap forwards activity results. Codes without a dedicated
     * branch open ThirdLoginActivity with the code and name extras under request 102.
     */
    public void clickThirdView(ThirdLogin thirdBean){

        if (thirdLoginDialog != null){
            thirdLoginDialog.dismiss();
        }

        clickSinaWeibo = false;
        Log.i(TAG, "click info code is : " + thirdBean.loginCode);

        if("gomestores".equals(thirdBean.loginCode)){
            Intent intent = new Intent(mContext, StoreMemberLoginActivity.class);
            ((LoginActivity)mContext).startActivityForResult(intent, 102);
        }else if ("wechart".equals(thirdBean.loginCode)) {
            clickWeChatView();
        }else if("qq".equals(thirdBean.loginCode)){
            //QQ
            if (mTencent != null){
                // QQ taps do nothing when the SDK was not created.
                mTencent.login((LoginActivity) mContext,LoginConfig.getInstance().qqScope,qqLoginListener);
            }
        } else if("alipay".equals(thirdBean.loginCode)){
            // Alipay needs two steps: a signed request from the server, then SDK authorization on
            // a worker thread.
            getAlipaySignTask();
        } else if("more".equals(thirdBean.loginCode)){

            clickMoreView();
        } else if("gome".equals(thirdBean.loginCode)){

            AuthLoginLauncher.launchLogin((LoginActivity)mContext);
        } else if ("sina".equals(thirdBean.loginCode)) {
            clickSinaWeiboView();
        }else if ("oauth".equals(thirdBean.loginCode)){
            //一键登录
            showOneKeyLoginPage();
        }else{
            Intent intent = new Intent();
            intent.setClass(mContext, ThirdLoginActivity.class);
            intent.putExtra(THIRD_LOGIN_CODE, thirdBean.loginCode);//渠道code
            intent.putExtra(THIRD_LOGIN_NAME, thirdBean.loginName);//渠道名称
            ((LoginActivity) mContext).startActivityForResult(intent, 102);
        }

    }
    //展示一键登录页面
    private void showOneKeyLoginPage() {
        // Hands control to the host activity, which shows the one-key login page.
        if (mContext != null){
            LoginActivity context = (LoginActivity)mContext;
            if (context != null){
                context.handleOneKeyLoginPage(true);
            }
        }

    }


    /**
     * The two QQ listeners form a chain. A successful login gives token JSON that is parsed into
     * mQQLoginInfo; that token fetches the user profile, which, together with the login info, is
     * sent to the server through QQLoginTask.
     */
    private void initQQListener() {
        qqLoginListener = new IUiListener() {
            @Override
            public void onWarning(int i) {

            }

            @Override
            public void onComplete(Object o) {

                try{
                    // On a parse failure the exception is only printed, and the null check below
                    // decides whether the flow continues.
                    mQQLoginInfo = JSON.parseObject(o.toString(), QQLoginInfo.class);
                }catch(Exception e){
                    e.printStackTrace();
                }

                if (mQQLoginInfo!=null){

                    // Rebuilds a QQToken from the parsed access token, expiry and openid so
                    // UserInfo can request the profile for that user.
                    QQToken qqToken = new QQToken(LoginConfig.getInstance().qqAppId);
                    qqToken.setAccessToken(mQQLoginInfo.access_token,mQQLoginInfo.expires_in);
                    qqToken.setOpenId(mQQLoginInfo.openid);
                    UserInfo userInfo = new UserInfo(mContext,qqToken);
                    userInfo.getUserInfo(qqUserInfoListener);
                }
            }

            @Override
            public void onError(com.tencent.tauth.UiError uiError) {
                ToastUtils.showText(mContext, "登陆失败" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                ToastUtils.showText(mContext, "登录取消");
            }
        };
        qqUserInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Both the profile object and the stored login info are required, and an empty
                // nickname stops the flow without any message.
                if (o != null && mQQLoginInfo != null){
                    QQUserInfo qqUserInfo = JSON.parseObject(o.toString(), QQUserInfo.class);
                    if (qqUserInfo != null){
                        qqUserInfo.qqLoginInfo = mQQLoginInfo;
                        if (!TextUtils.isEmpty(qqUserInfo.nickname)){
                            toLoginTaskByQQInfo(qqUserInfo);
                        }
                    }
                }
            }

            @Override
            public void onError(com.tencent.tauth.UiError uiError) {
                ToastUtils.showText(mContext, "qq授权失败,请重试");
            }

            @Override
            public void onCancel() {
                ToastUtils.showText(mContext, "qq授权失败,请重试");
            }

            @Override
            public void onWarning(int i) {

            }
        };
    }

    public IUiListener qqUserInfoListener;

    /**
     * Sends the combined QQ profile and token to the server; the response goes through the shared
     * handler tagged "qq".
     */
    private void toLoginTaskByQQInfo(QQUserInfo qqUserInfo){
        new QQLoginTask(mContext, qqUserInfo){
            @Override
            public void onPost(boolean isSuccess, QQLoginResponse data, String errCode){
                super.onPost(isSuccess, data, errCode);
                handleLocalLoginResult(isSuccess, data, "qq");
            }
        }.exec();
    }

    /**
     * Set by getAlipaySignTask on success and read by the worker thread in toLoginAlipayAuth.
     */
    private AlipaySign mAlipaySignInfo;
    private void getAlipaySignTask(){

        new AlipaySignTask(mContext){
            @Override
            public void onPost(boolean isSuccess, AlipaySign data, String errCode){

                // A failed request and a successful one with no data both show the same sign
                // error, and the flow stops.
                if(isSuccess){

                    if (data == null) {
                        ToastUtils.showText(mContext.getString(R.string.get_alipay_sign_error));
                    } else{
                        mAlipaySignInfo = data;
                        toLoginAlipayAuth();
                    }
                } else{
                    ToastUtils.showText(mContext.getString(R.string.get_alipay_sign_error));
                }
            }
        }.exec();
    }

    /**
     * authV2 blocks until the Alipay flow returns, so it runs on a new thread. Its result map is
     * posted to mHandler to get back to the UI thread. An empty signRequest posts nothing, so the
     * user sees no feedback.
     */
    private void toLoginAlipayAuth(){

        try{

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(mAlipaySignInfo != null){
                        String str = mAlipaySignInfo.signRequest;

                        if(!TextUtils.isEmpty(str)){
                            AuthTask authTask = new AuthTask((LoginActivity) mContext);
                            Map<String, String> result = authTask.authV2(str, true);

                            Message msg = new Message();
                            msg.what = SDK_AUTH_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            };

            Thread thread = new Thread(task);
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Created with the no-argument constructor while the view is built, so it is bound to that
     * thread's looper, normally the main thread, where handleMessage can show toasts and start
     * tasks.
     */
    private  Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // Stored in a field because toLoginByAlipay reads the auth code from it.
                    mAuthResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = mAuthResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”表示授权成功

                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(mAuthResult.getResultCode(),"200")) {
                        ToastUtils.showText(mContext.getString(R.string.alipay_auth_success));

                        toLoginByAlipay();
                    } else {
                        ToastUtils.showText(mContext.getString(R.string.alipay_auth_error));
                    }

                    break;
                }
            }

        }
    };

    private AuthResult mAuthResult;




    /**
     * Callback for reLoadThirdLayout, called after the row is rebuilt, whether or not the load
     * succeeded.
     */
    public interface loadCompleteCallback{
        void onLoadComplete();
    }


    private void changeImageUrlByDensity(){
    }

    /**
     * 登录第三方，需要强制绑定手机号，这里要求用户输入此手机号验证，确保该手机号是自己
     *
     * @param identifyLevel
     * @param isforceBind
     */
    private void startForceBindPhone(String identifyLevel, boolean isforceBind, String from, boolean isSkip){


        Intent i = new Intent(mContext, LoginForceBindPhoneActivity.class);
        i.putExtra("identifyLevel", identifyLevel);//最后的校验方式
        i.putExtra("from", from);//渠道
        i.putExtra("isSkip",isSkip);//是否跳过

        if("3".equalsIgnoreCase(identifyLevel) || !isSkip){
            ((LoginActivity)mContext).startActivityForResult(i, 102);
        } else{
            ((LoginActivity)mContext).startActivityForResult(i, 105);
        }
    }

    /**
     * 删除当前不可用的登录渠道
     */
    private void remoteThridType(){
        // The iterator's remove avoids a ConcurrentModificationException while filtering. Null
        // entries are kept as they are.
        List<String> classFinder = getThirdLoginClassFinder();//需要删除的登录渠道编码
        Iterator<ThirdLogin> it = thirdLoginList.iterator();
        while (it.hasNext()){
            ThirdLogin login = it.next();
            if (login!=null && classFinder.contains(login.loginCode)){
                it.remove();
            }
        }

    }

    /**
     * 获取删除的渠道号码列表
     * @return
     */
    private List<String> getThirdLoginClassFinder(){
        // Weibo is also dropped when its SDK could not be set up (empty app key) or the Weibo app
        // is not installed. This check may set up the Weibo SDK as a side effect.
        List<String> classFinders = new ArrayList<>();

        //微信
        if (!isPresent(CLASS_IWXAPI)){
            classFinders.add("wechart");
        }
        //QQ
        if (!isPresent(CLASS_TENCENT)){
            classFinders.add("qq");
        }
        //阿里
        if (!isPresent(CLASS_ALIAUTHTASK)){
            classFinders.add("alipay");
        }
        //微博
        if (!isPresent(CLASS_IWBAPI)){
            classFinders.add("sina");
        }else{
            if (mWBAPI == null) {
                initSinaWeiboSdk();
            }
            if (mWBAPI == null || !mWBAPI.isWBAppInstalled()) {
                classFinders.add("sina");
            }
        }
        return classFinders;
    }

    /**
     * 检查className是否存在
     *
     * @param className
     * @return
     */
    public boolean isPresent(String className){
        // Uses the current thread's context class loader. Only ClassNotFoundException is treated
        // as "absent"; any other failure propagates.
        try{
            Thread.currentThread().getContextClassLoader().loadClass(className);
            return true;
        } catch(ClassNotFoundException e){
            return false;
        }
    }

    /**
     * Finishes a login from the cookies already in AppState's cache. Without both DYN_USER_ID and
     * SCN it does nothing and shows no message.
     */
    private void thirdLoginSuccessful(boolean isAddTrack, String from) {
        Map<String, String> cookieMap = new HashMap<String, String>();
        cookieMap.putAll(AppState.getInstance().cache);

        final String dynUserId = cookieMap.get("DYN_USER_ID");
        String SCN = cookieMap.get("SCN");

        if (!TextUtils.isEmpty(dynUserId) && !TextUtils.isEmpty(SCN)) {
            AppState.getInstance().referer = cookieMap.get("DYN_USER_CONFIRM");
            AppState.getInstance().tag = dynUserId;

            // Builds a "keyvalue;" string of all cookies in HashMap iteration order, for example
            // "SCNs1;DYN_USER_IDu1;", and stores it in pageTitle.
            StringBuilder sb = new StringBuilder();
            ConcurrentHashMap<String, String> cache = AppState.getInstance().cache;
            if (cache == null){
                cache = new ConcurrentHashMap<>();
            }
            for (String key : cookieMap.keySet()) {
                String value = cookieMap.get(key);
                sb.append(key);
                sb.append(value);
                sb.append(";");

                cache.put(key,value);
            }
            AppState.getInstance().pageTitle = sb.toString();
            //把登录时的cookie拼接成字符串保存在内存里

            //save the gome_cookie
            PreferenceUtils.saveObject(cookieMap, "gome_cookie");

            //加载用户信息
            loadUserInfo(cookieMap, from);

            // Bind-result paths in onActivityResult pass false, so only direct channel logins are
            // tracked here. Each channel tag maps to a fixed type code, and any other tag sends an
            // empty type.
            if(isAddTrack){
                String loginType = "";

                if("alipay".equals(from)){

                    loginType = "9";
                } else if("qq".equals(from)){

                    loginType = "4";
                } else if("weibo".equals(from)){

                    loginType = "6";
                }

                LoginTrackUtils.trackLogin((LoginActivity)mContext, dynUserId, loginType);
            }
        }
    }

    /**
     * Request code 6001 is matched in onActivityResult: success reloads the profile from the
     * current cache, and a 404 result shows a failure toast.
     */
    private void startBindPhone(String from){
        Intent intent = new Intent(mContext, LoginBindPhoneActivity.class);
        intent.putExtra("from", from);
        ((LoginActivity) mContext).startActivityForResult(intent, 6001);
    }

    /**
     * Sets isUpdating before handing the result, which may be null when it comes from an intent
     * without a result extra.
     */
    private void dispatchClass(LoginResult result) {
        AppState.isUpdating = true;

        if(mContext != null){
            ((LoginActivity)mContext).dispatchLoginResult(result);
        }
    }

    /**
     * Offers to open the WeChat website in a browser. The back key dismisses the dialog, but a
     * touch outside it does not.
     */
    private void openCashConfirmDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("您尚未安装微信，是否马上下载安装？");

        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                Intent forward = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/"));
                mContext.startActivity(forward);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Switches on resultCode, using requestCode only to refine a case. Case 1 reads the "from"
     * extra, so that result needs an intent. After 6001 it only reloads the profile, while after
     * 102 or 105 it runs the full cookie setup without tracking. A 404 after 105 still completes
     * the login, case 405 clears isUpdating and passes the phone code to the host, and 106
     * dispatches only while isUpdating is set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 106:
                if (AppState.isUpdating) {
                    dispatchClass4Intent(data);
                }
                break;
            case 1:
                String thridType = data.getStringExtra("from");
                if (requestCode == 6001) {
                    ToastUtils.showText(mContext, "绑定成功了");
                    loadUserInfo(AppState.getInstance().cache, thridType);
                }else if (requestCode == 102 || requestCode == 105){
                    ToastUtils.showText(mContext, "绑定成功了");
                    thirdLoginSuccessful(false, thridType);
                }
                break;
            case 102:
                dispatchClass4Intent(data);
                break;
            case 105:
                dispatchClass4Intent(data);
                break;
            case 404:
                if (requestCode == 6001 || requestCode == 102){
                    ToastUtils.showText(mContext,"绑定失败了");
                }else if (requestCode == 105){
                    String thirdtype = data.getStringExtra("from");
                    thirdLoginSuccessful(false, thirdtype);

                }
                break;
            case 405: {
                String from = null;
                if (data != null) {
                    from = data.getStringExtra("phoneCode");
                }
                AppState.isUpdating = false;
                ((LoginActivity) mContext).loginFastLogin(from);
                break;
            }
            default:
                break;
        }
        // Runs after the switch whatever the codes are, so a pending Weibo authorization always
        // gets this result, and the flag is cleared so later results are not forwarded.
        if (clickSinaWeibo) {
            if (mWBAPI != null) {
                mWBAPI.authorizeCallback((Activity) mContext,requestCode,resultCode,data);
            }
            clickSinaWeibo = false;
        }
    }

    /**
     * Reads the serializable LoginResult extra; a missing intent or extra dispatches null.
     */
    private void dispatchClass4Intent(Intent data) {
        LoginResult loginResult = null;
        if (data != null) {
            Serializable resultObj = data.getSerializableExtra("JUMP_LOGIN_RESULT_KEY");
            if (resultObj != null) {
                loginResult = ((LoginResult) resultObj);
            }
        }
        dispatchClass(loginResult);
    }

    /**
     * An empty or null list returns without showing anything. The dialog and its adapter are built
     * on the first call only, and later calls just show it again.
     */
    private void showMoreThirdDialog(final List<ThirdLogin> beanList) {
        if (beanList == null || beanList.size() == 0) {
            return;
        }

        if (thirdLoginDialog == null){

            View contentView = LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_layout_grid_view, null);
            thirdLoginDialog = new BottomSheetDialog2(mContext, contentView);
            GridView gridView = (GridView) contentView.findViewById(R.id.custom_dialog_grid_view);

            ThirdLoginAdapter loginAdapter = new ThirdLoginAdapter(mContext, beanList);
            loginAdapter.setOnItemClickListener(new ThirdLoginAdapter.ThirdLoginItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Goes back through clickThirdView, which dismisses this sheet before handling
                    // the channel.
                    ThirdLogin thirdLogin = beanList.get(position);
                    clickThirdView(thirdLogin);
                }
            });
            gridView.setAdapter(loginAdapter);

            contentView.findViewById(R.id.cancle_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (thirdLoginDialog != null){
                        thirdLoginDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The announcement view is filled only when there is text.
            if (!TextUtils.isEmpty(announcement)){

                TextView textView = (TextView) contentView.findViewById(R.id.tv_announcement);
                showAnnouncement(textView);
            }
        }

        thirdLoginDialog.show();



    }

    /**
     * Only the first occurrence of highlightContent is styled. For example, "Call 123 today" with
     * "123" gives start 5 and end 8; that range is colored and opens a call dialog when tapped.
     */
    private void showAnnouncement(TextView textView){

        textView.setVisibility(View.VISIBLE);


        // An empty highlight or one not found in the text falls through to plain text.
        if (!TextUtils.isEmpty(highlightContent) && announcement.contains(highlightContent)){
            int start= announcement.indexOf(highlightContent);
            int end = start + highlightContent.length();

            SpannableString spannableString = new SpannableString(announcement);

            //设置文本颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5ac7f9")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置点击方法
            spannableString.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    new CallPhoneDialogUtil().showCallPhoneDialog(mContext, highlightContent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置高亮背景色
            textView.setText(spannableString);
            // The transparent highlight color removes the pressed background on the span, and
            // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(announcement);
        }
    }

}
