/*
 * Shows a paged list of products for one promotion, with sort tabs, a category filter popup, and a
 * bottom bar summarising the cart against that promotion. Launch extras, read once in onCreate,
 * decide which promotion id, store and page mode both server requests use.
 * requestCoudanProductList fills or extends the adapter through CoudanProductTask, and its page
 * counters drive the load-more state and the scroll position tip. requestCoudanCartPromotion asks
 * CoudanInfoTask for the settlement text, binds the gift or exchange dialog, and reports whether
 * an add-to-cart succeeded. Product ids recorded after successful adds are returned to the caller
 * whenever the activity finishes.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.bridge.shopcard.ShoppingCartJump;
import com.cyroza.ecmall.business.dao.bean.ListProduct;
import com.cyroza.ecmall.business.gshopcarbus.R;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartAddedResult;
import com.cyroza.ecmall.business.shoppingcart.task.AddShopCartTask;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.ecmall.shopping.jixintong.bean.JieSuanResponse;
import com.cyroza.ecmall.shopping.jixintong.task.JieSuanTask;
import com.cyroza.ecmall.shopping.shopcart.coudan.view.HuanGouDialog;
import com.cyroza.ecmall.shopping.shopcart.coudan.view.ZengPinDialog;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.FilterCatListModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.FilterCatSecondListModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.NewCoudanModel;
import com.cyroza.ecmall.shopping.widget.filter_classifyview.ClassifyFilterView;
import com.cyroza.ecmall.shopping.widget.filter_classifyview.FilterCategory;
import com.cyroza.ecmall.shopping.widget.filter_classifyview.FilterData;
import com.cyroza.ecmall.shopping.widget.filter_classifyview.FilterItem;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity handles its own view clicks, the list's pull-to-load callbacks and the adapter's
 * item callbacks, so all user actions arrive at onClick, onLoadMore and onItemClick.
 */
public class CoudanListActivity extends AbsSubActivity implements View.OnClickListener, OnPullRefreshListener, CoudanAdapter.OnItemClickListener {
    /**
     * Both flags come from the launch extras. When either is true, requestCoudanCartPromotion
     * returns at once and a tapped add-to-cart goes straight to ShoppingCartManager instead of
     * through the promotion request.
     */
    public static final String PARMAS_FROM_ORDERFILL_COUPON = "fromOrderfillCoupon";
    public static final String PARMAS_FROM_TAKE_COUPON_DIALOG = "fromTakeCouponDialog";

    /**
     * Receives the item picked in the category popup, updates the category tab, and reloads page
     * one filtered by that item's code.
     */
    class FilterItemOnClickListener implements ClassifyFilterView.OnItemCategoryClickListener {
        @Override
        public void onItemCategoryClick(FilterCategory filterCategory,
                FilterItem filterItem) {
            if (filterItem != null) {
                // The list is about to be replaced by page one of the new category, so it is
                // scrolled back to the top first.
                mListView.setSelection(0);
                if (!TextUtils.isEmpty(filterItem.getName()) && !TextUtils.isEmpty(filterItem.getCode())) {
                    changeTopTabStatus(tv_top_classify);
                    tv_top_classify.setText(filterItem.getName());
                    iv_top_classify.setSelected(true);
                    layout_category.setSelected(true);
                    // ALLCLASSIFYKEY is the code of the synthetic first item built in
                    // getCategoryData, not a server category id.
                    if (ALLCLASSIFYKEY.equals(filterItem.getCode())) {
                        // A second tap on the code that was last requested sends no new request.
                        // Returning here also skips recording the code and hiding the filter view
                        // below.
                        if (!TextUtils.isEmpty(lastRequestCarId) && lastRequestCarId.equals(filterItem.getCode())) {
                            return;
                        }
                        // Cleared here, so an "all" selection sends no catId.
                        currentCatId = null;
                        requestCoudanProductList(LOADPRODUCTDATA_INNITIAL);
                    } else {
                        // For example, after picking code "c1", picking "c1" again returns here,
                        // while picking "c2" sets currentCatId to "c2" and reloads page one.
                        if (!TextUtils.isEmpty(lastRequestCarId) && lastRequestCarId.equals(filterItem.getCode())) {
                            return;
                        }
                        currentCatId = filterItem.getCode();
                        requestCoudanProductList(LOADPRODUCTDATA_INNITIAL);
                    }
                }
                // Recorded even when the item's name or code is empty, so the duplicate check
                // above compares against whatever was tapped last.
                lastRequestCarId = filterItem.getCode();
                if (filterView != null) {
                    filterView.hideClassifyFilterView();
                }
            }
        }
    }

