/*
 * Cordova plugin that lets the web page check whether an app package is installed and start WeChat
 * or QQ account authorization, returning results to JavaScript. execute dispatches on the action
 * name: the install check answers at once, while WeChat and QQ answer later. A WeChat
 * authorization code arrives as a BindEvent through EventBus, which is why the plugin registers in
 * initialize and unregisters in onDestroy. The QQ path runs a login and then a user-info request,
 * and the two listeners share the parsed login info.
 */
package com.cyroza.ecmall.business.webview.plugins;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.business.login.bean.QQLoginInfo;
import com.cyroza.ecmall.business.login.bean.QQUserInfo;
import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.view.CustomDialog;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BindAccount extends CordovaPlugin {

    /**
     * Overwritten by every execute call; onEvent and the QQ user-info listener answer through
     * whichever callback was stored last.
     */
    private CallbackContext mCallbackContext;
    /**
     * Written by qqLoginListener and read by qqUserInfoListener, which needs its token and openid
     * for the reply.
     */
    QQLoginInfo mQQLoginInfo;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Registering lets onEvent receive posted BindEvent objects; it is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        this.mCallbackContext = callbackContext;
        if ("isInstall".equals(action)) {
            String pkgName = null;
            if (args != null)
                pkgName = args.getString(0);
            // An empty package name answers "N" without querying the package manager; the reply is
            // {"isInstall": "Y" or "N"}.
            if (TextUtils.isEmpty(pkgName)) {
                callBackIsInstall(callbackContext, "N");
            } else {
                if (isAvilible(cordova.getActivity(), pkgName)) {
                    callBackIsInstall(callbackContext, "Y");
                } else {
                    callBackIsInstall(callbackContext, "N");
                }
            }
            // Returning true tells Cordova the action was handled.
            return true;
        } else if ("showWeChatLoginView".equals(action)) {
            IWXAPI api = WXAPIFactory.createWXAPI(cordova.getActivity(), LoginConfig.getInstance().wxAppId);
            // The app id is registered with the WeChat API before any request is sent.
            api.registerApp(LoginConfig.getInstance().wxAppId);
            if (!api.isWXAppInstalled()) {
                // When WeChat is missing the page gets no callback; only the download prompt
                // appears.
                openInstallConfirmDialog();
            } else {
                //发送微信登录授权
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat echoes state back with its response, so the receiver can tell this bind
                // request apart.
                req.state = "wechat_sdk_BindAccount";
                // The authorization code comes back later as a BindEvent handled in onEvent, not
                // through this call.
                api.sendReq(req);
            }
            return true;
        } else if ("showQQLoginView".equals(action)) {
            //初始化qq
            Tencent mTencent = Tencent.createInstance(LoginConfig.getInstance().qqAppId, cordova.getActivity().getApplicationContext());
            if (!mTencent.isQQInstalled(cordova.getActivity())) {
                // With QQ missing only a toast is shown and the page receives no answer.
                ToastUtils.showToast(cordova.getActivity(), "抱歉！您没有安装QQ客户端");
            } else {
                // Needed so the QQ login activity's result reaches this plugin's onActivityResult,
                // which hands it to the Tencent SDK.
                cordova.setActivityResultCallback(this);
                mTencent.login(cordova.getActivity(), LoginConfig.getInstance().qqScope, qqLoginListener);
            }
            return true;
        }
        // Other actions fall through to CordovaPlugin, whose default reports them as not handled.
        return super.execute(action, args, callbackContext);
    }

    private void openInstallConfirmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(cordova.getActivity());
        builder.setTitle("提示");
        builder.setMessage("您尚未安装微信，是否马上下载安装？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Opens the WeChat website through a VIEW intent so the user can download the app.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://weixin.qq.com/"));
                cordova.getActivity().startActivity(intent);
                dialog.dismiss();
                // Sensors Data analytics hook recording the click.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        // The back key closes the dialog, taps outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void callBackIsInstall(CallbackContext callbackContext, String isInstall) {
        try {
            // A null callback means nothing is sent; a JSON failure shows a toast and logs instead
            // of throwing.
            if (callbackContext != null) {
                JSONObject returnParams = new JSONObject();
                returnParams.put("isInstall", isInstall);
                callbackContext.success(returnParams);
            }
        } catch (Exception e) {
            ToastUtils.showToast(cordova.getActivity(), "客户端处理结果异常了");
            LogUtils.logError("BindAccount", "异常了" + e.getLocalizedMessage());
        }
    }

    /**
     * Delivered on the main thread, where the toast and callback work here can run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindEvent event) {
        // Events without a code are ignored, and the page keeps waiting.
        if (event == null || TextUtils.isEmpty(event.getWeixinCode())) {
            return;
        }
        try {
            if (mCallbackContext != null) {
                JSONObject returnParams = new JSONObject();
                returnParams.put("code", event.getWeixinCode());
                mCallbackContext.success(returnParams);
            }
        } catch (Exception e) {
            ToastUtils.showToast(cordova.getActivity(), "客户端处理结果异常了");
            LogUtils.logError("BindAccount", "异常了" + e.getLocalizedMessage());
        }
    }

    public IUiListener qqLoginListener = new IUiListener() {

        @Override
        public void onError(UiError error) {
            ToastUtils.showToast(cordova.getActivity(), "登陆失败" + error.errorMessage);
        }

        @Override
        public void onComplete(Object response) {
            try {
                // fastjson maps the SDK's JSON text to QQLoginInfo; a parse exception is printed
                // and the null check below decides whether to continue.
                mQQLoginInfo = JSON.parseObject(response.toString(), QQLoginInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mQQLoginInfo == null) {
                return;
            }
            // Builds a token from the login reply so the user-info request is made for this user.
            QQToken qqToken = new QQToken(LoginConfig.getInstance().qqAppId);
            qqToken.setAccessToken(mQQLoginInfo.access_token, mQQLoginInfo.expires_in);
            qqToken.setOpenId(mQQLoginInfo.openid);
            //端获取登录用户信息
            UserInfo mInfo = new UserInfo(cordova.getActivity(), qqToken);
            // Asynchronous; the reply arrives in qqUserInfoListener.
            mInfo.getUserInfo(qqUserInfoListener);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(cordova.getActivity(), "登录取消");
        }

        @Override
        public void onWarning(int code) {

        }
    };


    IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast(cordova.getActivity(), "qq授权失败,请重试");
        }

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                return;
            }
            // Both the reply and the stored login info are required before anything is sent.
            if (mQQLoginInfo == null) {
                return;
            }
            QQUserInfo qqUserInfo = JSON.parseObject(response.toString(), QQUserInfo.class);
            if (qqUserInfo != null) {
                qqUserInfo.qqLoginInfo = mQQLoginInfo;
                // A reply with no nickname ends the flow without calling the page.
                if (TextUtils.isEmpty(qqUserInfo.nickname)) {
                    return;
                }
                try {
                    if (mCallbackContext != null) {
                        JSONObject returnParams = new JSONObject();
                        // The page receives access_token, openid, nickName and imgUrl, with imgUrl
                        // taken from figureurl.
                        returnParams.put("access_token", mQQLoginInfo.access_token);
                        returnParams.put("openid", mQQLoginInfo.openid);
                        returnParams.put("nickName", qqUserInfo.nickname);
                        returnParams.put("imgUrl", qqUserInfo.figureurl);
                        mCallbackContext.success(returnParams);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(cordova.getActivity(), "客户端处理结果异常了");
                    LogUtils.logError("BindAccount", "异常了" + e.getLocalizedMessage());
                }
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(cordova.getActivity(), "qq授权失败,请重试");
        }

        @Override
        public void onWarning(int i) {

        }
    };


    /**
     * 判断是否安装了指定包名的应用
     */
    private boolean isAvilible(Context context, String packageName) {
        // Linear, case-insensitive scan of every installed package; flag 0 asks for basic package
        // info only.
        try {
            final PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // If the lookup throws, the package is reported as installed, so the page receives
            // "Y".
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering lets EventBus drop its reference to this plugin.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the QQ login request code is forwarded; the SDK then calls qqLoginListener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }
}
