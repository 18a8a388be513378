/*
 * Answers the live room module's requests to the host app: opening a link in the app's web page
 * screen, sharing, logging in and out, and building the fragment for custom video pop-ups. Most
 * methods hand the work to an app component, such as the router, the share launcher, the user
 * session or the login screen. onHostEvent does nothing, and createWapFragment is the only method
 * that returns a value.
 */
package cn.cyroza.staff.zhibo;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.login.ui.view.activity.LoginActivity;
import cn.cyroza.staff.buss.sharebus.ShareLauncher;
import cn.cyroza.staff.buss.sharebus.bean.GShareRequest;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.zhibobus.liveroom.app.SchemeCallback;
import com.cyroza.mobile.frame.router.GRouter;

public class LiveRoomRouterProvider implements SchemeCallback {

    /**
     * 直播2.0房间----跳转页面的实现方法
     *
     * @param schameUrl 协议地址
     */
    @Override
    public void openUrl(Context context, String schameUrl) {
        // A context that is not an Activity, such as an application context, gets no navigation at
        // all.
        if (context instanceof Activity) {
            GRouter.getInstance().build("/wap/BaseWapActivity")
                    .withString("wap_url", schameUrl)
                    .navigation((Activity) context);
        }
    }

    /**
     * 分享实现方式
     *
     * activity
     * 分享请求
     * 钩子
     */
    @Override
    public void share(Activity activity, ShareRequest request, ShareProcessIntercept intercept) {
        // Only the template and universal parameters are copied from the module's request into the
        // app's own share request.
        GShareRequest shareRequest = new GShareRequest();
        shareRequest.setTemplateParam(request.getTemplateParam());
        shareRequest.setUniversalParam(request.getUniversalParam());
        ShareLauncher.startShare(activity, shareRequest);
    }

    @Override
    public void onHostEvent(Context context, int id, int method) {
    }

    /**
     * 直播2.0房间----退出登录
     */
    @Override
    public void logout(Context context, int businessId) {
        UserSessionManager.getInstance().logout();
    }

    /**
     * 直播2.0房间----登录: the staff login page, for the result of the requesting page.
     */
    @Override
    public void login(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    /**
     * 视频自定义弹窗，需要传递的参数bundle
     */
    @Override
    public Fragment createWapFragment(Bundle bundle) {
        // A null bundle yields an empty URL, no title bar and no close message; a bundle that
        // lacks a string key yields null for that value instead.
        String url = "";
        String evenClosetMsg = "";
        boolean isShowTitlebar = false;
        if (bundle != null) {
            url = bundle.getString("url");
            isShowTitlebar = bundle.getBoolean("isShowTitlebar", false);
            evenClosetMsg = bundle.getString("evenClosetMsg");
        }
        return ZhuBoTCustomTitleWapFragment.newInstance(url, isShowTitlebar, evenClosetMsg);
    }
}
