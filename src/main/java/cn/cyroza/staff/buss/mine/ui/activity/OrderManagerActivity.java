/*
 * Shows the order management screen: a title bar that turns opaque once the page scrolls past a
 * threshold, and up to three four-column grids of order categories (retail, pending pickup,
 * pending audit). The presenter fills them through the view contract's show and hide methods. Each
 * grid is built lazily on its first show call, and the two pending grids are inflated from
 * ViewStubs so they can be hidden again. A tapped item is routed by its code or URL to an order
 * list, a return screen or a web page, and some routes are refused while the common settings mark
 * operations as disabled. onCreate triggers the full data load, and each later resume only
 * refreshes the counts.
 */
package cn.cyroza.staff.buss.mine.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.mine.bean.OrderManagerItemData;
import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderSecondClassify;
import cn.cyroza.staff.buss.mine.role.LoginStateHelper;
import cn.cyroza.staff.buss.mine.ui.adapter.OrderManagerAdapter;
import cn.cyroza.staff.buss.mine.ui.adapter.base.BaseAdapter;
import cn.cyroza.staff.buss.mine.ui.contract.IOrderManagerContract;
import cn.cyroza.staff.buss.mine.ui.presenter.OrderManagerPresenter;
import cn.cyroza.staff.buss.mine.view.ObservableScrollView;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类描述<p/>
 * 订单管理
 */
