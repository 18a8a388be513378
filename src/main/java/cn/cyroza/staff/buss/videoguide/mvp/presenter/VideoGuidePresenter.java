package cn.cyroza.staff.buss.videoguide.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.common.GomeStaffUser;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean;
import cn.cyroza.staff.buss.videoguide.R;
import cn.cyroza.staff.buss.videoguide.api.VideoGuideApi;
import cn.cyroza.staff.buss.videoguide.bean.request.VideoProductRequest;
import cn.cyroza.staff.buss.videoguide.bean.response.VideoProductResponse;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;
import cn.cyroza.staff.buss.videoguide.mvp.contract.VideoGuideContract;
import cn.cyroza.staff.buss.videoguide.ui.adapter.ProductAdapter;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.router.GRouter;
import com.dalmevan.sessionsdk.SessionAVMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The video guide call screen: the customer and the goods of the push it answers, the camera, the
 * recommend dialog and the ways out of the screen while the call goes on.
 */
public class VideoGuidePresenter extends BasePresenter<VideoGuideContract.VideoGuideView> {
    private boolean frontCamera = true;
    private Dialog dialog;
    /** The goods recommended to the customer during the call, as the server keeps them. */
    private final List<VideoProductResponse.Commodity> recommended = new ArrayList<>();
    /** The recommend dialog's list, made with the dialog; it takes the goods when they come. */
    private ProductAdapter productAdapter;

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

    /**
     * The customer (name, avatar, place, the category and brand asked about) and the push's goods;
     * the goods already recommended during the call.
     */
    public void initData(Context context) {
        IMPushInfo pushInfo = VideoGuideManager.getInstance().pushInfo;
        if (pushInfo == null) {
            return;
        }
        loadRecommended();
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

    /** The first page of the goods recommended during the call; any shows the recommend button. */
    private void loadRecommended() {
        GomeStaffUser user = UserSessionManager.getInstance().user;
        VideoProductRequest request = new VideoProductRequest();
        request.shopId = user.storeId;
        request.organizingId = user.organizationId;
        request.pageNo = 1;
        request.videoId = UserSessionManager.getInstance().videoInfo.videoId;
        HttpApi.getInstance().create(VideoGuideApi.class).getVideoProductList(request)
                .enqueue(new ApiCallback<VideoProductResponse>() {
                    @Override
                    protected void onSuccess(VideoProductResponse response) {
                        if (!isViewAttached() || response == null || response.commoditys == null
                                || response.commoditys.isEmpty()) {
                            return;
                        }
                        recommended.clear();
                        recommended.addAll(response.commoditys);
                        if (productAdapter != null) {
                            productAdapter.setProducts(recommended);
                        }
                        getView().showRecommendBtn();
                    }
                });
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
        VideoGuideManager.getInstance().keepCallPastScreen();
        GRouter.getInstance().build("/guide/GuidePagerActivity").navigation(activity);
    }

    public void goHome(Activity activity) {
        VideoGuideManager.getInstance().keepCallPastScreen();
        GRouter.getInstance().build("/home/GomeStaffHomeActivity").navigation(activity);
    }

    /** An order of the pushed goods in this staff member's store, as the guide list makes one. */
    public void createOrder(View view) {
        VideoGuideManager.getInstance().keepCallPastScreen();
        CreordParamsBean creordParamsBean = new CreordParamsBean();
        creordParamsBean.skuNo = VideoGuideManager.getInstance().pushInfo.getGoodsSkuNumber();
        creordParamsBean.storeCode = UserSessionManager.getInstance().user.storeId;
        creordParamsBean.source = "1";
        GRouter.getInstance().build("/SCreord/CreateOrderActivity").withParcelable("creordparamskey", creordParamsBean).navigation(view.getContext());
    }

    /** The recommend dialog over the call, its view made once by the screen: the goods recommended. */
    public void showRecommendDialog(Activity activity, View customView) {
        dismissDialog();
        RecyclerView list = customView.findViewById(R.id.rv_video_products);
        if (productAdapter == null) {
            productAdapter = new ProductAdapter(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(productAdapter);
        }
        productAdapter.setProducts(recommended);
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
