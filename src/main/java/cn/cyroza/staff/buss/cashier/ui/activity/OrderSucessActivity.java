/*
 * Shows the order-placed screen for a cashier order and lets the user start payment for it.
 * onCreate binds the views, reads the order id and flag from the intent, then fetches the order
 * details; the response fills a list header, the goods list, and one of two footers, chosen by the
 * user's chainStore flag and the order's payMode. The pay button either confirms a video-guided
 * order or, after a one-second double-click guard, requests pre-order data and opens the payment
 * SDK. The SDK gets a PayCompleteListener held in a static field until onDestroy. Back press and
 * several outcomes route to home tab 0.
 */
package cn.cyroza.staff.buss.cashier.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.cashier.R;
import cn.cyroza.staff.buss.cashier.api.CashierService;
import cn.cyroza.staff.buss.cashier.util.EnvSwitcher;
import cn.cyroza.staff.buss.cashier.util.WeexRouter;
import cn.cyroza.staff.buss.cashier.bean.request.GomePayRequestBean;
import cn.cyroza.staff.buss.cashier.bean.request.OrderInfoRequest;
import cn.cyroza.staff.buss.cashier.bean.request.PreOrderRequest;
import cn.cyroza.staff.buss.cashier.bean.request.VideoGuideRequest;
import cn.cyroza.staff.buss.cashier.bean.response.OrderInfoResponse;
import cn.cyroza.staff.buss.cashier.bean.response.PreOrderResponse;
import cn.cyroza.staff.buss.cashier.ui.adapter.GoodsListAdapter;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.google.gson.Gson;
import com.dornezo.gomepaybsdk.activity.GomePayBSDK;

import java.util.ArrayList;

/**
 * 收银员 -- 下单成功页
 */
