/*
 * Drives a shopping bag panel that slides up over a live room, with a vertical goods list and a
 * horizontal coupon strip. A presenter fills both lists, and custom messages and EventBus events
 * keep them current. initView builds the adapters and views that the view callbacks below write
 * into, so it is expected to run before init starts the presenter. The single flag
 * isShoppingbagShow is checked by show, hide, back press and seek events, so each change of state
 * animates the panel once. Subclasses supply the floating-entry listener, the refresh-tag reset
 * and the count display through the three abstract methods.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GetCouponEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GoodsClickSeekEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GoodsGuideEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveRoomOrientationEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CouponRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.GetCouponResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.listener.ShoppingBagListener;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.CouponPresenter;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.CouponPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveRoomPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.ShoppingbagAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.ShoppingbagCouponAdapter;
import com.cyroza.ecmall.shelveswidget.decoration.PowerfulDivider;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.RecycleViewDivider;
import com.cyroza.ecmall.zhibobus.liveroom.view.CouponView;
import com.cyroza.ecmall.zhibobus.liveroom.view.ShoppingBagView;
import com.cyroza.mobile.frame.safe.GDXRisk;
import com.cyroza.mobile.frame.safe.RiskScene;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class LiveRoomShoppingbagFragment extends ZhiboEmptyViewBaseFragment implements ShoppingBagListener, CouponView, ShoppingBagView {

    private ShoppingbagAdapter mShoppingbagAdapter;
    private ShoppingbagCouponAdapter mShoppingbagCouponAdapter;
    private LiveRoomPresenterImpl mShoppingBagPresenter;
    /**
     * Created only when a GetCouponEvent arrives, together with mCouponRequest.
     */
    private CouponPresenter mCouponPresenter;

    /**
     * Flipped when an animation starts, not when it ends, so a show and a hide can overlap.
     */
    private boolean isShoppingbagShow;
    private List<ShoppingbagBean> mShoppingbagBeans;
    /**
     * Pixel height read once in initView. It is both the slide distance of the animations and the
     * base for the panel height in switchShoppingBagView.
     */
    private int screenHeight;
    /**
     * Used only in landscape, as the reference length when the panel's left margin is computed.
     */
    private int mPortraitScreenHeight;

    private RelativeLayout rlShoppingbagList;
    private RelativeLayout rlShoppingbagRoot;
    private View tvShoppingbagTip;
    private LiveShoppingbgRecyclerView mShoppingbagRecycleView;
    private RecyclerView mShoppingbagCouponRecycleView;
    /**
     * The request of the latest coupon event, kept so showRiskDialog can resubmit it with a
     * captcha token.
     */
    private CouponRequest mCouponRequest;

    protected void initView(View root) {
        // Measured once. The orientation handler changes only the width and margin, so this value
        // keeps its first reading.
        screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        initShoppingbagView(root);
    }

    private void initShoppingbagView(View root) {
        rlShoppingbagList = root.findViewById(R.id.rl_shoppingbag_dialog);
        rlShoppingbagRoot = root.findViewById(R.id.rl_shoppingbag_root);
        tvShoppingbagTip = root.findViewById(R.id.tv_shoppingbag_empty);
        // Consuming every touch on the empty tip stops taps on it from reaching the container's
        // close-on-click listener below.
        tvShoppingbagTip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // A tap on the outer container, outside any child that takes the touch, closes the panel.
        rlShoppingbagList.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideShoppingBagView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // mLiveRoomNo and mIsPlayback come from the base class's initBaseParam, so that must
        // already have run for the adapter to get real values.
        mShoppingbagAdapter = new ShoppingbagAdapter(mContext, mLiveRoomNo, mIsPlayback);
        mShoppingbagRecycleView = root.findViewById(R.id.zb_lv_shoppingbag);
        mShoppingbagRecycleView.setAdapter(mShoppingbagAdapter);

        mShoppingbagCouponAdapter = new ShoppingbagCouponAdapter(mContext);
        mShoppingbagCouponRecycleView = root.findViewById(R.id.zb_lv_coupons);
        mShoppingbagCouponRecycleView.setAdapter(mShoppingbagCouponAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mShoppingbagRecycleView.setLayoutManager(layoutManager);
        mShoppingbagRecycleView.setHasFixedSize(true);
        float density = mContext.getResources().getDisplayMetrics().density;
        // An 8 dp transparent gap between goods rows. At density 3.0 this is (int)(8 * 3.0) = 24
        // px.
        mShoppingbagRecycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int) (8 * density), getResources().getColor(R.color.zb_transparent)));

        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(mContext);
        couponLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mShoppingbagCouponRecycleView.setLayoutManager(couponLayoutManager);
        mShoppingbagCouponRecycleView.setHasFixedSize(true);
        // A 5 dp transparent gap between coupons. Height 0 and no header or footer count because
        // the strip only lays out horizontally.
        PowerfulDivider powerfulDivider = PowerfulDivider.builder().color(ContextCompat.getColor(mContext, R.color.zb_transparent)).width((int) (5 * density)).height(0).headerCount(0).footerCount(0).build();
        mShoppingbagCouponRecycleView.addItemDecoration(powerfulDivider);

        mPortraitScreenHeight = DensityUtils2.getScreenHeight(mContext);
    }

    protected void init() {
        // The presenter reports back through this fragment as its ShoppingBagView.
        mShoppingBagPresenter = new LiveRoomPresenterImpl(this);
        mShoppingBagPresenter.onResult(mLiveRoomNo, mIsPlayback);
        setFlowShoppingbagListener(this);

        // The check avoids a second register, which EventBus rejects with an exception. onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addFollowDialogTimer();
    }

    @Override
    public void showShoppingBagView() {
        // The early return keeps repeated calls from restarting the slide-in.
        if (isShoppingbagShow)
            return;
        // Slides from screenHeight pixels below its place up to 0 over 500 ms.
        ObjectAnimator.ofFloat(rlShoppingbagList, "translationY",
                new float[]{(float) screenHeight, 0.0f}).setDuration(500).start();
        rlShoppingbagList.setVisibility(View.VISIBLE);
        isShoppingbagShow = true;
    }

    @Override
    public int getShoppingBagCount() {
        // Taken from the adapter rather than mShoppingbagBeans, so it includes changes made by
        // custom messages.
        return mShoppingbagAdapter.getItemCount();
    }

    @Override
    public void loadShoppingBagData() {
        // The third argument asks the presenter for a reload. The subclass then clears its refresh
        // tag.
        mShoppingBagPresenter.loadShoppingBagData(mLiveRoomNo, mIsPlayback, true);
        resetNeedRefreshTag();
    }

    protected abstract void setFlowShoppingbagListener(ShoppingBagListener shoppingBagListener);

    protected abstract void resetNeedRefreshTag();

    public void hideShoppingBagView() {
        if (!isShoppingbagShow)
            return;
        // Mirror of the show animation: from 0 down to screenHeight over 500 ms.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(rlShoppingbagList, "translationY",
                new float[]{0.0f, (float) screenHeight});
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is checked again at the end. If show ran during the 500 ms slide-out,
                // the panel stays visible instead of being set to GONE.
                if (!isShoppingbagShow) {
                    rlShoppingbagList.setVisibility(View.GONE);
                }
            }
        });
        hideAnimator.setDuration(500).start();

        // Cleared at once, so a second hide or a back press during the animation does nothing.
        isShoppingbagShow = false;
    }

    @Override
    public void shoppingEmpty() {
        updateShoppingbagCount(0);
        switchShoppingBagView(false);
    }

    @Override
    public void showShoppingBagData(List<ShoppingbagBean> shoppingbagBeans) {
        mShoppingbagBeans = shoppingbagBeans;
        if (mShoppingbagAdapter != null) {
            mShoppingbagAdapter.setItems(mShoppingbagBeans);
            // The count comes from the adapter after setItems, so it matches what the list shows.
            updateShoppingbagCount(mShoppingbagAdapter.getItemCount());
        }
        switchShoppingBagView(true);
    }

    @Override
    public void showCouponData(List<CouponBean> couponBeans) {
        mShoppingbagCouponRecycleView.setVisibility(View.VISIBLE);
        if (mShoppingbagCouponAdapter != null) {
            mShoppingbagCouponAdapter.setCoupons(couponBeans);
        }
    }

    @Override
    public void hideCoupons() {
        mShoppingbagCouponRecycleView.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // A back press is consumed only while the panel is open, and it closes the panel.
        if (isShoppingbagShow) {
            hideShoppingBagView();
            return true;
        }
        return false;
    }

    @Override
    public void updateShoppingBag(CustomMessageData customMessageData) {
        // Counts before and after the message decide the switch, so views change only on a
        // transition. 0 → 3 shows the list, 2 → 0 shows the tip, 2 → 5 updates only the count.
        int lastItemCount = mShoppingbagAdapter.getItemCount();
        mShoppingbagAdapter.handleMessage(customMessageData);
        int newItemCount = mShoppingbagAdapter.getItemCount();
        if (newItemCount > 0) {
            if (lastItemCount == 0) {
                switchShoppingBagView(true);
            }
        } else {
            if (lastItemCount > 0) {
                switchShoppingBagView(false);
            }
        }
        updateShoppingbagCount(newItemCount);
    }

    @Override
    public void updateCoupon(CustomMessageData couponMessage) {
        int lastItemCount = mShoppingbagCouponAdapter.getItemCount();

        mShoppingbagCouponAdapter.handleMessage(couponMessage);
        // For type 140 the strip appears only when it goes from empty to non-empty. For type 141
        // it hides once the adapter is empty. Other types only reach the adapter.
        switch (couponMessage.msgType) {
            case 140:
                if (lastItemCount == 0) {
                    if (mShoppingbagCouponAdapter.getItemCount() > 0)
                        mShoppingbagCouponRecycleView.setVisibility(View.VISIBLE);
                }
                break;
            case 141:
                if (mShoppingbagCouponAdapter.getItemCount() == 0) {
                    mShoppingbagCouponRecycleView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void switchShoppingBagView(boolean hasItems) {
        // The height changes only for ongoing or playback rooms: 12/16 of screenHeight with items,
        // 12/21 without. For 2340 px that is 1755 versus 1337. Multiplying before dividing keeps
        // the integer result from truncating early.
        if (mIsOngoing || mIsPlayback) {
            ViewGroup.LayoutParams layoutParams1 = rlShoppingbagRoot.getLayoutParams();
            if (hasItems) {
                layoutParams1.height = screenHeight * 12 / 16;
            } else {
                layoutParams1.height = screenHeight * 12 / 21;
            }
            rlShoppingbagRoot.setLayoutParams(layoutParams1);
        }
        // The tip and the list always take opposite visibilities.
        tvShoppingbagTip.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        mShoppingbagRecycleView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }

    abstract protected void updateShoppingbagCount(int shoppingbagCount);

    @Override
    public void updateCoupon(GetCouponResponse getCouponResponse) {
        // Marks the coupon named in the response as received or not in the strip.
        mShoppingbagCouponAdapter.updateCouponState(getCouponResponse.couponParam, getCouponResponse.isReceive);
    }

    @Override
    public void showRiskDialog(String reqId) {
        // Attaches the server's reqId to the pending request. After the captcha passes, the token
        // read from the result map's "token" entry is added and the request is submitted again.
        // Both fields are then reset so a later submission does not reuse them.
        mCouponRequest.reqId = reqId;
        GDXRisk.verify(mContext, RiskScene.CAPTCHA_SCENE, 0, new GDXRisk.CaptchaCallback() {
            @Override
            public void onCaptchaSuccess(Map map) {
                String token = (String) map.get("token");
                mCouponRequest.token = token;
                mCouponPresenter.submitCoupon(mCouponRequest);
                mCouponRequest.reqId = "";
                mCouponRequest.token = "";
            }
        });
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so this fragment stops receiving events once
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取优惠券
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCouponEvent(GetCouponEvent getCouponEvent) {

        // Each event builds a new presenter and request carrying only couponParam. reqId and token
        // are added only if a risk check follows.
        mCouponPresenter = new CouponPresenterImpl(this);
        mCouponRequest = new CouponRequest();
        mCouponRequest.couponParam = getCouponEvent.couponParam;
        mCouponPresenter.submitCoupon(mCouponRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsGuideEvent(GoodsGuideEvent goodsGuideEvent) {
        // Events that arrive before initView and init have created the adapter and presenter are
        // dropped.
        if (goodsGuideEvent == null || mShoppingbagAdapter == null || mShoppingBagPresenter == null)
            return;

        // Only status 0 acts: it redraws the list, then asks the presenter for the guide of that
        // room and SKU.
        if (goodsGuideEvent.status == 0) {
            mShoppingbagAdapter.notifyDataSetChanged();
            mShoppingBagPresenter.requestGoodsGuide(goodsGuideEvent.liveRoomId, goodsGuideEvent.skuNo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSeekTo(GoodsClickSeekEvent goodsClickSeekEvent) {
        if (goodsClickSeekEvent == null)
            return;

        // The panel closes only for seeks triggered from the vertical shopping bag while it is
        // open.
        if (goodsClickSeekEvent.isFromVerticalShoppingBag && isShoppingbagShow) {
            hideShoppingBagView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomShoppingBagOrientationEvent(LiveRoomOrientationEvent liveRoomOrientationEvent) {
        if (null==liveRoomOrientationEvent || null==rlShoppingbagRoot)
            return;

        RelativeLayout.LayoutParams rootParam = (RelativeLayout.LayoutParams) rlShoppingbagRoot.getLayoutParams();
        // Landscape pins a 375 dp panel to the right. The margin is the portrait screen height
        // (the long side) plus getType() minus the width. With height 2340, getType() 0 and
        // density 3.0 that is 2340 − 1125 = 1215 px.
        if (liveRoomOrientationEvent.isLandscape) {
            rootParam.width = DensityUtils2.dp2px(mContext, 375f);
            rootParam.leftMargin = mPortraitScreenHeight + GZhiboBusConfig.getInstance().getType() - DensityUtils2.dp2px(mContext, 375f);
            rlShoppingbagRoot.setBackgroundResource(R.drawable.zb_shopping_bag_landscape_bg);
        } else {
            // Portrait restores the full width, zero margin and the portrait background.
            rootParam.width = DensityUtils2.getScreenWidth(mContext);
            rootParam.leftMargin = 0;
            rlShoppingbagRoot.setBackgroundResource(R.drawable.zb_shoppingbag_bg);
        }
        rlShoppingbagRoot.setLayoutParams(rootParam);

    }
}
