/*
 * Shows the result screen after a cashier payment. Order and payment fields come from a parcelable
 * extra or, failing that, from the intent's data URI. A status request then fills a header view
 * placed above a list. A "success" status next fetches CMS floors before recommendations, while
 * any other status or a failed call goes straight to recommendations; each response appends rows
 * to the shared mAllData list that backs FloorListAdapter. Scrolling drives both the title bar's
 * alpha, taken from the header's window position, and the paging of recommendations, guarded by
 * the mIsLoadingLike and mHasMoreLike flags.
 */
package com.cyroza.ecmall.business.cashierdesk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.bridge.order.OrderListJump;
import com.cyroza.ecmall.business.bridge.order.bean.OrderListJumpParams;
import com.cyroza.ecmall.business.bridge.shopcard.JumpCheckStandPaymentSuccessParams;
import com.cyroza.ecmall.business.bridge.shopcard.OrderSuccessJump;
import com.cyroza.ecmall.business.cashierdesk.api.PaymentApi;
import com.cyroza.ecmall.business.cashierdesk.bean.PayInfoGMBConfirmSendMsgCodeParams;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentActivityBean;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentSuccessPageParams;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentSuccessPageResponse;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsUrlBaseResponse;
import com.cyroza.ecmall.business.cashierdesk.ui.adapter.ActivityPhotoFloorAdapter;
import com.cyroza.ecmall.business.cashierdesk.ui.adapter.FloorListAdapter;
import com.cyroza.ecmall.business.recommend.bean.RecRequestParams;
import com.cyroza.ecmall.business.recommend.bean.RecResponse;
import com.cyroza.ecmall.business.recommend.task.RecRequestTask;
import com.cyroza.ecmall.business.widget.LoadingController;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result page for a payment. The back key is disabled, so the page leaves only through its buttons
 * or a navigation.
 */
public class PaymentSuccessActivity extends AbsSubActivity {

    /**
     * Raw pixel distance over which the title bar fades in. It is compared with the header's
     * window y, and no dp conversion is applied.
     */
    private static final int TITLE_BAR_HEIGHT = 60;

    private TextView tvPaymentSuccessComplete;//完成按钮
    private RelativeLayout mTitleLayout;
    private TextView tvPaymentSuccessTitle;// 标题
    /**
     * Rows handed to the adapter, of mixed types: CMS rows, activity beans, a plain Object
     * divider, and two-item lists of recommended goods. Appends always add to the end, so the
     * order is status activities, then floors, then recommendations.
     */
    private List<Object> mAllData = new ArrayList<Object>();
    /**
     * Only the recommendation rows. It is cleared together with mAllData when the page is
     * refreshed.
     */
    private List<Object> mLikeMoreData = new ArrayList<Object>();
    private FloorListAdapter mPaymentSuccessFloorAdapter;
    /**
     * Updated from every recommendation response, even with an empty value. createSimilarParam
     * copies it into new params only when non-empty. getPaymentSuccessFloors resets it to ""
     * before rebuilding params.
     */
    private String mRequestId;//猜你喜欢的分页关键字
    /**
     * Window y of the header's top, written on every scroll event and read by
     * handleTitleBarColorEvaluate.
     */
    private int height;
    private JumpCheckStandPaymentSuccessParams jumpParams;
    private PullableListView mPullableListView;
    private PullToRefreshLayout mPullToRefreshLayout;
    private RecRequestParams loadMoreParam;
    /**
     * True from the start of a recommendation request until its onPost runs. The scroll listener
     * will not page while it is set.
     */
    private boolean mIsLoadingLike;
    /**
     * Copied from the last response's hasNext. It is set false on refresh so paging stops until
     * new data arrives.
     */
    private boolean mHasMoreLike;
    // 付款成功通栏信息

