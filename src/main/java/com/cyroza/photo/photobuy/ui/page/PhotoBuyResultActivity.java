/*
 * Shows a photo passed in by path, runs object detection on it through the presenter, and lays the
 * detected candidate points over the image, with matching products and a recommendation grid in a
 * bottom drawer. onCreate builds the presenter and loads a scaled bitmap; the first onResume wires
 * every view and starts detection with the bitmap's size. The presenter answers through the
 * contract View callbacks, which fill the two adapters and switch empty, loading and footer
 * states. Choosing a point asks for a new recognition, and reaching the bottom of the scroll asks
 * for more recommendations. The stored guide flag decides whether the first result shows the guide
 * with a collapsed drawer or expands the drawer and fills the lists only then.
 */
package com.cyroza.photo.photobuy.ui.page;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.search.launcher.SearchLauncher;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.PrefsHolder;
import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.data.bean.CandidateInfo;
import com.cyroza.photo.photobuy.data.bean.ProductData;
import com.cyroza.photo.photobuy.data.bean.RecommendData;
import com.cyroza.photo.photobuy.image.ImageUtils2;
import com.cyroza.photo.photobuy.presenter.PhotoBuyContract;
import com.cyroza.photo.photobuy.presenter.PhotoBuyPresenter;
import com.cyroza.photo.photobuy.ui.adapter.PhotoBuyRecommendAdapter;
import com.cyroza.photo.photobuy.ui.adapter.PhotoBuyResultAdapter;
import com.cyroza.photo.photobuy.ui.widget.BottomDrawerLayout;
import com.cyroza.photo.photobuy.ui.widget.DisGridLayoutManager;
import com.cyroza.photo.photobuy.ui.widget.DisTouchNestedScrollView;
import com.cyroza.photo.photobuy.ui.widget.PointView;
import com.cyroza.photo.photobuy.ui.widget.recycleview.DisTouchRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 功能：拍照购 搜索/推荐结果展示界面
 */
public class PhotoBuyResultActivity extends AbsSubActivity implements PhotoBuyContract.View {
    /***指导提示是否需要显示的存储键**/
    private static final String PHOTO_BUY_GUIDE_SHOW = "photo_buy_guide_show";