@IActivity(value = "/SAccount/OrderManagerActivity", html = "/order_manager.html")
public class OrderManagerActivity extends BaseMvpActivity<IOrderManagerContract.IOrderManagerView, IOrderManagerContract.IOrderManagerPresenter>
    implements IOrderManagerContract.IOrderManagerView {

    private static final String TAG = "OrderManagerActivity";

    /**
     * 零售订单列表
     */
    private boolean isRetailOrderInit = false;
    /**
     * Retail section views and adapter stay null until the first showRetailOrder call runs
     * initRetailOrder.
     */
    private RecyclerView mRetailOrderList;
    private OrderManagerAdapter mRetailOrderAdapter;
    private TextView mTvOrderName;
    private TextView mTvItemAllOrder;
    /**
     * 待接订单
     */
    private boolean isDJPZInit = false;
    /**
     * Pending-pickup views exist only after initDJOrderList has inflated the vs_ac_djpz stub.
     */
    private RecyclerView mRvAcDjpzList;
    private OrderManagerAdapter mineDJPZAdapter;
    private TextView mTvViewDJPZOrders;
    /**
     * Root of the inflated pending-pickup stub. hideDJOrder checks it for null so that hiding
     * before any show call does nothing.
     */
    private View mDJOrderListRootView;

    /**
     * Guards initAuditingList so the vs_ac_auditing stub is inflated only once. After inflation
     * the stub is gone from the hierarchy, so a second findViewById on it would return null.
     */
    private boolean isAuditingInit = false;
    /**
     * 待审核
     */
    private RecyclerView mAuditingList;
    private OrderManagerAdapter mAuditingAdapter;
    private TextView mAuditingName;
    private View mAuditingListRootView;

    /**
     * Tracks the title bar's current style, so setTitleBar runs only when the scroll position
     * crosses the threshold and not on every scroll event.
     */
    private boolean isShowTitle = false;
    private ObservableScrollView mSvLayout;
    /**
     * Threshold in pixels, set in onCreate from 90dp.
     */
    private int mToolbarHeight;//触发阈值
    private LinearLayout layout_root_bar;//title背景
    private ImageView iv_detail_tb_back;
    private TextView tv_detail_tb_name;
    private View view_tb_line;

    /**
     * onCreate already calls getOrderData, so the first onResume skips loading to avoid a second
     * request. Later resumes, such as coming back from an order list, reload the counts.
     */
    private boolean isFirstResume = true;

    /**
     * Returns false and sets the status bar up by hand in onCreate with StatusBarUtils, using a
     * translucent bar under a custom title bar.
     */
    @Override
    protected boolean setStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_order_manager);

        // Must run before the scroll listener and back-button setup below, because those use the
        // views it looks up.
        initView();
        // At density 3.0, 90dp gives 270px, so the title bar switches to its opaque style once the
        // scroll offset exceeds 270.
        mToolbarHeight = DensityUtils2.dp2px(this, 90.0F);//滑动超过toolbar高度触发

        mSvLayout.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Example with a threshold of 270: scrolling to y=300 makes the bar white with a
                // title once, and scrolling back to y=200 restores the transparent style once.
                if (y <= mToolbarHeight) {
                    //当滑动小于阈值
                    if (isShowTitle) {
                        setTitleBar(false);
                        isShowTitle = false;
                    }
                } else {
                    if (!isShowTitle) {
                        setTitleBar(true);
                        isShowTitle = true;
                    }
                }
            }
        });
        // The back arrow in the custom title bar closes the screen.
        iv_detail_tb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置状态栏
        StatusBarUtils.setDarkMode(this, false);
        StatusBarUtils.setTranslucent(this, null);
        // Enlarges the title bar so its content sits below the translucent status bar.
        setStatusBarHeight();
        presenter.initStatusLayout();
        // Full load on creation. isFirstResume keeps the first onResume from repeating it.
        presenter.getOrderData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, which directly follows onCreate's getOrderData. Every later
        // resume asks the presenter for fresh counts for the logged-in user and their shop.
        if (!isFirstResume) {
            //刷新订单
            presenter.getOrderCount(LoginStateHelper.getUserId(), UserSessionManager.getInstance().user.shop);
        }
        isFirstResume = false;
    }

    /**
     * Looks up only the scroll view and title bar parts. The order sections are found or inflated
     * later by their init methods.
     */
    private void initView() {
        mSvLayout = (ObservableScrollView) findViewById(R.id.sv_layout);
        layout_root_bar = (LinearLayout) findViewById(R.id.layout_root_bar);
        iv_detail_tb_back = (ImageView) findViewById(R.id.iv_detail_tb_back);
        tv_detail_tb_name = findViewById(R.id.tv_detail_tb_name);
        view_tb_line = findViewById(R.id.view_tb_line);

    }

    /**
     * 设置title样式
     */
    private void setTitleBar(boolean isShow) {
        // Opaque style: white background, dark back arrow, the screen title and a divider line.
        // Transparent style: a white arrow with no title and no line, for drawing over the page
        // header.
        if (isShow) {
            layout_root_bar.setBackgroundResource(R.color.bu_comm_white);
            iv_detail_tb_back.setImageResource(R.drawable.title_bar_left_back);
            tv_detail_tb_name.setText("订单管理");
            tv_detail_tb_name.setVisibility(View.VISIBLE);
            view_tb_line.setVisibility(View.VISIBLE);
        } else {
            layout_root_bar.setBackgroundResource(R.color.bu_transparent);
            iv_detail_tb_back.setImageResource(R.drawable.title_bar_left_back_white);
            tv_detail_tb_name.setVisibility(View.GONE);
            view_tb_line.setVisibility(View.GONE);
        }
    }

    private void setStatusBarHeight() {
        // Runs only when StatusBarUtils reports translucent support. Otherwise the bar keeps its
        // layout height.
        if (StatusBarUtils.isSupported()) {
            LinearLayout layoutRootBar = (LinearLayout) findViewById(R.id.layout_root_bar);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            // The cast assumes layout_root_bar sits inside a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutRootBar.getLayoutParams();
            // The bar height becomes status bar height plus 44dp. For example, a 72px status bar
            // at density 3.0 gives 72 + 132 = 204px.
            layoutParams.height = statusBarHeight + DensityUtils2.dp2px(this, 44.0F);
        }
    }

    @Override
    public void showRetailOrder(String orderName, String allOrder,
                                List<OrderSecondClassify> itemDatas){
        // Lazy setup: the retail grid is wired only when the presenter first sends retail data.
        if (!isRetailOrderInit) {
            initRetailOrder();
        }
        mTvOrderName.setText(orderName);
        mTvItemAllOrder.setText(allOrder);

        // Replaced on every call. The "all orders" label always opens the order list with
        // order_state 0.
        mTvItemAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance()
                    .build("/SOrder/OrderListActivity")
                    .withInt("order_state", 0)
                    .navigate(OrderManagerActivity.this);
            }
        });
        List<OrderManagerItemData> items = translateData(itemDatas);
        // After initRetailOrder these are non-null, so the grid is refilled with the translated
        // items, including an empty list that clears it.
        if (mRetailOrderAdapter != null && mRetailOrderList != null) {
            mRetailOrderAdapter.setItems(items);
        }
    }

    @Override
    public void showDJOrder(String title, List<OrderSecondClassify> itemDatas) {
        // The first call inflates the stub, and later calls reuse the same views.
        if (!isDJPZInit) {
            initDJOrderList();
        }
        mTvViewDJPZOrders.setText(title);
        List<OrderManagerItemData> items = translateData(itemDatas);
        if (mineDJPZAdapter != null && mRvAcDjpzList != null) {
            // Sets the section visible again, since hideDJOrder may have hidden it earlier.
            mDJOrderListRootView.setVisibility(View.VISIBLE);
            mRvAcDjpzList.setVisibility(View.VISIBLE);
            mineDJPZAdapter.setItems(items);
        }
    }

    @Override
    public void hideDJOrder() {
        // Hides the whole inflated section. If the stub was never inflated, nothing happens.
        if (mDJOrderListRootView != null) {
            mDJOrderListRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAuditingList(String title, List<OrderSecondClassify> itemDatas) {
        // Same lazy stub inflation as the pending-pickup section, but for the audit grid.
        if (!isAuditingInit) {
            initAuditingList();
        }
        mAuditingName.setText(title);
        List<OrderManagerItemData> items = translateData(itemDatas);
        if (mAuditingAdapter != null && mAuditingList != null) {
            // Reverses any earlier hideAuditingList.
            mAuditingListRootView.setVisibility(View.VISIBLE);
            mAuditingList.setVisibility(View.VISIBLE);
            mAuditingAdapter.setItems(items);
        }
    }

    @Override
    public void hideAuditingList() {
        // Does nothing until showAuditingList has inflated the section.
        if (mAuditingListRootView != null) {
            mAuditingListRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getRootView() {
        return mSvLayout;
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Maps each server category to an adapter item, copying name, count, image, URL and code in
     * list order. listBean must not be null, and an empty list yields an empty result.
     */
    private List<OrderManagerItemData> translateData(List<OrderSecondClassify> listBean) {
        List<OrderManagerItemData> result = new ArrayList<>();
        for (OrderSecondClassify item : listBean) {
            result.add(new OrderManagerItemData(
                item.getSecondClassifyName(), item.getNum(),
                item.getSecondClassifyImg(), item.getSecondClassifyUrl(),
                item.getSecondClassifyCode()
            ));
        }
        return result;
    }

    @Override
    public IOrderManagerContract.IOrderManagerPresenter createPresenter() {
        // Also stores the presenter in the inherited field so that onCreate and onResume can call
        // it.
        presenter = new OrderManagerPresenter();
        return presenter;
    }

    /**
     * 初始化零售订单
     */
    private void initRetailOrder() {
        // Set first, so later show calls skip this setup even though the views are looked up in
        // the main layout.
        isRetailOrderInit = true;
        mTvOrderName = (TextView) findViewById(R.id.tv_item_name_retail_order);
        mTvItemAllOrder = (TextView) findViewById(R.id.tv_item_all_order_retail_order);
        // The "all orders" label is made visible only for the retail section.
        mTvItemAllOrder.setVisibility(View.VISIBLE);
        mRetailOrderList = (RecyclerView) findViewById(R.id.rv_ac_item_list_retail_order);
        mRetailOrderList.setHasFixedSize(true);
        // Nested scrolling is off so the outer ObservableScrollView does the scrolling and its
        // listener keeps seeing the offsets that drive the title bar.
        mRetailOrderList.setNestedScrollingEnabled(false);
        // Four categories per row, the same span as the other two grids.
        mRetailOrderList.setLayoutManager(new GridLayoutManager(OrderManagerActivity.this, 4));
        mRetailOrderAdapter = new OrderManagerAdapter(OrderManagerActivity.this);
        mRetailOrderAdapter.setHasStableIds(true);
        // Retail items are routed by their category code through retailOrderJump.
        mRetailOrderAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                OrderManagerItemData itemData = (OrderManagerItemData) item;
                if (itemData != null) {
                    retailOrderJump(itemData.getCode());
                }
            }
        });
        mRetailOrderList.setAdapter(mRetailOrderAdapter);
    }

    /**
     * 零售订单跳转
     */
    private void retailOrderJump(String flag) {
        // Codes "1", "2" and "3" open the order list with the same number as order_state, for
        // example code "2" gives order_state 2. Code "4" opens the return list unless operations
        // are disabled. Any other code, including null, does nothing.
        if ("1".equals(flag)) {
            Router.getInstance()
                .build("/SOrder/OrderListActivity")
                .withInt("order_state", 1)
                .navigate(OrderManagerActivity.this);
        } else if ("2".equals(flag)) {
            Router.getInstance()
                .build("/SOrder/OrderListActivity")
                .withInt("order_state", 2)
                .navigate(OrderManagerActivity.this);
        } else if ("3".equals(flag)) {
            Router.getInstance()
                .build("/SOrder/OrderListActivity")
                .withInt("order_state", 3)
                .navigate(OrderManagerActivity.this);
        } else if ("4".equals(flag)) {
            // Only the return-list route is blocked by operationDisabled. Codes 1 to 3 open order
            // lists regardless.
            if (UserSessionManager.getInstance().getCommonSettings().operationDisabled) {
                ToastUtils.showResource(R.string.ac_current_status_cannot_support_operation);
                return;
            }
            Router.getInstance()
                .open(OrderManagerActivity.this, "/SReturn/ReturnListActivityKo");
        }
    }

    /**
     * 初始化待接订单
     */
    private void initDJOrderList() {
        isDJPZInit = true;
        // inflate() replaces the stub with its layout and returns that layout's root, which holds
        // the section's views.
        mDJOrderListRootView = ((ViewStub)findViewById(R.id.vs_ac_djpz)).inflate();
        // Looked up under the inflated root, not the activity, because both stub layouts use the
        // same ids tv_item_name and rv_ac_item_list.
        mTvViewDJPZOrders = (TextView) mDJOrderListRootView.findViewById(R.id.tv_item_name);
        mRvAcDjpzList = (RecyclerView) mDJOrderListRootView.findViewById(R.id.rv_ac_item_list);
        mRvAcDjpzList.setHasFixedSize(true);
        mRvAcDjpzList.setNestedScrollingEnabled(false);
        mRvAcDjpzList.setLayoutManager(new GridLayoutManager(OrderManagerActivity.this, 4));
        mineDJPZAdapter = new OrderManagerAdapter(OrderManagerActivity.this);
        mineDJPZAdapter.setHasStableIds(true);
        mineDJPZAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                OrderManagerItemData itemData = (OrderManagerItemData) item;
                if (itemData != null) {
                    // Pending-pickup items ignore their code and open their URL through
                    // showWapPage.
                    showWapPage(itemData.getUrl());
                }
            }
        });
        mRvAcDjpzList.setAdapter(mineDJPZAdapter);
    }

    /**
     * 初始化待审核页面
     */
    private void initAuditingList() {
        isAuditingInit = true;
        // Inflates the audit stub once. Its child ids match the pending-pickup layout, so lookups
        // stay scoped to this root.
        mAuditingListRootView = ((ViewStub)findViewById(R.id.vs_ac_auditing)).inflate();
        mAuditingName = (TextView) mAuditingListRootView.findViewById(R.id.tv_item_name);
        mAuditingList = (RecyclerView) mAuditingListRootView.findViewById(R.id.rv_ac_item_list);
        mAuditingList.setHasFixedSize(true);
        mAuditingList.setNestedScrollingEnabled(false);
        mAuditingList.setLayoutManager(new GridLayoutManager(OrderManagerActivity.this, 4));
        mAuditingAdapter = new OrderManagerAdapter(OrderManagerActivity.this);
        mAuditingAdapter.setHasStableIds(true);
        mAuditingAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                OrderManagerItemData itemData = (OrderManagerItemData) item;
                if (itemData != null) {
                    // Audit items pass both code and URL, since only code "12" uses the URL.
                    showAuditingDetail(itemData.getCode(), itemData.getUrl());
                }
            }
        });
        mAuditingList.setAdapter(mAuditingAdapter);
    }

    /**
     * 待审核跳转
     */
    private void showAuditingDetail(String flag, String url) {
        // Unlike the retail routes, every audit route is blocked when operations are disabled,
        // before the code is checked.
        if (UserSessionManager.getInstance().getCommonSettings().operationDisabled) {
            ToastUtils.showResource(R.string.ac_current_status_cannot_support_operation);
            return;
        }
        // Codes "9", "10" and "13" open the return management screen with return_state 1, 2 and 0.
        // Code "11" opens the audit screen, and code "12" opens the item's URL. Other codes do
        // nothing.
        if ("9".equals(flag)) {
            Router.getInstance()
                .build("/SReturn/ReturnManageActivity")
                .withInt("return_state", 1)
                .navigate(OrderManagerActivity.this);
        } else if ("10".equals(flag)) {
            Router.getInstance()
                .build("/SReturn/ReturnManageActivity")
                .withInt("return_state", 2)
                .navigate(OrderManagerActivity.this);
        } else if ("11".equals(flag)) {//待审核
            Router.getInstance()
                .open(OrderManagerActivity.this, "/SReturn/ReturnAuditActivity");
        } else if ("12".equals(flag)) {
            showWapPage(url);
        } else if ("13".equals(flag)) {
            Router.getInstance()
                .build("/SReturn/ReturnManageActivity")
                .withInt("return_state", 0)
                .navigate(OrderManagerActivity.this);
        }
    }

    /**
     * Shared by pending-pickup items and audit code "12".
     */
    private void showWapPage(String url) {
        // An empty or null URL only logs an error and returns before the operation check, so the
        // user sees no toast.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "跳转地址为空");
            return;
        }
        if (UserSessionManager.getInstance().getCommonSettings().operationDisabled) {
            ToastUtils.showResource(R.string.ac_current_status_cannot_support_operation);
            return;
        }
        SchemeJumper.jumpToUrl(OrderManagerActivity.this, url);
    }
}