    private Context mContext;
    private View mHeaderView;
    private TextView tvPaymentAmount;//钱数
    private TextView tvPaymentDiscountAmount;//满减
    private TextView tvPromptText;//文案
    private TextView tvPaymentWay;//付款方式
    private TextView tvSeeAround;//看看其他
    private TextView tvPaymentSuccessHint;//付款成功或者付款中
    private TextView tvViewOrder;//查看订单
    private LinearLayout llPayment;
    private LinearLayout llDoublePic;//双排图片
    private FrescoDraweeView ivGoldenEggIcon;//砸金蛋
    private FrescoDraweeView ivMangheIcon;//盲盒
    private FrescoDraweeView ivStatusIcon;//成功图标
    private RecyclerView mActivityRecyclerView;
    /**
     * Kept after the status call because addTagToTextView reads isShowCoinImg, realNameText and
     * authUrl from it.
     */
    private PaymentSuccessPageResponse mPaymentSuccessPageInfo;//根据Type取不同属性的数据
    /**
     * These public fields start as "". The URI branch of parseParams can set them to null when a
     * query parameter is absent.
     */
    public String mOrderType = "";
    public String mPayStatus = "";// success , 支付成功 failed 支付失败 processing 支付中
    public String mO2oFlag = "";
    private String payWayAmount;// 实付金额
    private String payWay;//实付方式
    private String mOrderId;//订单号码
    private String mOrderSource;//订单来源
    private String mCashierVersion;//收银台版本号
    private LoadingController  mDialogUtils;
    /**
     * Body of the status request. parseParams fills it, and the refresh button sends the same
     * object again.
     */
    private PaymentSuccessPageParams mPaymentSuccessPageParams = new PaymentSuccessPageParams();
    /**
     * Intent extra key for a JumpCheckStandPaymentSuccessParams. When the extra is absent, the
     * page reads the intent's data URI instead.
     */
    public static String PAYMENT_SUCCESS_PARAMS ="payment_success_params";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.check_stand_activity_payment_success);

        /**
         * 接收参数，包含Android原生跳转和H5跳转
         */
        parseParams();
        // The header must exist before initViews adds it to the list and before initListener
        // attaches clicks to its views.
        initHeaderView();
        initViews();
        initListener();
        // The adapter is set after addHeaderView has run. Android before API 19 requires that
        // order for ListView headers.
        initParams();
        paymentSuccessPage();
        // Retrofit on Android delivers callbacks on the main thread. So this runs before any
        // status callback can call requestSimilarData, and loadMoreParam is not null by then.
        createSimilarParam();
    }

    @Override
    public void onAttachedToWindow() {
    }

    private void initListener() {
        mPullableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount() includes the header view. The page number is advanced before the
                // request, so each idle stop at the last row asks for the next page when none is
                // loading and more remain.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && !mIsLoadingLike && mHasMoreLike) {
                    calculateCurrentPage();
                    requestSimilarData(loadMoreParam);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The y value shrinks as the list scrolls up and reaches 0 or below once the
                // header passes the window top.
                int[] location = new int[2];
                mHeaderView.getLocationInWindow(location);
                height = location[1];
                handleTitleBarColorEvaluate();
            }
        });

        // 完成，关闭页面
        tvPaymentSuccessComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 查看订单
        tvViewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                paySuccessJump();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 看看其他
        tvSeeAround.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // This home action is temporary. setRightButtonStatus replaces the listener once
                // the status response arrives.
                goHome();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 标题渐变处理
     */
    private void handleTitleBarColorEvaluate() {
        // Computes fraction = 1 - height/60, floored at 0. For example, height 45 gives alpha 0.25
        // and height 90 gives -0.5, clamped to 0 (invisible). A height of 0 or less, meaning the
        // header is at or above the top, gives full opacity.
        LogUtils.logInfo("handleTitleBarColorEvaluate","height"+height);
        float fraction = 0;
        if (height > 0) {
            fraction = 1.0f - height * 1.0f / TITLE_BAR_HEIGHT;
            LogUtils.logError("handleTitleBarColorEvaluate","fraction"+fraction);
            if (fraction < 0) {
                fraction = 0;
            }
            mTitleLayout.setAlpha(fraction);
        } else {
            mTitleLayout.setAlpha(1);
        }
    }

    private void initViews() {
        mDialogUtils =new LoadingController(mContext);
        tvPaymentSuccessComplete = (TextView) findViewById(R.id.tv_payment_success_complete);
        mTitleLayout = (RelativeLayout) findViewById(R.id.common_top_layout);
        tvPaymentSuccessTitle = (TextView) findViewById(R.id.tv_payment_success_title);
        // The title bar starts hidden until the first scroll event sets its alpha.
        mTitleLayout.setAlpha(0);
        mPullableListView = (PullableListView) findViewById(R.id.listview);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        // The header is added here, before initParams calls setAdapter.
        mPullableListView.addHeaderView(mHeaderView);

    }

    private void parseParams(){
        // The parcelable extra wins. The URI is read only when the extra is missing.
        jumpParams = (JumpCheckStandPaymentSuccessParams)getIntent().getParcelableExtra(PAYMENT_SUCCESS_PARAMS);
        if (jumpParams != null) {
            mO2oFlag = jumpParams.o2oFlag;
            mOrderType = jumpParams.orderType;
            mPayStatus = jumpParams.payStatus;
            payWay = jumpParams.payWay;
            payWayAmount = jumpParams.payAmount;
            mOrderId = jumpParams.orderId;
            mOrderSource = jumpParams.orderSource;
            mCashierVersion = jumpParams.cashierVersion;
        } else {
            Uri data = getIntent().getData();
            if (data != null) {
                mOrderType = data.getQueryParameter("orderType");
                mPayStatus = data.getQueryParameter("payStatus");
                mO2oFlag = data.getQueryParameter("o2oFlag");
                payWayAmount = data.getQueryParameter("payAmount");
                // The URI uses other key names: bankName for the payment way and orderNo for the
                // order id.
                payWay = data.getQueryParameter("bankName");
                mOrderId = data.getQueryParameter("orderNo");
                mOrderSource = data.getQueryParameter("orderSource");
                mCashierVersion = data.getQueryParameter("cashierVersion");
            }
        }
        // Runs after either branch. If neither source exists, these three request fields stay
        // null.
        mPaymentSuccessPageParams.cashierVersion = mCashierVersion;
        mPaymentSuccessPageParams.orderSource = mOrderSource;
        mPaymentSuccessPageParams.orderNo = mOrderId;
    }
    private void initParams() {
        mPaymentSuccessFloorAdapter = new FloorListAdapter(this);
        mPullableListView.setAdapter(mPaymentSuccessFloorAdapter);
        mPaymentSuccessFloorAdapter.setItems(mAllData);
    }

    private void initHeaderView() {
        // Inflated with a null parent, so the root's XML layout params are dropped and the
        // ListView supplies its own.
        mHeaderView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.check_stand_activity_payment_success_header, null);
        tvPaymentAmount = (TextView) mHeaderView.findViewById(R.id.tv_payment_amount);
        llPayment = (LinearLayout) mHeaderView.findViewById(R.id.rl_payment);
        ivStatusIcon = (FrescoDraweeView) mHeaderView.findViewById(R.id.iv_status_icon);
        tvPaymentDiscountAmount = (TextView) mHeaderView.findViewById(R.id.tv_payment_discount_amount);
        tvPaymentSuccessHint = (TextView) mHeaderView.findViewById(R.id.tv_payment_success_hint);
        tvPromptText = (TextView) mHeaderView.findViewById(R.id.tv_prompt_text);
        tvPaymentWay = (TextView) mHeaderView.findViewById(R.id.tv_payment_way);
        tvViewOrder = (TextView) mHeaderView.findViewById(R.id.tv_view_order);
        tvSeeAround = (TextView) mHeaderView.findViewById(R.id.tv_see_around);

        llDoublePic = (LinearLayout) mHeaderView.findViewById(R.id.ll_double_pic);
        ivMangheIcon = (FrescoDraweeView) mHeaderView.findViewById(R.id.iv_manghe_icon);
        ivGoldenEggIcon = (FrescoDraweeView) mHeaderView.findViewById(R.id.iv_golden_egg_icon);
        mActivityRecyclerView = mHeaderView.findViewById(R.id.recycler_activity_view);
        mActivityRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));


    }


    /**
     * 按当前环境选择CMS地址
     *
     * @return CMS Base Url
     */
    public static String getCMSBaseURL() {
        // Debug builds pick a CMS host by substring of GlobalApplication.currentIp, checked in the
        // order UAT, PRE, PRD. A null IP or no match keeps the FAT default. Release builds ignore
        // the IP and append "/" to AppConfig2.SERVER_URL.
        String ip = GlobalApplication.currentIp;
        String url = "http://cms-fat.example/";//FAT环境
        if (AppConfig.isDebug) {
            if (ip != null && ip.contains("UAT")) {
                url = "http://cms-uat.example";//UAT环境
            } else if (ip != null && ip.contains("PRE")) {
                url = "http://cms-pre.example/";//预上线环境
            } else if (ip != null && ip.contains("PRD")) {
                url = "https://cms.example/";//线上
            }
        } else {
            //线上: the mall servers' setting (AppConfig2.SERVER_URL)
            url = AppConfig2.SERVER_URL + "/";
        }
        return url;
    }

    /**
     * 获取成功页视频、活动楼层
     */
    private void getPaymentSuccessFloors() {
        // Called only after a "success" status. Returned rows are appended after the activity
        // rows. Both outcomes then move on to recommendations.
        MApiEmall.instance().getService(PaymentApi.class, getCMSBaseURL()).confirmSendMsgCode(new PayInfoGMBConfirmSendMsgCodeParams()).enqueue(new Callback<CmsUrlBaseResponse>() {
            @Override
            public void onResponse(Call<CmsUrlBaseResponse> call, Response<CmsUrlBaseResponse> confirmSendMsgResponseResponse) {
                if (confirmSendMsgResponseResponse != null && confirmSendMsgResponseResponse.body() != null) {
                    if (!ListUtils.isEmpty(confirmSendMsgResponseResponse.body().rows)) {
                        mAllData.addAll(confirmSendMsgResponseResponse.body().rows);
                        mPaymentSuccessFloorAdapter.setItems(mAllData);
                    }
                }
                // Clearing the request id and rebuilding the params makes the recommendation
                // request start at page "1" without a request id.
                mRequestId = "";
               createSimilarParam();
               requestSimilarData(loadMoreParam);
            }

            @Override
            public void onFailure(Call<CmsUrlBaseResponse> call, Throwable t) {
                // Failure still requests recommendations, using the params already built.
                requestSimilarData(loadMoreParam);
            }
        });
    }

    /**
     * 付款成功业务视图展示
     */
    private void paymentSuccessPage() {
        // Fetches status, amount and activity banners. With exactly one activity, the page opens
        // that activity's URL at once, and type "15" also sends a click event. With several
        // activities, all are listed and their count goes to setTabIndex. A null body skips both
        // follow-up requests and only dismisses the dialog.
        MApiEmall.instance().getServiceV2(PaymentApi.class).fetchPaymentSuccessPage(mPaymentSuccessPageParams).enqueue(new Callback<PaymentSuccessPageResponse>() {
            @Override
            public void onResponse(Call<PaymentSuccessPageResponse> call, Response<PaymentSuccessPageResponse> response) {
                if (response != null && response.body() != null) {
                    mPaymentSuccessPageInfo = response.body();//付款成功视图属性
                    setSuccessHeaderView(mPaymentSuccessPageInfo);//设置钱数等头部信息
                    if (!ListUtils.isEmpty(mPaymentSuccessPageInfo.activityList)) {//活动通栏存在
                        if(mPaymentSuccessPageInfo.activityList.size() == 1){//只存在一活动
                            PaymentActivityBean bean = mPaymentSuccessPageInfo.activityList.get(0);
                            jumpActivityUrl(bean);//跳转到专场
                            if (!TextUtils.isEmpty(bean.activityType)&&bean.activityType.equals("15")) {
                                analysisCode(mHeaderView);
                            }
                        }else {
                            mAllData.addAll(mPaymentSuccessPageInfo.activityList);//添加到列表
                            mPaymentSuccessFloorAdapter.setTabIndex(mPaymentSuccessPageInfo.activityList.size());
                        }
                        mPaymentSuccessFloorAdapter.setItems(mAllData);
                    }
                    // Uses the server's payStatus, not mPayStatus from the intent.
                    if ("success".equals(mPaymentSuccessPageInfo.payStatus)) {
                        getPaymentSuccessFloors();
                    }else {
                        requestSimilarData(loadMoreParam);
                    }
                }
                // The dialog is shown only by the refresh button, and both callbacks dismiss it.
                mDialogUtils.dismiss();

            }

            @Override
            public void onFailure(Call<PaymentSuccessPageResponse> call, Throwable t) {
                requestSimilarData(loadMoreParam);
                mDialogUtils.dismiss();
            }
        });
    }

    /**
     * An empty URL does nothing. screenType "0" opens the red-envelope page, and any other value,
     * null included, opens the sales page.
     */
    private void jumpActivityUrl(PaymentActivityBean bean){
        if (!TextUtils.isEmpty(bean.activityUrl)) {
            if ("0".equals(bean.screenType)) {
                HybridNavigator.openRedEnvelopeWap(mContext, bean.activityUrl);
            } else {
                HybridNavigator.openWapSales(mContext, bean.activityUrl);
            }
        }
    }
    /**
     * Sends an "$AppClick" analytics event tied to the header view, with fixed module id and
     * content values.
     */
    private void analysisCode(View headerView) {
        Map<String, Object> map = new HashMap<String, Object>(8);
        map.put("module_id", "hb_payment");
        map.put("module_content", "红包");
        com.cyroza.analysis.AnalyticsTracker.getInstance().track(headerView, "$AppClick", map);
    }
    /**
     * Unlike the bean overload, this needs both the URL and screenType. Only "0" or "1" navigate,
     * and other values do nothing.
     */
    private void jumpActivityUrl(PaymentSuccessPageResponse info){
        if (!TextUtils.isEmpty(info.activityUrl)&&!TextUtils.isEmpty(info.screenType)) {
            if ("0".equals(info.screenType)) {
                HybridNavigator.openRedEnvelopeWap(this, info.activityUrl);
            } else if("1".equals(info.screenType)){
                HybridNavigator.openWapSales(this, info.activityUrl);
            }
        }
    }
    
    /**
     * Same rule as the overload above, applied to the mh-prefixed fields.
     */
    private void jumpMHActivityUrl(PaymentSuccessPageResponse info){

        if (!TextUtils.isEmpty(info.mhActivityUrl)&&!TextUtils.isEmpty(info.mhScreenType)) {
            if ("0".equals(info.mhScreenType)) {
                HybridNavigator.openRedEnvelopeWap(this, info.mhActivityUrl);
            }else if("1".equals(info.mhScreenType)){
                HybridNavigator.openWapSales(this, info.mhActivityUrl);
            }
        }
    }

    //---------------------------------------付款成功视图-End-------------------------------------------------------

    /**
     * 设置成功页头部样式
     */
    private void setSuccessHeaderView(final PaymentSuccessPageResponse info) {
        if (info == null) return;
        // Sets the text and listener of tvSeeAround, replacing the home action set in
        // initListener.
        setRightButtonStatus(info);
        tvPaymentAmount.setVisibility(!TextUtils.isEmpty(info.payAmount) ? View.VISIBLE : View.GONE);
        tvPaymentDiscountAmount.setVisibility(!TextUtils.isEmpty(info.discountText) ? View.VISIBLE : View.GONE);
        tvPromptText.setVisibility(!TextUtils.isEmpty(info.promptText) ? View.VISIBLE : View.GONE);

        // Only values starting with "http" show the icon. Empty or other values hide it.
        if (TextUtils.isEmpty(info.payStatusImg) || !(info.payStatusImg.startsWith("http") || info.payStatusImg.startsWith("https"))) {
            ivStatusIcon.setVisibility(View.GONE);
        } else {
            ivStatusIcon.setVisibility(View.VISIBLE);
            ImageUtils.getInstance(mContext).loadImage(info.payStatusImg, ivStatusIcon, R.drawable.cashier_desk_payment_success_icon);
        }
        if (!TextUtils.isEmpty(info.payAmount)) {

            String payWayStr = info.payAmount;
            // "12.50" becomes "¥12.50 ", with a trailing space. Values already starting with a
            // half-width or full-width yen sign are shown unchanged.
            if (payWayStr.startsWith("¥") || payWayStr.startsWith("￥")) {
                tvPaymentAmount.setText(payWayStr);
            } else {
                tvPaymentAmount.setText(String.format("¥%s ", payWayStr));
            }
            llPayment.setVisibility(View.VISIBLE);
        } else {
            llPayment.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.discountText)) {
            tvPaymentDiscountAmount.setText(info.discountText);
        }

        // The same status text fills both the header hint and the title bar.
        if (!TextUtils.isEmpty(info.statusText)) {
            tvPaymentSuccessHint.setText(info.statusText);
            tvPaymentSuccessTitle.setText(info.statusText);
        }

        if (!TextUtils.isEmpty(info.promptText)) {
            // realNameText becomes the clickable tag after the prompt.
            addTagToTextView(tvPromptText, info.promptText, info.realNameText);//文案后追加可点击的标签
        }
        // isTaskPrd为true时隐藏查看订单
        tvViewOrder.setVisibility(info.isTaskPrd ? View.GONE : View.VISIBLE);
    }

    /**
     * Image width is screen width minus 25dp, and height keeps a 710:182 ratio. For example, a
     * 1080 px screen where 25dp is 75 px gives width 1005 and height 1005*182/710 = 257 after
     * integer division.
     */
    private void initPicFloor(PaymentSuccessPageResponse info) {
        llDoublePic.setVisibility(View.VISIBLE);
        int width = DensityUtils2.getScreenWidth(mContext) - DensityUtils2.dip2px(mContext, 25);
        int h = 182;
        int w = 710;
        // This local shadows the field height. Multiplying before dividing keeps the integer
        // result from losing the ratio.
        int height = width * h / w;
        ActivityPhotoFloorAdapter adapter = new ActivityPhotoFloorAdapter(this);
        mActivityRecyclerView.setAdapter(adapter);
        adapter.setImageSize(width, height);
        adapter.setBeans(info.activityList);

    }

    /**
     * 根据支付状态设置右侧按钮
     */
    private void setRightButtonStatus(PaymentSuccessPageResponse info) {
        // "processing" or "unpaid" gives a refresh button and "failed" gives a pay-another-way
        // button. Any other status, or an empty one, falls through to the member or browse-again
        // button.
        if (!TextUtils.isEmpty(info.payStatus)) {
            if ("processing".equals(info.payStatus) || "unpaid".equals(info.payStatus)) {
                setPayStatusProcessing();
            } else if ("failed".equals(info.payStatus)) {
                setPayStatusFailed();
            } else {
                setSetPayStatusOthers(info);
            }
        } else {
            setSetPayStatusOthers(info);
        }
    }

    /**
     * 支付处理中
     */
    private void setPayStatusProcessing() {
        // Refresh clears both row lists and blocks paging. It rebuilds params at page "1", keeping
        // any request id, and repeats the status call, which fills the header and rows again.
        tvSeeAround.setText("刷新页面");
        tvSeeAround.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mDialogUtils.show();
                mAllData.clear();
                mLikeMoreData.clear();
                mHasMoreLike = false;
                mPaymentSuccessFloorAdapter.setItems(mAllData);
                createSimilarParam();
                paymentSuccessPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 失败页按钮文案
     */
    private void setPayStatusFailed() {
        tvSeeAround.setText("其他方式支付");
        tvSeeAround.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes only the order id and source to OrderSuccessJump. Every other argument is
                // empty or 0.
                OrderSuccessJump.startOrderSuccess(mContext, mOrderId, "", mOrderSource, "", "", "", 0, "", "", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 会员提示语
     */
    private void setSetPayStatusOthers(final PaymentSuccessPageResponse info) {
        // Both memberText and jumpUrl must be non-empty. Otherwise the button reads "再逛逛" and goes
        // home.
        if (!TextUtils.isEmpty(info.memberText) && !TextUtils.isEmpty(info.jumpUrl)) {
            tvSeeAround.setText(info.memberText);
            tvSeeAround.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // goMyGome runs first, so the member web page opens after it.
                    goMyGome();
                    HybridNavigator.openWapSales(mContext, info.jumpUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tvSeeAround.setText("再逛逛");
            tvSeeAround.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    goHome();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /** The member link opens over the app's start (its mine tab is there). */
    private void goMyGome() {
        goHome();
    }

    /**
     * Builds a new params object each time, with page "1" and 20 per page. Older requests keep
     * their own captured object, so their onPost checks their own page.
     */
    private void createSimilarParam() {
        loadMoreParam = new RecRequestParams();
        loadMoreParam.boxid = "grec2221100";
        loadMoreParam.currentPage = "1";
        loadMoreParam.pageSize = "20";
        loadMoreParam.imgSize ="360";
        if (!TextUtils.isEmpty(mRequestId)) {
            loadMoreParam.requestId = mRequestId;
        }
    }
    // 请求猜你喜欢推荐数据
    public void requestSimilarData(final RecRequestParams loadMoreParam) {
        // A null param starts no request and leaves mIsLoadingLike unchanged.
        if (loadMoreParam == null) return;
        // Set before the task starts so the scroll listener cannot start a second page.
        mIsLoadingLike = true;
        new RecRequestTask(this, false, loadMoreParam) {
            @Override
            public void onPost(boolean accessSuccess, RecResponse response, String promptMsg) {
                super.onPost(accessSuccess, response, promptMsg);
                // Cleared on every outcome. On failure nothing else changes, and mHasMoreLike
                // keeps its last value.
                mIsLoadingLike = false;
                if (accessSuccess) {
                    if(response!=null){
                        mRequestId = response.requestId;
                        boolean hasNext = response.hasNext;
                        mHasMoreLike = hasNext;
                        List<Object> data;
                        // Page "1" puts a divider before its rows, but only when rows exist. An
                        // empty first page just ends the load-more state. Later pages append rows
                        // with no divider.
                        if (loadMoreParam.currentPage.equals("1")) {
                            data = loadMoreLike(response, false);
                            if (!ListUtils.isEmpty(data)) {
                                mAllData.add(new Object());//添加分割控件
                                if (!ListUtils.isEmpty(data)) {
                                    mAllData.addAll(data);
                                    mLikeMoreData.addAll(data);
                                }
                            } else {
                                mPullableListView.onLoadMoreComplete(true);
                            }
                        } else {
                            data = loadMoreLike(response, true);
                            if (!ListUtils.isEmpty(data)) {
                                mAllData.addAll(data);
                            }
                            if (!ListUtils.isEmpty(data)) {
                                mLikeMoreData.addAll(data);
                            }
                        }
                        // Writes the response's request id back into the same params object so the
                        // next page sends it.
                        if (!TextUtils.isEmpty(response.requestId)) {
                            loadMoreParam.requestId = response.requestId;
                        }
                        mPaymentSuccessFloorAdapter.setItems(mAllData);
                        // hasNext decides whether the list keeps offering load-more. Then the
                        // current load-more is marked complete.
                        mPullableListView.setHasMore(hasNext);
                        mPullableListView.onLoadMoreComplete(true);
                    }
                }
            }
        }.exec();
    }

    /**
     * 一行两列
     */
    public List<Object> loadMoreLike(RecResponse response, boolean isMore) {
        // Pairs goods two per row and returns null for a missing or empty list, which callers test
        // with ListUtils.isEmpty. For 5 goods, quotient 2 and remainder 1 give rows [g0,g1],
        // [g2,g3], [g4].
        if (response == null || ListUtils.isEmpty(response.goodsList)) return null;
        List recGoodsList = response.goodsList;
        if (ListUtils.isEmpty(recGoodsList)) return null;
        int size = recGoodsList.size();
        if (size <= 0) return null;
        List<Object> template = new ArrayList<>();
        int every_line_size = 2;
        // For a non-negative size, shifting right by one equals size / 2.
        int quotient = size >> 1;
        int remainder = size % every_line_size;

        for (int i = 0; i < quotient; i++) {
            List mRecGoodsTemplateList = new ArrayList<>();
            mRecGoodsTemplateList.add(recGoodsList.get((i << 1)));
            mRecGoodsTemplateList.add(recGoodsList.get((i << 1) + 1));
            template.add(mRecGoodsTemplateList);
        }

        if (remainder != 0) {
            List mRecGoodsTemplateList = new ArrayList<>();
            // An odd count leaves the last item alone on its own row.
            mRecGoodsTemplateList.add(recGoodsList.get(recGoodsList.size() - 1));
            template.add(mRecGoodsTemplateList);
        }

        return template;
    }

    /**
     * The page is stored as a string, so "1" becomes "2". createSimilarParam always sets it to a
     * number, so the parse succeeds.
     */
    public void calculateCurrentPage() {
        if (null != loadMoreParam) {
            loadMoreParam.currentPage = String.valueOf(Integer.parseInt(loadMoreParam.currentPage) + 1);
        }
    }


    /**
     * 查看付款成功更多信息
     */
    private void paySuccessJump() {
        // Opens order-list tab 0 and closes this page. pageName is set only on the parcelable
        // route. The order type is sent only when mO2oFlag maps to a non-zero value.
        OrderListJumpParams orderListParams = new OrderListJumpParams();
        orderListParams.pageTabIndex = 0;
        if (jumpParams != null) orderListParams.pageName = jumpParams.pageName;//订单是哪个列表跳入
        if (getOrderType(mO2oFlag) != 0) {
            orderListParams.orderType = getOrderType(mO2oFlag);
        }
        OrderListJump.openOrderListPage(this, orderListParams);
        finish();
    }

    /**
     * "online" maps to 1 and "offline" to 16. Anything else, null included, maps to 0, meaning no
     * type is set.
     */
    private int getOrderType(String orderType) {
        if ("online".equals(orderType)) {
            return 1;
        } else if ("offline".equals(orderType)) {
            return 16;
        }
        return 0;
    }

    /**
     * Opens order-list tab 2, passing the pay status as pageName and the same order-type mapping,
     * then closes this page.
     */
    private void gotoWaitingSendGoods() {
        OrderListJumpParams orderListParams = new OrderListJumpParams();
        orderListParams.pageTabIndex = 2;
        orderListParams.pageName = mPayStatus;
        if (getOrderType(mO2oFlag) != 0) {
            orderListParams.orderType = getOrderType(mO2oFlag);
        }
        OrderListJump.openOrderListPage(this, orderListParams);
        finish();
    }


    /**
     * Back presses are ignored. Within this class, finish() is called by the complete button and
     * the order-list jumps.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }


    /**
     * 文字后添加标签图片
     */
    private void addTagToTextView(TextView textView, String mPromptText, String label) {
        // With the coin flag and a label, for example prompt "Paid" and label "Verify", temp is ".
        // Paid" (7 chars) and the full text is ".  PaidVerify." (14 chars). The coin image
        // replaces index 0..1, and the tag image plus click cover 7..14. Without the coin flag,
        // temp is just the prompt.
        String mString = TextUtils.isEmpty(mPromptText) ? "" : mPromptText;
        String temp = mString;
        if (!TextUtils.isEmpty(label)) {
            if(TextConverter.isAffirmative(mPaymentSuccessPageInfo.isShowCoinImg)){
                temp = ".  " + mString;
                mString = temp + label +".";
            }else {
                mString = mString + label +".";
            }
        }else {
            if(TextConverter.isAffirmative(mPaymentSuccessPageInfo.isShowCoinImg)){
                temp = ".  " + mString;
                mString = temp;
            }
        }

        // Renders the label as a bitmap. A TextView sits in a LinearLayout that is measured
        // unconstrained and laid out 9dp wider than the text, to hold the 6dp left margin plus
        // 3dp.
        LinearLayout llInit = new LinearLayout(this);
        TextView tv = new TextView(this);
        tv.setText(label);
        tv.setBackground(getResources().getDrawable(R.drawable.checkstand_success_tag_label_bg));
        tv.setTextSize(12);
        tv.setTextColor(Color.parseColor("#FFFCFD"));
        tv.setIncludeFontPadding(false);
        tv.setPadding(DensityUtils2.dip2px(this, 6),0,DensityUtils2.dip2px(this, 6),0);
        tv.setHeight(DensityUtils2.dip2px(this, 17));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams =     new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils2.dip2px(this, 6);
        layoutParams.bottomMargin = DensityUtils2.dip2px(this, 3);
        llInit.addView(tv,layoutParams);


        llInit.setDrawingCacheEnabled(true);
        llInit.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        llInit.layout(0, 0,tv.getMeasuredWidth()+ DensityUtils2.dip2px(this, 9), tv.getMeasuredHeight());
        // The bitmap is taken from the drawing cache before destroyDrawingCache releases it.
        Bitmap bitmap = Bitmap.createBitmap(llInit.getDrawingCache());
        llInit.destroyDrawingCache();

        ImageSpan imgSpan = new ImageSpan(this, bitmap);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mString);
        //添加咕豆图样
        if(TextConverter.isAffirmative(mPaymentSuccessPageInfo.isShowCoinImg)){
            Bitmap coinbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.checkstand_success_gomecoin);
            ImageSpan imgSpan_temp = new ImageSpan(this,coinbitmap);
            spannableStringBuilder.setSpan(imgSpan_temp, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Tests the same realNameText passed in as label. The image and click span share one
        // range, so tapping the tag opens authUrl.
        if(!TextUtils.isEmpty(mPaymentSuccessPageInfo.realNameText)){
            spannableStringBuilder.setSpan(imgSpan, temp.length(), mString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                   spannableStringBuilder.setSpan(new ClickableSpan() {
                       @Override
                       @SensorsDataInstrumented
                       public void onClick(View widget) {
                           HybridNavigator.openWapSales(mContext, mPaymentSuccessPageInfo.authUrl);
                           SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                       }
                   }, temp.length(), mString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        textView.setText(spannableStringBuilder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