@IActivity("/SCaier/OrderSucessActivity")
public class OrderSucessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Warning strip holding tvPaytip; hidden by its close icon, for chain-store users, or when the
     * order has no warning text.
     */
    private RelativeLayout mDeletTipLayout;
    private ImageView mDeletTip;
    ListView mShopListview;
    private RelativeLayout rlChainStore;
    private TextView tvChainStoretip;
    private TextView tvChainStoretipContent;
    /**
     * Service proxy; created in onCreate and created again in commitVideoOrder and preOrder before
     * their calls.
     */
    private CashierService oderService;
    private TextView tvAmountinfoLabel;
    private TextView tvAmountinfoValue;
    private TextView tvPaytimedesc;
    private TextView tvOrederinfo;
    private TextView tvPhonenuminfo;
    private TextView tvGoodnumdesc;
    private TextView tvGotoReceiver;
    /**
     * Backing list shared with mAdapter; initData appends to it, so new rows appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<OrderInfoResponse.GoodsListEntity> mList = new ArrayList<>();
    private GoodsListAdapter mAdapter;
    /**
     * Stays null until getOrderInfo returns a body; while null, taps on the pay button do nothing.
     */
    private OrderInfoResponse orderInfo;
    private String orderId;
    private String orderFlag;
    /**
     * Window in milliseconds used by isDoubleClick.
     */
    private static final int SPACE_TIME = 1000;
    /**
     * Time of the last tap seen by isDoubleClick; it starts at 0, so the first tap is never
     * filtered.
     */
    private long lastClickTimeOn;
    private TitleBar tbOrdertitle;
    private TextView tvPaytip;
    /**
     * Shared by every instance of this activity; each gotoPay replaces it with a new listener.
     */
    private static PayCompleteListener orderPayListener;// 支付完成事件回调监听，在onDestroy时置空


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of the four callback paths overridden in loadData hides this dialog, so it does not
        // stay on screen after the request ends.
        showLoadingDialog();
        setContentView(R.layout.ca_activity_ordersucess);
        oderService = HttpApi.getInstance().createService(CashierService.class);
        // Order matters: initView binds the views and the adapter before the load callback writes
        // to them, and initIntent runs before loadData so the request carries orderId and
        // orderFlag.
        initView();
        initIntent();
        loadData();
        initListener();
    }

    /**
     * 初始化获取传递数据
     */
    private void initIntent() {
        orderId = getIntent().getStringExtra("orderid");
        orderFlag = getIntent().getStringExtra("orderFlag");
    }

    private void initListener() {
        mDeletTip.setOnClickListener(this);
        tvGotoReceiver.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
        orderInfoRequest.orderId = orderId;
        // Source "1" marks requests from this screen; PayOrderActivity sends "2". videoEnd is "N"
        // while the session is in video, otherwise "Y".
        orderInfoRequest.source = "1";
        if (UserSessionManager.getInstance().getExtraInfo().inVideo) {
            orderInfoRequest.videoEnd = "N";
        } else {
            orderInfoRequest.videoEnd = "Y";
        }
        // A null or empty flag is not sent, so the request keeps its default.
        if (!StringUtils.isEmpty(orderFlag)) {
            orderInfoRequest.orderFlag = orderFlag;
        }
        oderService.getOrderInfo(orderInfoRequest)
                .enqueue(new ApiCallback() {

                    @Override
                    protected void onSuccess(Object result) {
                        // The cast assumes the service returns an OrderInfoResponse for this call.
                        handleOrderInfo((OrderInfoResponse) result);
                    }

                    @Override
                    protected void onError(String msgCode, String msgInfo, Object result) {
                        hideLoadingDialog();
                        super.onError(msgCode, msgInfo, result);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        hideLoadingDialog();
                        super.onFailure(t);
                    }

                    @Override
                    protected void onNetError() {
                        hideLoadingDialog();
                        super.onNetError();
                    }

                    protected void handleOrderInfo(OrderInfoResponse data) {
                        hideLoadingDialog();
                        orderInfo = data;
                        // With a null body the views stay empty and orderInfo stays null, so the
                        // pay button does nothing.
                        if (orderInfo != null) {
                            initData(orderInfo);
                        }
                    }
                });
    }

    /**
     * 初始化赋值
     *
     * @param orderInfo
     */
    private void initData(OrderInfoResponse orderInfo) {
        // Hidden early for chain-store users; the footer branch below hides it for them again.
        if (UserSessionManager.getInstance().getUser().chainStore) {
            mDeletTipLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(orderInfo.bottomPayMsg)) {
            tvChainStoretip.setText(orderInfo.bottomPayMsg);
            tvChainStoretip.setVisibility(View.VISIBLE);
        } else {
            tvChainStoretip.setVisibility(View.GONE);
        }
        if (orderInfo.amountInfo != null) {
            tvAmountinfoLabel.setText(orderInfo.amountInfo.label);
            tvAmountinfoValue.setText(orderInfo.amountInfo.value);
        }

        tvPaytimedesc.setText(orderInfo.payTimeDesc);
        tvOrederinfo.setVisibility(View.GONE);
        tvPhonenuminfo.setVisibility(View.GONE);
        // Only the first two entries are shown, index 0 in tvOrederinfo and index 1 in
        // tvPhonenuminfo. Both were hidden above, so a one-entry list shows only tvOrederinfo, and
        // a list of three shows the first two.
        if (!ListUtils.isEmpty(orderInfo.careInfoList)) {
            for (int i = 0; i < orderInfo.careInfoList.size(); i++) {
                if (i == 0) {
                    tvOrederinfo.setVisibility(View.VISIBLE);
                    tvOrederinfo.setText(orderInfo.careInfoList.get(0).label + orderInfo.careInfoList.get(0).value);
                } else if (i == 1) {
                    tvPhonenuminfo.setVisibility(View.VISIBLE);
                    tvPhonenuminfo.setText(orderInfo.careInfoList.get(1).label + orderInfo.careInfoList.get(1).value);
                }
            }
        }
        tvGoodnumdesc.setText(orderInfo.goodsNumDesc);

        // Rows are appended, not replacing earlier ones.
        if (!ListUtils.isEmpty(orderInfo.goodsList)) {
            mList.addAll(orderInfo.goodsList);
            mAdapter.notifyDataSetChanged();
        }
        // The pay button uses bottomPayMsg as its label, the same text as tvChainStoretip.
        tvGotoReceiver.setText(orderInfo.bottomPayMsg);
        // Non-chain user with payMode other than "020": the pay button shows unless payAmout is 0,
        // and the strip shows the warning. Otherwise the chain-store footer shows the warning and
        // the pay button is hidden. Example: chainStore false, payMode "010", payAmout 0 gives no
        // pay button.
        if (!UserSessionManager.getInstance().getUser().chainStore && !"020".equals(orderInfo.payMode)) {
            rlChainStore.setVisibility(View.GONE);
            if (orderInfo.payAmout == 0) {
                tvGotoReceiver.setVisibility(View.GONE);
            } else {
                tvGotoReceiver.setVisibility(View.VISIBLE);
            }
            // Made visible here but hidden again when there is no warning text, so its final state
            // depends only on payFlatformWarn.
            mDeletTipLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(orderInfo.payFlatformWarn)) {
                tvPaytip.setText(orderInfo.payFlatformWarn);
                tvPaytip.setVisibility(View.VISIBLE);
            } else {
                mDeletTipLayout.setVisibility(View.GONE);
            }
        } else {
            rlChainStore.setVisibility(View.VISIBLE);
            tvGotoReceiver.setVisibility(View.GONE);
            mDeletTipLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(orderInfo.payFlatformWarn)) {
                tvChainStoretipContent.setText(orderInfo.payFlatformWarn);
                tvChainStoretipContent.setVisibility(View.VISIBLE);
            } else {
                tvChainStoretipContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化views
     */
    private void initView() {
        mShopListview = (ListView) findViewById(R.id.lv_shop_list);
        mDeletTip = (ImageView) findViewById(R.id.iv_delet_tip);
        mDeletTipLayout = (RelativeLayout) findViewById(R.id.rl_paytip);
        tvGotoReceiver = (TextView) findViewById(R.id.tv_goto_receiver);
        tvPaytip = (TextView) findViewById(R.id.tv_paytip);
        tbOrdertitle = (TitleBar) findViewById(R.id.tb_ordertitle);
        rlChainStore = (RelativeLayout) findViewById(R.id.rl_chainstore_bottom);
        tvChainStoretip = (TextView) findViewById(R.id.tv_chainstoregoto);
        tvChainStoretipContent = (TextView) findViewById(R.id.tv_chainstoregoto_tip);
        // The left button is hidden, so the right action returning to home tab 0 is the only
        // title-bar exit.
        TitleBar.TitleBuilder titleBuilder = new TitleBar.TitleBuilder()
                .leftVisibility(View.GONE)
                .rightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.getInstance().build("/home/GomeStaffHomeActivity").withInt("home_tab", 0).navigate(OrderSucessActivity.this);
                    }
                });
        tbOrdertitle.setTitleBarBuilder(titleBuilder);
        initHeadView();
    }

    @Override
    public void onClick(View v) {
        // Closing the strip only hides it for this screen; nothing is sent.
        if (v.getId() == R.id.iv_delet_tip) {
            mDeletTipLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_goto_receiver) {
            if (orderInfo != null) {
                // Video scenes "s1" and "s3" confirm the video order and skip the double-click
                // guard. Other orders must pass the guard before preOrder runs.
                if ("s1".equals(orderInfo.videoSceneFlag) ||
                        "s3".equals(orderInfo.videoSceneFlag)) {
                    commitVideoOrder();
                } else {
                    // isDoubleClick records the tap time even when it filters, so taps that keep
                    // arriving under a second apart keep being dropped.
                    if (isDoubleClick()) {
                        return;
                    }
                    preOrder();
                }
            }

        }
    }

    /**
     * 视频引导单确认
     */
    private void commitVideoOrder() {
        oderService = HttpApi.getInstance().createService(CashierService.class);
        VideoGuideRequest beans = new VideoGuideRequest();
        // The video, sender and receiver ids come from the session's extra info; user, store and
        // organization come from the logged-in user.
        beans.videoId = UserSessionManager.getInstance().getExtraInfo().videoId;
        beans.senderId = UserSessionManager.getInstance().getExtraInfo().senderId;
        beans.id = UserSessionManager.getInstance().user.userId;
        beans.shopId = UserSessionManager.getInstance().user.storeId;
        beans.organizingId = UserSessionManager.getInstance().user.organizationId;
        beans.flag = 1;
        // bodyId ties the confirmation to this screen's order; flag is fixed at 1.
        beans.bodyId = orderId;
        beans.revicedId = UserSessionManager.getInstance().getExtraInfo().receiverId;
        oderService.pushVideoGuide(beans)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        onCommitSuccess((MResponse) result);
                    }

                    @Override
                    protected void onError(String msgCode, String msgInfo, Object result) {
                        // On error only a toast is shown and the user stays here; on success the
                        // screen goes to home tab 0.
                        onCommitError(msgCode, msgInfo, (MResponse) result);
                    }

                    protected void onCommitSuccess(MResponse data) {
                        ToastUtils.show(OrderSucessActivity.this.getString(R.string.ca_sucess));
                        Router.getInstance().build("/home/GomeStaffHomeActivity").withInt("home_tab", 0).navigate(OrderSucessActivity.this);
                    }

                    protected void onCommitError(String msgCode, String msgInfo, MResponse data) {
                        ToastUtils.show(OrderSucessActivity.this.getString(R.string.ca_error));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        Router.getInstance().build("/home/GomeStaffHomeActivity").withInt("home_tab", 0).navigate(this);
    }

    /**
     * 获取信息
     */
    public void preOrder() {
        oderService = HttpApi.getInstance().createService(CashierService.class);
        PreOrderRequest preorder = new PreOrderRequest();
        preorder.orderId = orderId + "";
        preorder.source = "1";
        // The installed SDK version goes with the pre-order so the returned data matches the SDK
        // that will open.
        preorder.sdkVersion = GomePayBSDK.getVersionName();
        if (!StringUtils.isEmpty(orderFlag)) {
            preorder.orderFlag = orderFlag;
        }
        // Only onError and onSuccess are overridden, so network failures get the base ApiCallback
        // handling and show no dialog.
        oderService.preOrder(preorder).enqueue(new ApiCallback() {
            @Override
            protected void onError(String msgCode, String msgInfo, Object result) {
                onPreOrderError(msgCode, msgInfo, (PreOrderResponse) result);
            }

            @Override
            protected void onSuccess(Object result) {
                onPreOrderSuccess((PreOrderResponse) result);
            }

            protected void onPreOrderSuccess(PreOrderResponse data) {
                gotoPay(data);
            }

            protected void onPreOrderError(String msgCode, String msgInfo, PreOrderResponse data) {
                // No dialog is attached to an activity that is already finishing.
                if (!isFinishing()) {
                    showErrorDailog(msgInfo);
                }
            }

        });
    }

    /**
     * 预下单失败时的异常弹窗
     *
     * @param msg
     */
    private void showErrorDailog(String msg) {
        // Not cancelable, so the user must pick a button. "继续开单" returns home. "查看订单" opens the
        // order detail when orderFlag is "re", otherwise the order list at state 0 marked as
        // coming from the cashier.
        new DialogBuilder(this)
                .setContent(msg)
                .setLeftButtonText("继续开单")
                .setLeftButtonColor(Color.parseColor("#00050A"))
                .setLeftButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Router.getInstance().build("/home/GomeStaffHomeActivity").withInt("home_tab", 0).navigate(OrderSucessActivity.this);
                    }
                })
                .setRightButtonText("查看订单")
                .setRightButtonColor(Color.parseColor("#00050A"))
                .setRightButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if ("re".equals(orderFlag)) {
                            WeexRouter.openOrderDetail(OrderSucessActivity.this, orderId);
                        } else {
                            Router.getInstance().build("/SOrder/OrderListActivity").withInt("order_state", 0)
                                    .withBoolean("from_cashier", true)
                                    .navigate(OrderSucessActivity.this);
                        }
                    }
                })
                .setCancelable(false)
                .build().show();
    }

    /**
     * 跳转到支付页面
     *
     * @param data
     */
    public void gotoPay(PreOrderResponse data) {
        // Maps pre-order fields into the SDK request; payId becomes the SDK's order id, while the
        // listener's bean keeps this screen's orderId.
        GomePayRequestBean payData = new GomePayRequestBean();
        payData.setMerchantNo(data.merchantNo);
        payData.setOldReqno(data.reqNo);
        payData.setAmount(data.amount);
        payData.setCashierId(data.cashierId);
        payData.setSignature(data.signature);
        payData.setOrderId(data.payId);
        payData.setSignatureType(data.signatureType);
        payData.setTimestamp(data.timestamp);
        payData.setAid(data.aid);
        EnvSwitcher.switchEnv();
        String payStr = new Gson().toJson(payData);
        // bean is the same object as data, so these writes change the response itself. source
        // becomes "3" when orderFlag is set, else "2".
        PreOrderResponse bean = data;
        bean.orderId = orderId;
        if (!StringUtils.isEmpty(orderFlag)) {
            bean.source = "3";
        } else {
            bean.source = "2";
        }
        // Passes false where PayOrderActivity passes true; the listener is kept in the static
        // field so the SDK callback can reach it.
        orderPayListener = new PayCompleteListener(this, bean, false, orderFlag, orderId);
        // The SDK is opened with the application context and the request serialized to JSON.
        GomePayBSDK.newInstance().openSdk(AppBuss.mApplication, payStr, orderPayListener);
    }

    public void initHeadView() {
        // The header is inflated with no parent and added before setAdapter, an order older
        // Android ListView versions require.
        View viewHead = getLayoutInflater().inflate(R.layout.ca_activity_ordersucess_header, null);
        tvAmountinfoLabel = (TextView) viewHead.findViewById(R.id.tv_amountinfo_label);
        tvAmountinfoValue = (TextView) viewHead.findViewById(R.id.tv_amountinfo_value);
        tvPaytimedesc = (TextView) viewHead.findViewById(R.id.tv_paytimedesc);
        tvOrederinfo = (TextView) viewHead.findViewById(R.id.tv_orederinfo);
        tvPhonenuminfo = (TextView) viewHead.findViewById(R.id.tv_phonenuminfo);
        tvGoodnumdesc = (TextView) viewHead.findViewById(R.id.tv_goodnumdesc);
        mShopListview.addHeaderView(viewHead);
        mAdapter = new GoodsListAdapter(OrderSucessActivity.this, mList, R.layout.ca_ordersucess_item);
        mShopListview.setAdapter(mAdapter);
    }

    // 是双击按钮后就自动过滤，避免多次点击
    public synchronized boolean isDoubleClick() {
        boolean flag = false;
        long current = System.currentTimeMillis();
        if ((current - lastClickTimeOn) <= SPACE_TIME) {
            flag = true;
        }
        lastClickTimeOn = current;
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field drops the listener reference when this screen is destroyed.
        orderPayListener = null;
        super.onDestroy();
    }
}