    /**
     * Updates the "shown/total" tip while the list scrolls and decides, once scrolling stops,
     * whether the back-to-top button appears.
     */
    class ListViewScrollStatusListener implements PullableListView.OnMyListViewScrollListener {
        private int currentScrollPage = 1;
        private int lastFirstVisibleItem;
        private int currentVisibleItem;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            if (firstVisibleItem > 0) {
                // For example, with firstVisibleItem 12 and visibleItemCount 5, pageIndex is 2;
                // the division needs visibleItemCount above zero, which holds whenever
                // firstVisibleItem is above zero.
                int pageIndex = firstVisibleItem / visibleItemCount;
                if (pageIndex > 1) {
                    currentScrollPage = pageIndex;
                }
                int lastVisibleIndex = firstVisibleItem + visibleItemCount;
                // Clamped so the tip never shows more than the server's total; with items 12 to 16
                // visible of 15 in all, lastVisibleIndex is 17 and the tip reads "15/15".
                int visibleUpTo = lastVisibleIndex > totalProductCount ? totalProductCount : lastVisibleIndex;
                tv_page_tipe.setText(visibleUpTo + "/" + totalProductCount);
            }
            // Kept for onScrollStateChanged, which gets no item positions of its own.
            currentVisibleItem = visibleItemCount;
            lastFirstVisibleItem = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The tip disappears half a second after the list settles, so it stays visible
                // only while the user is scrolling.
                tv_page_tipe.postDelayed(new Runnable() {
                    public void run() {
                        tv_page_tipe.setVisibility(View.GONE);
                    }
                }, 500);
                // The button appears once the first visible row lies more than one screen down;
                // with lastFirstVisibleItem 8 and 5 rows on screen it becomes visible.
                int gotopVisibility = lastFirstVisibleItem > currentVisibleItem ? View.VISIBLE : View.GONE;
                btn_gotop.setVisibility(gotopVisibility);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                // With a single page, onScroll may never have set the tip text, so it is filled in
                // as total/total when a drag starts.
                if (currentPageNum == 1 && currentPageNum == totalPageCount) {
                    tv_page_tipe.setText(totalProductCount + "/" + totalProductCount);
                }
            }
            // The tip is shown only once it has text, which avoids an empty bubble before the
            // first scroll update.
            if (tv_page_tipe.getVisibility() != View.VISIBLE
                    && !TextUtils.isEmpty(tv_page_tipe.getText().toString())) {
                tv_page_tipe.setVisibility(View.VISIBLE);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                    && tv_page_tipe.getVisibility() != View.VISIBLE
                    && !TextUtils.isEmpty(tv_page_tipe.getText().toString())) {
                tv_page_tipe.setVisibility(View.VISIBLE);
            }
        }
    }

    final String tag = this.getClass().getSimpleName();
    /**
     * Sent with the product detail request and matched in onActivityResult to refresh the
     * promotion summary after returning.
     */
    private int mProductRequestCode = 101;
    /**
     * ctx is the base context, used for tasks that get no activity and for string lookups;
     * mContext is the activity itself, used for toasts and cart calls.
     */
    private Context ctx;
    private Activity mContext;
    /**
     * Read from the "pagetype" extra. Value 1 changes the title and empty text, hides the
     * settlement line, makes the cart button open the cart, and disables promotion requests.
     */
    private int mPageType = 0;
    /**
     * Both flags suppress the add-to-cart toast in the next promotion response; that response then
     * clears them, so the toast appears only for later requests.
     */
    private boolean mIsFirst = true;
    private boolean mIsGome = true;
    private boolean mIsFromProduct = false;
    /**
     * Chooses the id sent as promotionId in the product request: mActivityId when true,
     * promotionId otherwise.
     */
    private boolean mIsKdp = true;
    /**
     * Kept as "Y"/"N" strings and tested with TextConverter.isAffirmative. initParams sets at most
     * one of the two to "Y", because the exchange check runs only when the gift check fails.
     */
    private String mIsZp = "N";
    private String mIsHg = "N";
    /**
     * Number of exchange items selected in HuanGouDialog, captured just before new promotion data
     * is bound to it. Zero suppresses the result toast for request type 14.
     */
    private int mHgMapSize = 0;
    public String mShopNo;
    public String mShopType;
    private String mStoreId;
    private String mRecommendedId;
    private String mActivityId;
    private String mBlueActivityId;
    private String promotionId;

    /**
     * Replaced by the "reqType" extra whenever initParams reads parameters, which gives null if
     * that extra is absent.
     */
    private String mReqType = "8";

    private String mShopCouponType;

    private String mPromotionTitle;
    private LinearLayout mTopNavigationBarLayout;
    private TextView tv_top_classify;
    private ImageView iv_top_classify;
    private LinearLayout layout_category;//分类所在的Layout
    private LinearLayout layout_product_price;//价格的Layout
    private TextView tv_top_price;
    private TextView tv_top_sale;
    private ImageView iv_top_price;
    private TextView tv_top_comment;
    private TextView tv_promotion;
    private TextView tv_page_tipe;
    private View lineNaviationBottom;
    private PullableListView mListView;
    private CoudanAdapter mCoudanAdapter;
    public List<String> mRelCommIds;

    private TextView tv_cart_settlement_info;//购物车底部结算文字

    private TextView mTvGetZp;//凑单底部获取赠品文字按钮

    private TextView tv_go_cart_btn;//购物车底部去购物车按钮
    private ImageButton btn_gotop;
    /**
     * Holds at most one item, the product last added from the list; it is cleared before each add
     * and sent as the goods of request type 13.
     */
    private List<CoudanInfoModel.PromotionGoodsInfo> mListAddCartGoodsInfo = null;//加入购物车商品列表
    private ZengPinDialog mZengPinDialog;
    private HuanGouDialog mHuanGouDialog;
    /**
     * Product ids added after a successful type-13 promotion response. finish returns them under
     * "coudanGoodsList" only when the list exists.
     */
    private ArrayList<String> mListCoudanBuyGoodsProductId;//已选择回传的商品订单列表
    private CoudanInfoModel mCoudanInfoModel;

    private String mMainItemId;
    private String mType;

    /**
     * All three counters start at 1 so the scroll tip and the has-more check are defined before
     * the first page arrives; each product response overwrites them.
     */
    private int totalProductCount = 1;
    private int totalPageCount = 1;
    private int currentPageNum = 1;
    /**
     * loadWay values for requestCoudanProductList: a fresh first page, the next page appended, or
     * the current page fetched again.
     */
    final int LOADPRODUCTDATA_INNITIAL = 0x01;
    final int LOADPRODUCTDATA_MOREDATA = 0x02;
    final int LOADPRODUCTDATA_REPEAT = 0x03;

    /**
     * Tab sort states, mapped to server sort codes by getQuerySortModel. currentSortBy keeps the
     * selected one across reloads.
     */
    static final int SORTBY_DEFAULT = 20;
    static final int SORTBY_PRICE_ASC = 21;
    static final int SORTBY_PRICE_DESC = 22;
    static final int SORTBY_SALE = 23;
    static final int SORTBY_COMMENT = 24;
    private int currentSortBy = SORTBY_DEFAULT;

    private ClassifyFilterView filterView;
    private FilterData filterData;//分类filter data
    private FilterItemOnClickListener mFilterItemClickLis;
    /**
     * Non-null only while the category popup is open; both dismiss listeners reset it or
     * filterView so the next category tap reopens the popup.
     */
    private PopupWindow pw;
    /**
     * Code of the category item last tapped, used to skip reloading the same category twice.
     */
    private String lastRequestCarId;
    /**
     * First- and second-level categories from the last product response that carried any;
     * getCategoryData builds the popup from it.
     */
    private ArrayList<FilterCatListModel> categaryTree;
    private String currentCatId;
    final String ALLCLASSIFYKEY = "classifyAll";

    public ShoppingCartManager mShoppingCartManager;
    private boolean mFromOrderfillCoupon; // 在结算页调用
    private boolean mFromTakeCouponDialog; // 在优惠券dialog中调用

    /**
     * Reads the launch extras before building the views, because the title, cart button text and
     * tab layout depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_shoppingcart_coudan_list_layout);
        setErrorView(CoudanListActivity.this, findViewById(R.id.content_view), true);
        ctx = this.getBaseContext();
        mContext = this;
        initParams();
        initNavigationTitleView();
        initView();
        // An offline shop skips the product list entirely and hides the sort bar and its divider,
        // leaving only the promotion summary.
        if(!"offlineShop".equals(mShopType)) {
        	requestCoudanProductList(LOADPRODUCTDATA_INNITIAL);
        }
        else {
        	mTopNavigationBarLayout.setVisibility(View.GONE);
        	lineNaviationBottom.setVisibility(View.GONE);
        }
        // Type 11 is the plain summary load; it returns without a request for the order-fill,
        // coupon-dialog and pageType 1 modes.
        requestCoudanCartPromotion(11);
    }

    /**
     * With no intent the fields keep their defaults; otherwise the extras bundle is read when
     * present, and the intent directly when it is absent.
     */
    private void initParams() {
        Intent mIntent = getIntent();
        if (mIntent == null) {
            return;
        }
        Bundle bundle = mIntent.getExtras();
        if (bundle != null) {
            getBundleParams(bundle);
        } else {
            getIntentParams(mIntent);
        }
    }

    /**
     * Reads the same keys as getBundleParams, through the intent's typed getters.
     */
    private void getIntentParams(Intent mIntent) {
        mPageType = mIntent.getIntExtra("pagetype", 0);
        mPromotionTitle = mIntent.getStringExtra("promotionTitle");
        promotionId = mIntent.getStringExtra("promotionId");
        String isGome = mIntent.getStringExtra("isGome");
        mActivityId = mIntent.getStringExtra("activityId");
        mBlueActivityId = mIntent.getStringExtra("blueActivityId");
        mShopCouponType = mIntent.getStringExtra("shopCouponType");
        mReqType = mIntent.getStringExtra("reqType");
        mIsKdp = mIntent.getBooleanExtra("isKdp", false);
        String promType = mIntent.getStringExtra("promType");
        String isZp = mIntent.getStringExtra("isZp");
        mFromOrderfillCoupon = mIntent.getBooleanExtra(PARMAS_FROM_ORDERFILL_COUPON, false);
        mFromTakeCouponDialog = mIntent.getBooleanExtra(PARMAS_FROM_TAKE_COUPON_DIALOG, false);

        // "lzp" and "relzp" turn on gift mode; only when neither matches can a "JJHG_Promotion"
        // promType turn on exchange mode.
        if ("lzp".equals(isZp) || "relzp".equals(isZp)) {
            mIsZp = "Y";
        } else {
            if ("JJHG_Promotion".equals(promType)) {
                mIsHg = "Y";
            }
        }

        // A missing isGome value counts as "Y", so mIsGome is true unless the extra holds a
        // non-affirmative value.
        isGome = TextUtils.isEmpty(isGome) ? "Y" : isGome;
        mStoreId = mIntent.getStringExtra("storeId");
        mRecommendedId = mIntent.getStringExtra("recommendedId");
        mShopType = mIntent.getStringExtra("shopType");
        mIsGome = TextConverter.isAffirmative(isGome) ? true : false;

        mRelCommIds = mIntent.getStringArrayListExtra("relCommIds");

    }

    /**
     * Mirrors getIntentParams key for key; a change to one reader belongs in the other too.
     */
    private void getBundleParams(Bundle bundle) {
        mPageType = bundle.getInt("pagetype", 0);
        mPromotionTitle = bundle.getString("promotionTitle");
        promotionId = bundle.getString("promotionId");
        String isGome = bundle.getString("isGome");
        mActivityId = bundle.getString("activityId");
        mBlueActivityId = bundle.getString("blueActivityId");
        mShopCouponType = bundle.getString("shopCouponType");
        mReqType = bundle.getString("reqType");

        mIsKdp = bundle.getBoolean("isKdp", false);
        String promType = bundle.getString("promType");
        String isZp = bundle.getString("isZp");
        mFromOrderfillCoupon = bundle.getBoolean(PARMAS_FROM_ORDERFILL_COUPON, false);
        mFromTakeCouponDialog = bundle.getBoolean(PARMAS_FROM_TAKE_COUPON_DIALOG, false);

        if ("lzp".equals(isZp) || "relzp".equals(isZp)) {
            mIsZp = "Y";
        } else {
            if ("JJHG_Promotion".equals(promType)) {
                mIsHg = "Y";
            }
        }

        isGome = TextUtils.isEmpty(isGome) ? "Y" : isGome;
        mStoreId = bundle.getString("storeId");
        mRecommendedId = bundle.getString("recommendedId");
        mShopType = bundle.getString("shopType");
        mIsGome = TextConverter.isAffirmative(isGome) ? true : false;

        mRelCommIds = bundle.getStringArrayList("relCommIds");

    }

    /**
     * The back arrow takes the same path as the hardware back key, and the middle title depends on
     * mPageType.
     */
    private void initNavigationTitleView() {
        addTitleLeft(new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        addTitleMiddle(new TitleMiddleTemplate(this,
                mPageType == 1 ? "活动商品" : "凑单"));
    }

    /**
     * When opened from the order-fill coupon flow, the page leaves only after the settlement
     * request answers; every other mode finishes straight away.
     */
    private void goBack() {
        if (mFromOrderfillCoupon) {
            callJieSuan(1);
        } else {
            finish();
        }
    }

    /**
     * Runs the settlement task with the given business type. It finishes on success, and also on
     * the "cart_change_err" failure code after flagging "shopcartchange" in the result; any other
     * failure shows the message and keeps the page open.
     */
    private void callJieSuan(int businessType) {
        JieSuanTask jieSuanTask = new JieSuanTask(this) {

            @Override
            public void onPost(boolean isSuccess, JieSuanResponse jieSuanResponse, String failMsg) {
                super.onPost(isSuccess, jieSuanResponse, failMsg);
                if (isSuccess) {
                    callFinish();
                } else {
                    if ("cart_change_err".equals(jieSuanResponse.failCode)) {
                        Intent result = new Intent();
                        result.putExtra("shopcartchange", true);
                        setResult(RESULT_OK, result);
                        callFinish();
                    } else {
                        ToastUtils.showText(mContext, failMsg);
                    }
                }
            }
        };
        jieSuanTask.businessType = businessType;
        jieSuanTask.exec();
    }

    private void callFinish() {
        finish();
    }

    /**
     * Looks up and wires every view. The classify tab starts selected, matching SORTBY_DEFAULT.
     */
    private void initView() {
        /*顶部Tab*/
        mTopNavigationBarLayout = (LinearLayout) this.findViewById(R.id.topNavigationBarLayout);
        tv_top_classify = (TextView) this.findViewById(R.id.tv_category);
        iv_top_classify = (ImageView) this.findViewById(R.id.iv_category_arrow);
        tv_top_classify.setSelected(true);
        iv_top_classify.setSelected(true);
        layout_category = (LinearLayout) this.findViewById(R.id.layout_category);
        layout_category.setSelected(true);
        layout_product_price = (LinearLayout) this.findViewById(R.id.layout_product_price);
        tv_top_price = (TextView) this.findViewById(R.id.product_list_tab_item_price);
        tv_top_sale = (TextView) this.findViewById(R.id.product_list_tab_item_sale);
        iv_top_price = (ImageView) this.findViewById(R.id.iv_product_list_tab_item_price_arrow);
        tv_top_comment = (TextView) this.findViewById(R.id.product_list_tab_item_comment);
        lineNaviationBottom = this.findViewById(R.id.iv_lei_mu_top_deviler);
        tv_top_classify.setOnClickListener(this);
        layout_category.setOnClickListener(this);
        tv_top_price.setOnClickListener(this);
        layout_product_price.setOnClickListener(this);
        tv_top_sale.setOnClickListener(this);
        tv_top_comment.setOnClickListener(this);

        //标题
        tv_promotion = (TextView) this.findViewById(R.id.tv_promotion);
        tv_promotion.setText(TextUtils.isEmpty(mPromotionTitle) ? "" : mPromotionTitle);
        tv_promotion.setVisibility(TextUtils.isEmpty(mPromotionTitle) ? View.GONE : View.VISIBLE);

        tv_page_tipe = (TextView) this.findViewById(R.id.tv_page_tipe);
        btn_gotop = (ImageButton) this.findViewById(R.id.btn_gotop);
        btn_gotop.setOnClickListener(this);

        mListView = (PullableListView) this.findViewById(R.id.listview);
        mListView.setIsLazy(true);
        mListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(new ListViewScrollStatusListener());

        tv_cart_settlement_info = (TextView) this.findViewById(R.id.tv_cart_settlement_info);
        tv_cart_settlement_info.setText("");

        mTvGetZp = (TextView) this.findViewById(R.id.tv_get_zp_btn);
        mTvGetZp.setOnClickListener(this);

        tv_go_cart_btn = (TextView) this.findViewById(R.id.tv_go_cart_btn);
        tv_go_cart_btn.setOnClickListener(this);
        // In this account mode the cart button gets margins, a different background and text; the
        // go-to-settlement text still replaces it in the order-fill flow.
        if (AccountManager.getInstance().isGXB) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_go_cart_btn.getLayoutParams();
            params.topMargin = 10;
            params.bottomMargin = 10;
            tv_go_cart_btn.setLayoutParams(params);
            tv_go_cart_btn.setText(mFromOrderfillCoupon ? "去结算" : "去套购袋");
            tv_go_cart_btn.setBackgroundResource(R.drawable.spcb_shopcart_bag_delete_bg);
            tv_go_cart_btn.setTextAppearance(this, 0);
        } else {
            tv_go_cart_btn.setText(mFromOrderfillCoupon ? "去结算" : "去购物车");
        }
        if (AccountManager.getInstance().isGXB) {
            tv_top_classify.setTextColor(ContextCompat.getColor(mContext, R.color.spb_color_0A9C70));
            tv_top_price.setTextColor(ContextCompat.getColor(mContext, R.color.spb_color_0A9C70));
            tv_top_sale.setTextColor(ContextCompat.getColor(mContext, R.color.spb_color_0A9C70));
            tv_top_comment.setTextColor(ContextCompat.getColor(mContext, R.color.spb_color_0A9C70));
        }
    }

    /**
     * The first non-empty page creates the adapter and attaches it, with this activity as item
     * listener; later pages are appended to it. Callers clear the adapter first when replacing the
     * list.
     */
    private void addCoudanProductData(NewCoudanModel coudanModel) {

        if (mCoudanAdapter == null) {
            mCoudanAdapter = new CoudanAdapter(ctx, coudanModel.goodsList);
            mListView.setAdapter(mCoudanAdapter);
            mCoudanAdapter.setItemClickListener(this);
        } else {
            mCoudanAdapter.addProducts(coudanModel.goodsList);
        }
    }

    /**
     * Called from the error view; it repeats both start-up requests.
     */
    @Override
    public void repeatRequestCallback() {
        requestCoudanProductList(LOADPRODUCTDATA_INNITIAL);
        requestCoudanCartPromotion(11);
    }

    /**
     * Shown when the server answers with an empty product list; the text depends on mPageType.
     */
    private void showNoFindProductLayout() {
        mEmptyView.setEmptyBackground(R.drawable.emptyview_buiness_default_empty);
        mEmptyView.showEmptyWithText(mPageType == 1 ? "抱歉，没有更多相关商品了" : "宝贝没找到T_T");
    }

    /**
     * Type 11 opens product detail, and type 12 adds the product to the cart.
     */
    @Override
    public void onItemClick(int type, ListProduct listProduct) {
        if (11 == type) { // 普通点击
            // In this account mode tapping a product does nothing.
            if (AccountManager.getInstance().isGXB) {
                return;
            }
            ProductDetailParam param = new ProductDetailParam();
            param.goodsNo = listProduct.goodsNo;
            param.skuId = listProduct.skuID;
            if (listProduct.bbcShopInfo != null) {
                param.shopId = listProduct.bbcShopInfo.bbcShopId;
            }
            param.prePageName = "凑单页面";
            // The request code lets onActivityResult tell that the user is back from this detail
            // page.
            param.requestCode = mProductRequestCode;
            if (listProduct.bbcShopInfo != null) {
                param.shopId = listProduct.bbcShopInfo.bbcShopId;
            }
            ProductDetailJump.openProductDetail(CoudanListActivity.this, param);
        } else if (12 == type) { // 加车
            // In these modes there is no promotion summary to update, so the product goes straight
            // to the cart through ShoppingCartManager.
            if (mFromOrderfillCoupon || mFromTakeCouponDialog || mPageType == 1) {
                InventoryDivision inventoryDivision = LocationHelper.getInstance(this).getInventoryDivision();
                String divisionCode = null;
                if (inventoryDivision.divisionLevel == 3) {
                    divisionCode = inventoryDivision.divisionCode;
                } else if (inventoryDivision.divisionLevel == 4) {
                    divisionCode = inventoryDivision.parentDivision.divisionCode;
                }
                executeAddCartTask(listProduct);
            } else {
                // Reuses one list and empties it, so the promotion request below carries only this
                // product.
                if (mListAddCartGoodsInfo == null) {
                    mListAddCartGoodsInfo = new ArrayList<>();
                } else if (!mListAddCartGoodsInfo.isEmpty()) {
                    mListAddCartGoodsInfo.clear();
                }
                CoudanInfoModel.PromotionGoodsInfo promotionGoodsInfo = new CoudanInfoModel.PromotionGoodsInfo();
                // Always quantity 1; shop fields are filled only when the product carries shop
                // info.
                promotionGoodsInfo.number = "1";
                promotionGoodsInfo.skuId = listProduct.skuID;
                if (listProduct.bbcShopInfo != null) {
                    promotionGoodsInfo.shopNo = listProduct.bbcShopInfo.bbcShopId;
                    promotionGoodsInfo.shopType = listProduct.bbcShopInfo.shopType;
                }
                promotionGoodsInfo.skuNo = listProduct.skuNo;
                promotionGoodsInfo.productId = listProduct.goodsNo;
                mListAddCartGoodsInfo.add(promotionGoodsInfo);
                // Type 13 sends the product with the summary request, and its response reports
                // through getAddSuccess whether the add worked.
                requestCoudanCartPromotion(13);
            }

        }

    }

    /**
     * Adds one unit for the given promotion and main item through AddShopCartTask and reports the
     * outcome in a toast.
     */
    public void executeAddCartTask(boolean isMergeItem, String promId, String mainId,
            String shopNo, String shopType) {
        new AddShopCartTask(this, isMergeItem, promId, mainId, 1, shopNo, shopType) {
            @Override
            public void onPost(boolean isSuccess, ShopCartAddedResult result, String errorMsg) {
                super.onPost(isSuccess, result, errorMsg);
                if (result != null && isSuccess) {
                    ToastUtils.showText(mContext, " 成功加入购物车");
                } else {
                    // An empty server message falls back to the generic busy string, so the toast
                    // is never blank.
                    errorMsg = TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.server_busy) : errorMsg;
                    ToastUtils.showText(mContext, errorMsg);
                }
            }
        }.exec(true);
    }

    /**
     * Adds one unit of the product directly; the manager is created on first use and reused after.
     */
    public void executeAddCartTask(ListProduct listProduct) {
        if (mShoppingCartManager == null) {
            mShoppingCartManager = ShoppingCartManager.create();
        }
        AddShopCartParamsBean paramsBean = new AddShopCartParamsBean();
        paramsBean.number = 1;
        paramsBean.goodsType = "0";
        paramsBean.businessType = 1;
        paramsBean.goodsNo = listProduct.goodsNo;
        paramsBean.skuId = listProduct.skuID;
        if (listProduct.bbcShopInfo != null) {
            paramsBean.shopNo = listProduct.bbcShopInfo.bbcShopId;
        }
        paramsBean.skuNo = listProduct.skuNo;
        // The success listener is set on the same manager each time, replacing the previous one.
        mShoppingCartManager.addToCart(mContext, paramsBean);
        mShoppingCartManager.setSuccessListener(new ShoppingCartManager.OnAddToCartSuccessListener() {
            @Override
            public void onAddToCartSuccess(int count) {
                if (AccountManager.getInstance().isGXB) {
                    ToastUtils.showText(mContext, "加入套购袋成功");
                } else {
                    ToastUtils.showText(mContext, "加入购物车成功");
                }
            }
        });
    }

    /**
     * The list calls this when its end is reached; nothing is requested once setHasMore(false) was
     * set.
     */
    @Override
    public void onLoadMore() {
        if (mListView.isHasMore()) {
            requestCoudanProductList(LOADPRODUCTDATA_MOREDATA);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Loads one page of promotion products for the current sort, category and promotion. loadWay
     * decides which page is requested and whether the adapter is cleared when results arrive.
     */
    private void requestCoudanProductList(final int loadWay) {
        // Without a network, a list that already has rows keeps them under a no-network notice; an
        // empty list gets the full error view.
        if (!NetworkUtils.isNetworkAvailable(ctx)) {
            if (mCoudanAdapter != null && mCoudanAdapter.getCount() > 0) {
                showNoNetWorkView();
            } else {
                showErrorView(12);
            }
            return;
        }

        // Initial and repeat loads pass the activity and true; load-more passes the base context
        // and false.
        CoudanProductTask coudanProductTask = new CoudanProductTask(!(LOADPRODUCTDATA_MOREDATA == loadWay) ? (Context) this : this.ctx, !(LOADPRODUCTDATA_MOREDATA == loadWay)) {
            @Override
            public void onPost(boolean isSuccess, NewCoudanModel coudanModel, String failMsg) {
                super.onPost(isSuccess, coudanModel, failMsg);
                // A null model and an empty list are both treated as no data here; only the cases
                // below tell them apart.
                if (coudanModel == null || ListUtils.isEmpty(coudanModel.goodsList)) {
                    if (LOADPRODUCTDATA_MOREDATA == loadWay) {
                        // Undoes the increment made before the request. For example, going from
                        // page 2 to 3 and getting nothing back returns currentPageNum to 2.
                        if (currentPageNum > 1) {
                            currentPageNum--;
                        }
                        mListView.onLoadMoreComplete(true);
                    } else {
                        // A model with an empty list shows the "not found" layout; a null model,
                        // meaning the request failed, shows error view 11.
                        if (coudanModel != null && ListUtils.isEmpty(coudanModel.goodsList)) {
                            showNoFindProductLayout();
                        } else {
                            showErrorView(11);
                        }
                    }
                } else {
                    showContent();
                    // Replacing loads clear the old rows before the new page is added; load-more
                    // keeps them.
                    if (loadWay == LOADPRODUCTDATA_INNITIAL || loadWay == LOADPRODUCTDATA_REPEAT) {
                        if (mCoudanAdapter != null) {
                            mCoudanAdapter.clearProducts();
                        }
                    }

                    addCoudanProductData(coudanModel);
                    // Non-positive page values from the server are ignored, so the counters keep
                    // their previous values. totalProductCount is taken as sent.
                    if (coudanModel.pageBar != null) {
                        if (coudanModel.pageBar.totalPage > 0) {
                            totalPageCount = coudanModel.pageBar.totalPage;
                        }
                        if (coudanModel.pageBar.pageNumber > 0) {
                            currentPageNum = coudanModel.pageBar.pageNumber;
                        }

                        totalProductCount = coudanModel.pageBar.totalCount;
                        // For example, page 2 of 3 keeps loading enabled, and page 3 of 3 turns it
                        // off.
                        mListView.setHasMore(currentPageNum < totalPageCount);
                        mListView.onLoadMoreComplete(true);
                        if (LOADPRODUCTDATA_INNITIAL == loadWay) {
                            if (btn_gotop.getVisibility() == View.VISIBLE) {
                                btn_gotop.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Only a response that includes categories replaces the tree; the popup's
                    // filterData, once built, is not rebuilt from it.
                    if (coudanModel.filterCatList != null) {
                        categaryTree = coudanModel.filterCatList;
                    }
                }
            }
        };
        // Initial loads reset to page 1, load-more advances the shared counter before the request,
        // and repeat reuses the current page.
        switch (loadWay) {
            case LOADPRODUCTDATA_INNITIAL:
                currentPageNum = 1;
                coudanProductTask.currentPage = 1;
                break;
            case LOADPRODUCTDATA_MOREDATA:
                ++currentPageNum;
                coudanProductTask.currentPage = currentPageNum;
                break;
            case LOADPRODUCTDATA_REPEAT:
                coudanProductTask.currentPage = currentPageNum;
                break;
            default:
                break;
        }
        // The sort state is converted to its server code at request time, so a tab change followed
        // by a reload sends the new order.
        coudanProductTask.mOrderBy = getQuerySortModel(currentSortBy);
        if (mIsKdp) {
            if (!TextUtils.isEmpty(mActivityId)) {
                coudanProductTask.promotionId = mActivityId;
            }
        } else {
            if (!TextUtils.isEmpty(promotionId)) {
                coudanProductTask.promotionId = promotionId;
            }
        }
        coudanProductTask.mIskdp = mIsKdp;
        // Null after choosing "all" in the popup, which sends no category filter.
        coudanProductTask.catId = currentCatId;
        coudanProductTask.mIsGome = mIsGome;
        coudanProductTask.mBlueActivityId = mBlueActivityId;
        coudanProductTask.shopCouponType = mShopCouponType;
        coudanProductTask.mReqType = mReqType;
        coudanProductTask.mShopId = mStoreId;
        coudanProductTask.startRequest(12);
    }

    /**
     * Requests the promotion summary that fills the bottom bar and binds the gift or exchange
     * dialog. Type 11 is a plain load, 13 sends the product just added from the list, 10 sends the
     * gift dialog's goods, and 14 sends the exchange dialog's selection.
     */
    public void requestCoudanCartPromotion(final int requestType) {
        // These modes have no promotion summary, so every request type is dropped.
        if (mFromOrderfillCoupon || mFromTakeCouponDialog || mPageType == 1) {
            return;
        }
        // Types 13, 10 and 14, and any offline shop, pass the activity and true; other requests
        // pass the base context and false.
        CoudanInfoTask coudanInfoTask = new CoudanInfoTask(13 == requestType ||
                10 == requestType ||
                14 == requestType || "offlineShop".equals(mShopType) ? (Context) this : this.ctx,
                13 == requestType ||
                        10 == requestType ||
                        14 == requestType ||
                        "offlineShop".equals(mShopType) ? true : false) {

            @Override
            public void onPost(boolean isSuccess, CoudanInfoModel model, String failMsgInfo) {
                super.onPost(isSuccess, model, failMsgInfo);
                // A response counts as usable only when it carries an amount; anything else falls
                // to the failure branch below.
                if (isSuccess && model != null && !TextUtils.isEmpty(model.getAmount())) {
                    mCoudanInfoModel = model;
                    updateCartBottomSettlement(model.getCondition(), model.getAmount(), model.getDiscount());
                    if (!TextUtils.isEmpty(model.getDesc())) {
                        tv_promotion.setVisibility(View.VISIBLE);
                        tv_promotion.setText(model.getDesc());
                    } else {
                        tv_promotion.setVisibility(View.GONE);
                    }

                    // Only after a type-13 request is the added product recorded for the result
                    // returned by finish.
                    if (13 == requestType) {
                        if (!ListUtils.isEmpty(mListAddCartGoodsInfo)) {
                            if (mListCoudanBuyGoodsProductId == null) {
                                mListCoudanBuyGoodsProductId = new ArrayList<>();
                            }
                            mListCoudanBuyGoodsProductId.add(mListAddCartGoodsInfo.get(0).productId);
                        }
                    }
                    // Saved so later requests, including type 10's gift goods, use the main item
                    // id from this response.
                    mType = model.getType();
                    mMainItemId = model.getMainItemId();
                    try {
                        // Dialogs are created and shown only while the activity is not finishing.
                        // Gift mode takes precedence over exchange mode.
                        if(!isFinishing()){
                            if (TextConverter.isAffirmative(mIsZp)) {
                                if (mZengPinDialog == null) {
                                    mZengPinDialog = new ZengPinDialog(CoudanListActivity.this);
                                }
                                mZengPinDialog.setGiftGroups(model.GiftGroupInfoList);
                                mZengPinDialog.setTitle(model.getPromTitle());
                            } else if (TextConverter.isAffirmative(mIsHg)) {
                                if (mHuanGouDialog == null) {
                                    mHuanGouDialog = new HuanGouDialog(CoudanListActivity.this);
                                }
                                // Read before bindData, so it counts the selection made before
                                // this response.
                                mHgMapSize = mHuanGouDialog.adapter.selectedItems.size();
                                mHuanGouDialog.bindData(model);
                            }
                            // The server's open-gift flag decides whether the dialog for the
                            // active mode is shown or dismissed.
                            if (TextConverter.isAffirmative(model.getOpenGiftLayer())) {
                                if (TextConverter.isAffirmative(mIsZp)) {
                                    mZengPinDialog.show();
                                } else if (TextConverter.isAffirmative(mIsHg)) {
                                    mHuanGouDialog.show();
                                }
                            } else {
                                if (TextConverter.isAffirmative(mIsZp)) {
                                    mZengPinDialog.dismiss();
                                } else if (TextConverter.isAffirmative(mIsHg)) {
                                    mHuanGouDialog.dismiss();
                                }
                            }
                        }

                        // For example, a type-14 request in exchange mode with mHgMapSize 0 shows
                        // no toast, while the same request with two selected items does.
                        if (!mIsFirst && !mIsFromProduct
                                && (14 != requestType || !TextConverter.isAffirmative(mIsHg) || mHgMapSize != 0)) {
                            if (!TextUtils.isEmpty(model.getAddSuccess())
                                    && TextConverter.isAffirmative(model.getAddSuccess())) {
                                if (AccountManager.getInstance().isGXB) {
                                    ToastUtils.showText(ctx.getString(R.string.success_add_to_shopcart_bag));
                                } else {
                                    ToastUtils.showText(ctx.getString(R.string.success_add_to_shopcart));
                                }
                                if (mZengPinDialog != null) {
                                    mZengPinDialog.dismiss();
                                }
                                if (mHuanGouDialog != null) {
                                    mHuanGouDialog.dismiss();
                                }
                            } else {
                                ToastUtils.showText(ctx.getString(R.string.fail_add_to_shopcart));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The get-gift button's visibility and text come from every successful
                    // response.
                    if (TextConverter.isAffirmative(model.getShowGiftGetButton())) {
                        mTvGetZp.setVisibility(View.VISIBLE);
                    } else {
                        mTvGetZp.setVisibility(View.GONE);
                    }
                    mTvGetZp.setText(model.getGiftGetButtonDesc());
                } else {
                    // On failure the server message is shown; an offline shop whose first summary
                    // load fails closes the page, since it has no product list to fall back on.
                    ToastUtils.showText(failMsgInfo);
                    if (11 == requestType && "offlineShop".equals(mShopType)) {
                        finish();
                    }
                }
                // Cleared after every response, successful or not, so only the response right
                // after start-up or product detail has its toast suppressed.
                mIsFromProduct = false;
                mIsFirst = false;
                // Split backgrounds are applied only when both bottom buttons are visible in this
                // account mode.
                if (AccountManager.getInstance().isGXB) {
                    if (mTvGetZp.getVisibility() == View.VISIBLE && tv_go_cart_btn.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvGetZp.getLayoutParams();
                        params.topMargin = 10;
                        params.bottomMargin = 10;
                        mTvGetZp.setLayoutParams(params);
                        mTvGetZp.setBackgroundResource(R.drawable.spb_bg_left_selection);
                        tv_go_cart_btn.setBackgroundResource(R.drawable.spb_bg_right_selection);
                    }
                }
            }
        };
        // mIsQuest is true only for type 14.
        coudanInfoTask.mIsQuest = false;
        // Types 10 and 14 read goods from the gift and exchange dialogs, so the matching dialog
        // must already exist when they are requested.
        if (10 == requestType) {
            coudanInfoTask.promotionGoodList = mZengPinDialog.getPromotionGoods(mType,
                    mMainItemId);
        } else if (14 == requestType) {
            coudanInfoTask.mIsQuest = true;
            coudanInfoTask.promotionGoodList = mHuanGouDialog.getSelectedGoods();
        }
        coudanInfoTask.mIsGetZp = mIsZp;
        coudanInfoTask.mGetIsHgs = mIsHg;
        // Type 13 sends the added product and turns both the gift and exchange flags off for this
        // request, whatever the page mode.
        if (13 == requestType) {
            coudanInfoTask.promotionGoodList = mListAddCartGoodsInfo;
            coudanInfoTask.mIsGetZp = "N";
            coudanInfoTask.mGetIsHgs = "N";// 加入购物车商品列表
        }
        if (!ListUtils.isEmpty(mRelCommIds)) {
            coudanInfoTask.mRelCommIds = mRelCommIds;
        }
        coudanInfoTask.mPageType = mPageType;
        coudanInfoTask.mIsGome = mIsGome;
        coudanInfoTask.mStoreId = mStoreId;
        coudanInfoTask.mShopType = mShopType;
        // The main item id comes from the last response read, or from the stored model when that
        // value is empty.
        if (!TextUtils.isEmpty(mMainItemId)) {
            coudanInfoTask.mainItemId = mMainItemId;
        } else {
            if (mCoudanInfoModel != null
                    && !TextUtils.isEmpty(mCoudanInfoModel.getMainItemId())) {
                coudanInfoTask.mainItemId = mCoudanInfoModel.getMainItemId();
            }
        }
        // The store id is sent both as mStoreId and as mShopNo.
        coudanInfoTask.mShopNo = mStoreId;
        coudanInfoTask.recommendedId = mRecommendedId;
        if (!TextUtils.isEmpty(promotionId)) {
            coudanInfoTask.promotionId = promotionId;
        }
        coudanInfoTask.exec();
    }

    /**
     * Deselects every tab, then selects only the given one. Arrows of unselected price and
     * classify tabs are reset to their plain images; the selected tab's arrow is left for the
     * caller to set.
     */
    private void changeTopTabStatus(TextView selectTV) {
        tv_top_price.setSelected(false);
        tv_top_sale.setSelected(false);
        tv_top_comment.setSelected(false);
        tv_top_classify.setSelected(false);
        layout_category.setSelected(false);
        layout_product_price.setSelected(false);
        if (selectTV != null) {
            selectTV.setSelected(true);
        }

        if (tv_top_price != selectTV) {
            iv_top_price.setImageResource(R.drawable.sc_product_new_rank_down_normal);
        }
        if (tv_top_classify != selectTV) {
            iv_top_classify.setImageResource(R.drawable.sc_search_down_uncheck);
        }
    }

    /**
     * Handles every view click of the page.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_go_cart_btn == id) {
            // In modes 0 and 2 the button returns to the caller, which gets the recorded product
            // ids through finish; mode 1 opens the shopping cart instead.
            if (mPageType == 0 || 2 == mPageType) {
                finish();
            } else if (1 == mPageType) {
                ShoppingCartJump.startShoppingCartWithTag(this, false, "凑单页面");
            }

        } else if (R.id.layout_category == id || R.id.tv_category == id) {//点击分类
            // Opening the category popup resets the sort to default, although no reload is started
            // until a category is picked.
            currentSortBy = SORTBY_DEFAULT;
            changeTopTabStatus(tv_top_classify);
            iv_top_classify.setSelected(true);
            layout_category.setSelected(true);
            classifyPopupWindowDeal(lineNaviationBottom);
        } else if (R.id.layout_product_price == id || R.id.product_list_tab_item_price == id) {//点击价格
            mListView.setSelection(0);
            // Price toggles direction: the first tap sorts ascending, a tap while ascending
            // switches to descending, and a tap while descending goes back to ascending. Each tap
            // reloads page one.
            if (SORTBY_PRICE_ASC == currentSortBy) {
                changeTopTabStatus(tv_top_price);
                iv_top_price.setImageResource(R.drawable.sc_product_new_rank_down_selected);
                currentSortBy = SORTBY_PRICE_DESC;
            } else {
                changeTopTabStatus(tv_top_price);
                iv_top_price.setImageResource(R.drawable.sc_product_new_rank_up_selected);
                currentSortBy = SORTBY_PRICE_ASC;
            }
            layout_product_price.setSelected(true);
            requestCoudanProductList(LOADPRODUCTDATA_INNITIAL);
        } else if (R.id.product_list_tab_item_sale == id) {
            mListView.setSelection(0);
            // Sale and comment tabs reload only when they are not already the active sort.
            if (currentSortBy != SORTBY_SALE) {
                changeTopTabStatus(tv_top_sale);
                currentSortBy = SORTBY_SALE;
                requestCoudanProductList(LOADPRODUCTDATA_INNITIAL);
            }
        } else if (R.id.product_list_tab_item_comment == id) {
            mListView.setSelection(0);
            if (currentSortBy != SORTBY_COMMENT) {
                changeTopTabStatus(tv_top_comment);
                currentSortBy = SORTBY_COMMENT;
                requestCoudanProductList(LOADPRODUCTDATA_INNITIAL);
            }
        } else if (R.id.btn_gotop == id) {
            mListView.setSelection(0);
            btn_gotop.setVisibility(View.GONE);
        } else if (R.id.tv_get_zp_btn == id) {
            // Reads mCoudanInfoModel, which is set only by a successful promotion response. The
            // gift dialog opens when gift mode is on or the server's button code names a gift
            // action, and the exchange dialog under the same test for exchange codes.
            if (TextConverter.isAffirmative(mIsZp)
                    || "chakan".equals(mCoudanInfoModel.giftGetButtoncode)
                    || "lingqu".equals(mCoudanInfoModel.giftGetButtoncode)
                    || "relingqu".equals(mCoudanInfoModel.giftGetButtoncode)) {
                // A new dialog is bound from the stored model; an existing one is shown as it is,
                // since each promotion response rebinds it.
                if (mZengPinDialog == null) {
                    mZengPinDialog = new ZengPinDialog(this);
                    mZengPinDialog.setGiftGroups(mCoudanInfoModel.GiftGroupInfoList);
                    mZengPinDialog.setTitle(mCoudanInfoModel.getPromTitle());
                    mZengPinDialog.show();
                } else {
                    mZengPinDialog.show();
                }
            } else if (TextConverter.isAffirmative(mIsHg)
                    || "chakanhuangou".equals(mCoudanInfoModel.giftGetButtoncode)
                    || "huangou".equals(mCoudanInfoModel.giftGetButtoncode)
                    || "rehuangou".equals(mCoudanInfoModel.giftGetButtoncode)) {
                if (mHuanGouDialog == null) {
                    mHuanGouDialog = new HuanGouDialog(this);
                    mHgMapSize = mHuanGouDialog.adapter.selectedItems.size();
                    mHuanGouDialog.bindData(mCoudanInfoModel);
                    mHuanGouDialog.show();
                } else {
                    mHuanGouDialog.show();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Turns categaryTree into popup categories: a selected "all" entry first, then one category
     * per first-level entry holding its second-level items. With two first-level entries the
     * result has three categories.
     */
    public List<FilterCategory> getCategoryData() {
        if (categaryTree == null) {
            return null;
        }
        List<FilterCategory> categories = new ArrayList<FilterCategory>();

        List<FilterItem> topItems = new ArrayList<FilterItem>();
        // This item carries ALLCLASSIFYKEY as its code, which FilterItemOnClickListener treats as
        // clearing the category filter.
        FilterItem topItem = new FilterItem(ALLCLASSIFYKEY, "全部分类");
        topItem.setSelected(true);
        topItems.add(topItem);
        FilterCategory topCategory = new FilterCategory(ALLCLASSIFYKEY, "全部分类", topItems);
        topCategory.setSelected(true);
        categories.add(topCategory);

        ArrayList<FilterCatListModel> temCatList = categaryTree;
        int length;
        // A first-level entry without children still becomes a category, with an empty item list.
        if (temCatList != null && (length = temCatList.size()) > 0) {
            for (int i = 0; i < length; i++) {
                List<FilterCatSecondListModel> secondCategory = temCatList.get(i).getCatList();
                List<FilterItem> items = new ArrayList<FilterItem>();
                if (secondCategory != null && secondCategory.size() > 0) {
                    for (int j = 0; j < secondCategory.size(); j++) {
                        FilterCatSecondListModel secondItem = secondCategory.get(j);
                        items.add(new FilterItem(secondItem.getCatId(), secondItem.getCatName()));
                    }
                }
                FilterCategory category = new FilterCategory(temCatList.get(i).getCatId(),
                        temCatList.get(i).getCatName(), items);
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Toggles the category popup below the given view: a second tap while it is open only hides
     * the filter view.
     */
    public void classifyPopupWindowDeal(View v) {
        // filterView is non-null exactly while the popup is up, because the popup's dismiss
        // listener clears it.
        if (filterView != null) {
            filterView.hideClassifyFilterView();
            return;
        }
        iv_top_classify.setImageResource(R.drawable.sc_search_up);
        // The filter data is built once from the first available category tree. With no tree yet
        // the popup does not open.
        if (filterData == null) {
            List<FilterCategory> categories = getCategoryData();
            if (categories == null) {
                return;
            }
            filterData = new FilterData();
            filterData.setCategories(categories);
        }
        //设置触摸点击事件
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.sc_shop_cart_coudan_classify_layout, null);
        filterView = (ClassifyFilterView) contentView.findViewById(R.id.classify_view);
        // When the filter view hides itself, the arrow is restored and the popup is dismissed,
        // which in turn clears filterView.
        filterView.setOnDismissListener(new ClassifyFilterView.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_top_classify.setImageResource(R.drawable.sc_search_down);
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                }
            }
        });
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The focusable popup receives the back key, so it is handled here by hiding the filter
        // view.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterView.hideClassifyFilterView();
                    return true;
                }
                return false;
            }
        });

        if (mFilterItemClickLis == null) {
            mFilterItemClickLis = new FilterItemOnClickListener();
        }
        filterView.setOnItemCategoryClickListener(mFilterItemClickLis);
        filterView.setFilterData(filterData);
        filterView.setTwoClassifyAdapter();

        // A full-screen popup with a transparent background, so touches outside the filter content
        // still reach the popup and close it.
        pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setOutsideTouchable(true);
        pw.showAsDropDown(v);
        filterView.showClassifyFilterView();
        // Clearing filterView here lets onBackPressed and the next category tap see the popup as
        // closed.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (filterView != null) {
                    filterView.hideClassifyFilterView();
                    filterView = null;
                }
            }
        });
    }

    /**
     * Builds the two-line settlement text "小计:" plus amount, with an optional discount line. For
     * amount "99.00" and discount "-10.00" the text has length 15, the colon at index 2 and the
     * newline at 8; the amount is coloured over indices 3 to 8 and the discount shrunk and greyed
     * over 9 to 15.
     */
    private void updateCartBottomSettlement(String conditionStr, String amountStr, String discount) {
        String settlementText = "小计:" + amountStr + (TextUtils.isEmpty(discount) ? "" : "\n" + discount);
        SpannableString msp = new SpannableString(settlementText);
        // Without a discount, endPos stays at the text length and the discount spans below cover
        // an empty range.
        int colonPos = settlementText.indexOf(":");
        int endPos = settlementText.length();
        if (settlementText.contains("\n")) {//说明有优惠金额,需要换区变色
            endPos = settlementText.indexOf("\n");
        }

        if (AccountManager.getInstance().isGXB) {
            // In this account mode the colour starts at index 0, so the label is coloured along
            // with the amount.
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4800")), 0, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#B20FD3")), colonPos + 1, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Math.min keeps the span start within the text when there is no discount line.
        msp.setSpan(new RelativeSizeSpan(0.8f), Math.min(endPos + 1, settlementText.length()), settlementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), Math.min(endPos + 1, settlementText.length()), settlementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In pageType 1 the settlement line stays hidden, though its text is still set.
        tv_cart_settlement_info.setVisibility(mPageType == 1 ? View.GONE : View.VISIBLE);
        tv_cart_settlement_info.setText(msp);
    }

    /**
     * An open filter view takes the back press first; only a second press leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (filterView != null) {
            filterView.hideClassifyFilterView();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Every way out of the page passes here, so recorded product ids always reach the caller.
     * setResult keeps only its last call, so this result replaces one set earlier, such as the
     * cart-change flag.
     */
    @Override
    public void finish() {
        if (mListCoudanBuyGoodsProductId != null) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("coudanGoodsList", mListCoudanBuyGoodsProductId);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Returning from product detail may have changed the cart, so the summary is reloaded with its
     * add toast suppressed through mIsFromProduct.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mProductRequestCode) {
            mIsFromProduct = true;
            requestCoudanCartPromotion(11);
        }
    }

    /**
     * Dismisses the gift dialog's inner dialog so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mZengPinDialog != null && mZengPinDialog.dialog != null) {
            mZengPinDialog.dialog.dismiss();
            mZengPinDialog.dialog = null;
        }
    }

    /**
     * The back key goes through goBack, so the order-fill flow runs settlement before leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the tab sort state to the server's sort code: price ascending 1, price descending 2,
     * sale 3, comment 4, and anything else, including the default, 6.
     */
    private int getQuerySortModel(int currentSortBy) {
        int sortModel;
        switch (currentSortBy) {
            case SORTBY_PRICE_ASC:
                sortModel = 1;
                break;
            case SORTBY_PRICE_DESC:
                sortModel = 2;
                break;
            case SORTBY_SALE:
                sortModel = 3;
                break;
            case SORTBY_COMMENT:
                sortModel = 4;
                break;
            default:
                sortModel = 6;
                break;
        }
        return sortModel;
    }
}
