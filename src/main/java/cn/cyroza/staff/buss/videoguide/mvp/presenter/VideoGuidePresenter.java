package cn.cyroza.staff.buss.videoguide.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;
import cn.cyroza.staff.buss.videoguide.mvp.contract.VideoGuideContract;

import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.router.GRouter;
import com.dalmevan.sessionsdk.SessionAVMgr;

/**
 * The video guide call screen: the customer and the goods of the push it answers, the camera, the
 * recommend dialog and the ways out of the screen while the call goes on.
 */
public class VideoGuidePresenter extends BasePresenter<VideoGuideContract.VideoGuideView> {
    private boolean frontCamera = true;
    private Dialog dialog;

    /**
     * The call that this screen shows is the push it was opened with, else the call going on (the
     * screen opened again from the float window).
     */
    public void initCall() {
        VideoGuideManager.getInstance().setCallView(getView());
        IMPushInfo pushInfo = getView().getIntentData();
        if (pushInfo != null) {
            VideoGuideManager.getInstance().pushInfo = pushInfo;
        }
    }

    /** The customer (name, avatar, place, the category and brand asked about) and the push's goods. */
    public void initData(Context context) {
        IMPushInfo pushInfo = VideoGuideManager.getInstance().pushInfo;
        if (pushInfo == null) {
            return;
        }
        VideoGuideContract.VideoGuideView view = getView();
        view.setUserName(pushInfo.getNickName());
        view.setUserAvatar(pushInfo.getUserIcon());
        view.setUserAddress(join(pushInfo.getProvinceName(), pushInfo.getCityName(), pushInfo.getAreaName()));
        view.setConsultCategory(pushInfo.getCategoryName());
        view.setConsultBrand(pushInfo.getBrandName());
        if (canPushProduct()) {
            view.setPushProductImage(pushInfo.getGoodsImg());
            view.setPushProductName(pushInfo.getGoodsName());
            view.setPushProductNum(pushInfo.getGoodsSkuNumber());
        }
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(part);
            }
        }
        return text.toString();
    }

    /** The customer called from a goods' page: its card can be pushed to an order. */
    public boolean canPushProduct() {
        IMPushInfo pushInfo = VideoGuideManager.getInstance().pushInfo;
        return pushInfo != null && pushInfo.getSource() == 1 && !TextUtils.isEmpty(pushInfo.getGoodsName());
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        SessionAVMgr.getInstance().switchCamera(frontCamera);
    }

    /** The goods to recommend: the guide pager, the call going on behind it. */
    public void openRecommendGoods(Activity activity) {
        GRouter.getInstance().build("/guide/GuidePagerActivity").navigation(activity);
    }

    public void goHome(Activity activity) {
        GRouter.getInstance().build("/home/GomeStaffHomeActivity").navigation(activity);
    }

    /** An order of the pushed goods in this staff member's store, as the guide list makes one. */
    public void createOrder(View view) {
        CreordParamsBean creordParamsBean = new CreordParamsBean();
        creordParamsBean.skuNo = VideoGuideManager.getInstance().pushInfo.getGoodsSkuNumber();
        creordParamsBean.storeCode = UserSessionManager.getInstance().user.storeId;
        creordParamsBean.source = "1";
        GRouter.getInstance().build("/SCreord/CreateOrderActivity").withParcelable("creordparamskey", creordParamsBean).navigation(view.getContext());
    }

    /** The recommend dialog over the call, its view made once by the screen. */
    public void showRecommendDialog(Activity activity, View customView) {
        dismissDialog();
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(customView);
        dialog.show();
    }

    /**
     * The customer's authorization (AuthorizeRequest over VideoGuideApi.generateAuthToken) is still
     * out of the build with the API, whose push beans no file holds.
     */
    public void showAuthDialog(Activity activity) {
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