    //回到顶部按钮
    private Button btnScrollTop;
    //抽屉式布局
    private BottomDrawerLayout drawerLayout;
    //推荐区域布局
    private LinearLayout layoutRecommendContent;
    //展示图片区域
    private DisTouchNestedScrollView nsvImage;
    //扫描点线段功能view
    private PointView pointView;
    //搜索结果区域View
    private DisTouchRecyclerView rvSearchResult;
    //搜索结果区域适配器
    private PhotoBuyResultAdapter rvSearchResultAdapter;
    //无結果显示View
    private TextView tvNoneSearchData;
    //搜索结果加载更多布局
    private LinearLayout layoutLoadMore;
    //底部加载状态文字
    private TextView tvLoadMore;
    //等待动画
    private ProgressWheel progressWheel;
    //搜索结果区域尚未展示的数据
    private List<ProductData> hideDataSet;
    //滚动视图-主内容
    private NestedScrollView nsvContent;
    //底部加载更多布局
    private LinearLayout layoutLoading;
    //取消扫描按钮
    private ImageView ivCancelScan;
    //推荐列表
    private RecyclerView rvRecommend;
    //推荐区域适配器
    private PhotoBuyRecommendAdapter rvRecommendAdapter;
    //只有当第一次出现抽屉时，才会触发加载数据操作，防止重复加载
    private boolean isDataLoaded;
    //是否需要显示指导界面
    private boolean showGuide;
    //屏幕高度
    private int screenHeight;
    //抽屉底部最小显示高度
    private int drawerMinBottomHeight;
    //图片路径
    private String filePath;
    //展示的结果图片
    private Bitmap resultBitmap;
    //加载框
    private LoadingDialog2 loadingDialog;
    //只初始化一次页面
    private boolean isInitialized;
    /**
     * Created in onCreate before any view is wired; both adapters built in onResume receive this
     * same instance.
     */
    private PhotoBuyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initView and onResume so the adapters and point listener created later can
        // share it.
        presenter = new PhotoBuyPresenter(this,this);
        setContentView(R.layout.photo_buy_activity_result_view);
        initView();
    }

    private void initView() {
        // Without an IMG_PATH extra nothing below runs: screenHeight and drawerMinBottomHeight
        // stay 0 and resultBitmap stays null, which is why onResume checks both path and bitmap
        // before starting detection.
        filePath = getIntent().getStringExtra("IMG_PATH");
        if (!TextUtils.isEmpty(filePath)) {
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            // The drawer keeps 40% of the screen height, so a 2000px screen gives 800px; the same
            // value pads the image area and is the end value of the guide animation.
            drawerMinBottomHeight = (int) (screenHeight * 0.4f);
            SharedPreferences prefs = PrefsHolder.getPrefs(this);
            // Defaults to true, so the guide appears until showGuideView stores false.
            showGuide = prefs.getBoolean(PHOTO_BUY_GUIDE_SHOW, true);
            // Has to run after screenHeight and drawerMinBottomHeight are set, because the image
            // loading and padding read both.
            initBackgroundImageView(filePath);
        }
    }

    /**
     * 首次显示时初始化界面并开始识别
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen; the flag limits view wiring and detection
        // to the first time. The order matters: initClickEvent assigns btnScrollTop, which the
        // scroll listener set up in initScrollEvent reads.
        if (!isInitialized) {
            isInitialized = true;
            initDrawerLayout();
            initClickEvent();
            initLoadMoreLayout();
            initPointView();
            initSearchResultListView();
            initRecommendLayout();
            initScrollEvent();
            // This uses the same guard as initView and also checks that resultBitmap was loaded
            // before its size is read here.
            if (!TextUtils.isEmpty(filePath) && resultBitmap != null) {
                //拍照购入口
                presenter.initObjDet(filePath,resultBitmap.getWidth(),resultBitmap.getHeight());
            }
        }
    }

    /**
     * 页面按钮点击事件监听
     */
    private void initClickEvent() {

        /***关闭按钮事件**/
        findViewById(R.id.pb_iv_close).setOnClickListener(v -> {
            // finish is overridden below, so this close also plays the fade transition.
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        /***取消扫描**/
        ivCancelScan = (ImageView) findViewById(R.id.pb_iv_cancel);
        // The cancel button is only meant for the scanning phase; both detection callbacks hide
        // it.
        ivCancelScan.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        /***顶部按钮事件**/
        btnScrollTop = (Button) findViewById(R.id.pb_iv_top);
        btnScrollTop.setOnClickListener(v -> {
            // nsvContent is assigned in initScrollEvent, which runs in the same onResume before
            // any click can arrive.
            nsvContent.smoothScrollTo(0, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.tv_text_search).setOnClickListener(v -> {
            // Opens the text search screen, passing null and -1 as they stand.
            SearchLauncher.startSearch(PhotoBuyResultActivity.this, null, -1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initLoadMoreLayout() {
        layoutLoadMore = (LinearLayout) findViewById(R.id.layout_load_more);
        tvLoadMore = (TextView) findViewById(R.id.tv_foot);
        progressWheel = (ProgressWheel) findViewById(R.id.pb_loading_progress_bar);

        layoutLoadMore.setOnClickListener(view -> {
            // Appends every withheld product beyond the first 20 in one tap and hides the button,
            // since nothing is left to show.
            rvSearchResultAdapter.appendData(hideDataSet);
            layoutLoadMore.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 初始化抽屉视图
     */
    private void initDrawerLayout() {
        drawerLayout = (BottomDrawerLayout) findViewById(R.id.pb_bdl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drawerLayout.getLayoutParams();
        // The drawer starts 12% of the screen below the top, e.g. 240px on a 2000px screen.
        layoutParams.topMargin = (int) (screenHeight * 0.12f);
        drawerLayout.setLayoutParams(layoutParams);
        // Minimum visible height is the reserved 40% plus 30dp; at density 3 that is 800px plus
        // 90px, giving 890px.
        drawerLayout.setBottomMinimumHeight(drawerMinBottomHeight + DensityUtils2.dp2px(this, 30.0f));
    }

    /**
     * 初始化背景展示图片
     * @param filePath 图片路径
     */
    private void initBackgroundImageView(String filePath) {
        // A missing IMG_HEIGHT falls back to the screen height; a height of 0 selects FIT_START,
        // any other value MATRIX.
        int resultImgHeight = getIntent() != null ? getIntent().getIntExtra("IMG_HEIGHT", screenHeight) : screenHeight;
        ImageView ivStretch = (ImageView) findViewById(R.id.pb_iv_camera_buy);
        ivStretch.setScaleType(resultImgHeight == 0 ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.MATRIX);
        // The rest of the class guards resultBitmap against null before reading its size.
        resultBitmap = ImageUtils2.loadScaledBitmap(this, filePath, resultImgHeight);
        ivStretch.setImageBitmap(resultBitmap);

        FrameLayout layoutImage = (FrameLayout) findViewById(R.id.pb_layoutImage);
        FrameLayout.LayoutParams layoutImageLayoutParams = (FrameLayout.LayoutParams) layoutImage.getLayoutParams();
        // The image frame is made full screen height and padded at the bottom by the same height
        // the drawer reserves.
        layoutImageLayoutParams.height = DensityUtils2.getScreenHeight(this);
        layoutImage.setLayoutParams(layoutImageLayoutParams);
        layoutImage.setPadding(0, 0, 0, drawerMinBottomHeight);
    }

    /**
     * 显示指导界面
     */
    private void showGuideView() {
        final LinearLayout guideLayout = (LinearLayout) findViewById(R.id.layout_guide);
        guideLayout.setVisibility(View.VISIBLE);
        // Slides the guide content up by animating its bottom padding from 0 to the drawer's
        // reserved height over 200 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, drawerMinBottomHeight);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> guideLayout.setPadding(0, 0, 0, (int) ((Float) animation.getAnimatedValue()).floatValue()));
        valueAnimator.start();
        // The flag is stored as soon as the guide appears, so it shows once even if the user never
        // closes it; this instance's showGuide field is left unchanged.
        PrefsHolder.getPrefs(this).edit().putBoolean(PHOTO_BUY_GUIDE_SHOW, false).apply();
        findViewById(R.id.tv_tips_close).setOnClickListener(v -> {
            guideLayout.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initPointView() {
        pointView = (PointView) findViewById(R.id.pb_pv_article);
        pointView.setPointSelectListener(new PointView.IPointSelectListener() {

            @Override
            public void onSelected(CandidateInfo candidateInfo, boolean isPushHistory) {
                // Every selection scrolls the drawer content back to the top before the new
                // results arrive.
                nsvContent.smoothScrollTo(0, 0);
                // 网络是否可用
                if (NetworkUtils.isNetworkAvailable(PhotoBuyResultActivity.this)) {
                    showLoading();
                    presenter.requestImgRecRequest(candidateInfo, isPushHistory);
                }
            }

            @Override
            public void onTouch() {
                // Touching the image area pulls the drawer down to its minimum height.
                drawerLayout.collapseDrawer();
            }
        });
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pointView.getLayoutParams();
        // Matching the point layer's height to the bitmap keeps points on the image pixels; with
        // no bitmap the layout height stays as inflated.
        if (resultBitmap != null) {
            layoutParams.height = resultBitmap.getHeight();
            pointView.setLayoutParams(layoutParams);
        }
    }

    @SuppressLint("InflateParams")
    private void initSearchResultListView() {
        rvSearchResult = (DisTouchRecyclerView) findViewById(R.id.pb_multiple_category_lv_product_list);
        rvSearchResult.setHasFixedSize(true);
        rvSearchResultAdapter = new PhotoBuyResultAdapter(this, presenter);
        rvSearchResult.setAdapter(rvSearchResultAdapter);
        rvSearchResult.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each grid item gets a 5dp gap above it.
                outRect.top = DensityUtils2.dp2pxOffset(PhotoBuyResultActivity.this, 5.0f);
            }
        });
        final int spanCount = 2;
        DisGridLayoutManager layoutManager = new DisGridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only a position equal to the adapter's item count spans both columns; every
                // smaller position takes one, so products fill two per row.
                return position == rvSearchResultAdapter.getItemCount() ? spanCount : 1;
            }
        });
        rvSearchResult.setLayoutManager(layoutManager);
        tvNoneSearchData = (TextView) findViewById(R.id.pb_layout_photo_buy_list_none_data);
    }

    private void initRecommendLayout() {
        //推荐数据绑定
        layoutRecommendContent = (LinearLayout) findViewById(R.id.layout_recommend_content);
        rvRecommend = (RecyclerView) findViewById(R.id.pb_rv_recommend);
        rvRecommend.setHasFixedSize(true);
        rvRecommendAdapter = new PhotoBuyRecommendAdapter(this, presenter);
        rvRecommend.setAdapter(rvRecommendAdapter);
        rvRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtils2.dp2pxOffset(PhotoBuyResultActivity.this, 5.0f);
            }
        });
        final int spanCount = 2;
        DisGridLayoutManager layoutManager = new DisGridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Same two-column rule as the search grid, applied to the recommendation adapter's
                // count.
                return position == rvRecommendAdapter.getItemCount() ? spanCount : 1;
            }
        });
        rvRecommend.setLayoutManager(layoutManager);
    }

    /**
     * 初始化滚动事件监听
     */
    private void initScrollEvent() {
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        nsvImage = (DisTouchNestedScrollView) findViewById(R.id.pb_nsv_image);
        // Image scrolling stays disabled until a detection callback enables it once the drawer is
        // set.
        nsvImage.setTouchable(false);
        nsvContent = (NestedScrollView) findViewById(R.id.nsv_content);
        nsvContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The back-to-top button appears once the content has scrolled past 1000px.
            btnScrollTop.setVisibility(scrollY > 1000 ? View.VISIBLE : View.GONE);
            View contentView = v.getChildAt(0);
            // 滑动到底部加载
            if (scrollY == contentView.getMeasuredHeight() - v.getMeasuredHeight()) {
                layoutLoading.setVisibility(View.VISIBLE);
                tvLoadMore.setText(R.string.pb_loading);
                progressWheel.setVisibility(View.VISIBLE);
                if (NetworkUtils.isNetworkAvailable(PhotoBuyResultActivity.this)) {
                    // Passes true here, while the first recommendation requests in the detection
                    // callbacks pass false.
                    presenter.requestRecommends(true);
                }
            }
        });
    }

    /**
     * 扫描识别成功回调
     *
     * @param shapes 识别出的候选物体
     * @param productList 搜索到的商品
     */
    @Override
    public void onObjDetSuccess(List<CandidateInfo> shapes, List<ProductData> productList) {
        // Points become draggable only after a successful detection.
        pointView.setCanDrag(true);
        //首次搜索成功
        drawerLayout.setVisibility(View.VISIBLE);
        ivCancelScan.setVisibility(View.GONE);
        pointView.hideScanLine();
        pointView.showPoint(PhotoBuyResultActivity.this, shapes);
        // With the guide, the list fills at once, the drawer collapses and recommendations load
        // without a dialog; otherwise the list fills only inside the expand callback, and
        // isDataLoaded stops a second fill if that callback runs again.
        if (showGuide) {
            refreshListData(productList);
            showGuideView();
            drawerLayout.collapseDrawer();
            nsvImage.setTouchable(true);
            //首次搜索进入，需要推荐
            presenter.requestRecommends(false);
        } else {
            drawerLayout.expandDrawer(() -> {
                if (!isDataLoaded) {
                    isDataLoaded = true;
                    refreshListData(productList);
                    // refreshListData ends by hiding the dialog, so it is shown again here and
                    // stays up until a recommendation callback hides it.
                    showLoading();
                    presenter.requestRecommends(false);
                }
                nsvImage.setTouchable(true);
            });
        }
    }

    /**
     * 扫描识别失败回调
     */
    @Override
    public void onObjDetFailure() {
        // On failure the no-result message is shown, but recommendations are still requested when
        // a network is available.
        ivCancelScan.setVisibility(View.GONE);
        drawerLayout.setVisibility(View.VISIBLE);
        hideLoading();
        showNoneSearchData();
        pointView.hideScanLine();
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading();
            presenter.requestRecommends(false);
        }
        drawerLayout.expandDrawer(() -> {
            nsvImage.setTouchable(true);
        });
    }

    /**
     * 无数据显示
     */
    private void showNoneSearchData() {
        // Offline shows the network error text; online shows the no-goods-found text.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            tvNoneSearchData.setText(R.string.pb_net_error);
        } else {
            tvNoneSearchData.setText(R.string.pb_search_goods_no_find);
        }
        tvNoneSearchData.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's space in the layout, unlike GONE.
        rvSearchResult.setVisibility(View.INVISIBLE);
    }

    /**
     * 搜索商品成功
     *
     * @param productList 搜索到的商品
     */
    @Override
    public void onSearchListSuccess(List<ProductData> productList) {
        // Shows the recommendation section again in case onRecommendHide had removed it.
        layoutRecommendContent.setVisibility(View.VISIBLE);
        // The list is refilled 150 ms later through the list view's message queue rather than at
        // once.
        rvSearchResult.postDelayed(() -> refreshListData(productList), 150);
    }

    @Override
    public void onRecommendListFail() {
        hideLoading();
        // A failed recommendation request empties the grid rather than keeping older items.
        rvRecommendAdapter.clearData();
    }

    @Override
    public void onRecommendHide() {
        layoutRecommendContent.setVisibility(View.GONE);
    }

    @Override
    public void onRecommendListNoMore() {
        // The footer switches to the no-more text with the spinner hidden, and stays visible.
        progressWheel.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        tvLoadMore.setText(R.string.pb_none_more);
    }

    @Override
    public void onRecommendListSuccess(List<RecommendData> list) {
        hideLoading();
        // INVISIBLE hides the loading footer while keeping its space.
        layoutLoading.setVisibility(View.INVISIBLE);
        rvRecommendAdapter.addData(list);
    }

    /**
     * 刷新结果数据集&相似数据集
     *
     * @param list 搜索到的商品
     */
    private void refreshListData(List<ProductData> list) {
        // Both adapters are cleared, so any new product list also empties the recommendations
        // until they are requested again.
        rvSearchResultAdapter.clearData();
        rvRecommendAdapter.clearData();
        layoutLoadMore.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            rvSearchResult.setVisibility(View.VISIBLE);
            tvNoneSearchData.setVisibility(View.INVISIBLE);
            // At most 20 products are shown at first; with 35, items 0 to 19 go to the adapter, 20
            // to 34 are held in hideDataSet and the load-more button appears. Exactly 20 shows all
            // with no button.
            if (list.size() > 20) {
                layoutLoadMore.setVisibility(View.VISIBLE);
                rvSearchResultAdapter.setData(list.subList(0, 20));
                hideDataSet = list.subList(20, list.size());
            } else {
                rvSearchResultAdapter.setData(list);
            }
        } else {
            //没有搜索到信息
            tvNoneSearchData.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.INVISIBLE);
        }
        // Runs on every branch, so any refresh dismisses an open loading dialog.
        hideLoading();
    }

    /**
     * 显示loading框
     */
    @Override
    public void showLoading() {
        // Skips showing a dialog once the activity is finishing or destroyed, when its window is
        // going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // One dialog is created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        // A dialog already showing is dismissed and shown again, so repeated calls leave one
        // visible dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The user can dismiss it with back or by touching outside.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * 隐藏loading框
     */
    @Override
    public void hideLoading() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 搜索列表数据失败
     */
    @Override
    public void onSearchListFail() {
        // A search failure clears the product grid and shows the matching no-data message.
        rvSearchResultAdapter.clearData();
        hideLoading();
        showNoneSearchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled once the activity is destroyed, and the field is set to null so
        // later null checks treat it as gone.
        if (resultBitmap != null) {
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            resultBitmap = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including both close buttons, fades out instead of using the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
