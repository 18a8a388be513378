/*
 * Shows staff the full list of customer carts in pages of 20, with pull-to-refresh and automatic
 * load-more, and opens StaffAccurateSearchActivity when the read-only search box is tapped.
 * onCreate shows a loading dialog and requests the current page through StaffSearchPresenter.
 * Replies arrive in showData, which clears the list on page 1 and appends rows otherwise. The page
 * field is shared state: the refresh and load-more listeners set it before each request, and
 * showData reads it to choose between replacing and appending. Two status managers wrap the same
 * refresh layout: one for the content and error states with a retry, and one for the empty state.
 */
package cn.cyroza.staff.buss.staffsearch.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.shoplist.R;
import cn.cyroza.staff.buss.staffsearch.adapter.MemberSortAdapter;
import cn.cyroza.staff.buss.staffsearch.bean.request.CustomerCarRequestBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.InterConfigResponse;
import cn.cyroza.staff.buss.staffsearch.mvp.StaffSearchPresenter;
import cn.cyroza.staff.buss.staffsearch.mvp.StaffSearchView;
import cn.cyroza.staff.buss.staffsearch.util.NumberParser;
import cn.cyroza.staff.buss.staffsearch.util.SpacesItemTopDecoration;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateSearch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@IActivity(value = "/sshopList/StaffSearchActivity", html = "/lg_home_orderguid.html")
public class StaffSearchActivity extends BaseMvpActivity<StaffSearchView<CustomerCartBean>, StaffSearchPresenter>
        implements View.OnClickListener, StaffSearchView<CustomerCartBean> {
    private RecyclerView rvMemberlist;
    private SmartRefreshLayout srMemberlist;
    /**
     * Rows shown by the adapter; the adapter holds this same list object, so it is only cleared
     * and appended in place.
     */
    private ArrayList<CustomerCartBean.CustomerCartListEntity> cartBeans = new ArrayList<>();
    private LinearLayout mLyTipmsgContainer;
    private TextView tvJoinrecent;
    private MemberSortAdapter adapter;
    /**
     * 1-based number of the page last requested; it is set before the request goes out, not when
     * the reply arrives.
     */
    private int page = 1;
    private TitleBar shTilebar;
    private TitleBarTemplateSearch titleBarTemplateSearch;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Second manager, used only when a reply leaves the list empty; its reload callback navigates
     * elsewhere instead of retrying.
     */
    private StatusLayoutManager statusEmptyLayoutManager;
    /**
     * A single request object that every load reuses and changes; only page and perNum are set
     * here, so keyWord stays unset.
     */
    private CustomerCarRequestBean customerCarRequestBean;
    private boolean isBottom, isLoadMore;
    private static final String ONE = "1";//指定第一页
    /**
     * Latest non-empty defaultMsg from a reply; it is passed to the accurate search screen as its
     * hint and stays null until such a reply arrives.
     */
    private String defaultMsg;
    /**
     * Row and header heights in dp that showData uses to estimate whether the first page fits on
     * one screen.
     */
    private static final int ITEMHEITHT = 40;
    private static final int TOPHEITHT = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_staffsearch_layout);
        // The dialog is hidden again by showData or showNetError.
        showLoadingDialog();
        // Created before initListener and initData, because both write page into it.
        customerCarRequestBean = new CustomerCarRequestBean();
        // initView has to run before initListener, since initView assigns srMemberlist.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        // With auto load-more on, reaching the bottom of the list fires the load-more listener
        // below.
        srMemberlist.setEnableAutoLoadmore(true);
        srMemberlist.setOnRefreshListener_2(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Runs 2000 ms after the pull. finishRefresh is called right after the request is
                // queued, so the header closes before the reply arrives. resetNoMoreData
                // re-enables load-more after an earlier last page.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting page to 1 makes showData clear the old rows before adding the
                        // reply.
                        page = 1;
                        customerCarRequestBean.page = String.valueOf(page);
                        getPresenter().loadCustomers(customerCarRequestBean);
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        srMemberlist.setOnLoadmoreListener_2(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number goes up before the request, so showData sees page != 1
                        // and appends; for example, after pages 1 and 2 this asks for page 3.
                        refreshlayout.finishLoadmore();
                        page++;
                        customerCarRequestBean.page = String.valueOf(page);
                        getPresenter().loadCustomers(customerCarRequestBean);
                    }
                }, 2000);
            }
        });
    }

    @Override
    public StaffSearchPresenter createPresenter() {
        return new StaffSearchPresenter();
    }

    /**
     * Sends whatever page is current. A retry from the error view after a failed load-more
     * therefore asks again for that same page number, and showData appends the result.
     */
    public void initData() {
        customerCarRequestBean.page = String.valueOf(page);
        customerCarRequestBean.perNum = "20";
        getPresenter().loadCustomers(customerCarRequestBean);
    }

    /**
     * Switches back to content and reloads the current page; IntervalConfigCallback calls this
     * only for a reply with a non-empty interval list.
     */
    @Override
    public void initTopData(List<InterConfigResponse.IntervalListEntity> intervalList) {
        statusLayoutManager.showContent();
        initData();
    }

    /**
     * Hides the dialog and the tip row, then shows the error view, whose reload button calls
     * initData.
     */
    @Override
    public void showNetError() {
        hideLoadingDialog();
        mLyTipmsgContainer.setVisibility(View.GONE);
        statusLayoutManager.showError();
    }

    /**
     * Only records the click through the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // PLEASE DO NOT ADD THE CODE HERE. IT
        // WILL BE ADDED AUTO.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initView() {
        rvMemberlist = findViewById(R.id.rv_memberlist);
        srMemberlist = findViewById(R.id.sr_memberlist);
        mLyTipmsgContainer = findViewById(R.id.ly_tipmsg_container);
        tvJoinrecent = findViewById(R.id.tv_join_recent);
        shTilebar = findViewById(R.id.sh_tilebar);
        shTilebar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));//若是不喜欢使用这种方式 请主动使用setBackground
        TitleBar.Builder builder = new TitleBar.Builder();
        builder.useDefaultLeftBackView(true);
        shTilebar.setTitleBarBuilder(builder);
        // The template goes into its own container rather than into the bar. Input is disabled, so
        // a tap opens the accurate search screen instead of the keyboard.
        titleBarTemplateSearch = new TitleBarTemplateSearch(this);
        titleBarTemplateSearch.setCanInput(false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(StaffSearchActivity.this, StaffAccurateSearchActivity.class);
                // defaultMsg is read when the box is tapped, so the value from the latest reply is
                // the one passed.
                intent.putExtra("defaultMsg", defaultMsg);
                startActivity(intent);
                //如果要自己使用按钮的基本事件 请在此处注册
                // PLEASE DO NOT ADD THE CODE HERE. IT
                // WILL BE ADDED AUTO.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        EditText editText = titleBarTemplateSearch.getEditText();
        editText.setHint(R.string.sh_searchhint);
        editText.setHintTextColor(Color.parseColor("#7A7F85"));
        LinearLayout lySearchContainer = findViewById(R.id.ly_search_container);
        lySearchContainer.addView(titleBarTemplateSearch);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMemberlist.setLayoutManager(manager);
        // 10 dp converted to pixels for the spacing between rows.
        int commonHeight = DensityUtils2.dip2px(this, 10);
        SpacesItemTopDecoration spacesItemDecoration = new SpacesItemTopDecoration(commonHeight);
        rvMemberlist.addItemDecoration(spacesItemDecoration);
        adapter = new MemberSortAdapter(this, cartBeans, R.layout.sh_staffsearch_listview);
        rvMemberlist.setAdapter(adapter);

        // Handles the content and error states; its reload button retries through initData.
        statusLayoutManager = new StatusLayoutManager.Builder(srMemberlist)
                .setDefaultEmptyText("暂无顾客导购车数据")
                .setDefaultEmptyImg(R.drawable.sh_staffsearch_no_data)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View view) {
                        initData();
                    }
                }).build();
        // Empty state shown only when a reply leaves no rows at all. Its click view is hidden, and
        // its reload callback navigates through GRouter with home_tab 1 instead of retrying.
        statusEmptyLayoutManager = new StatusLayoutManager.Builder(srMemberlist)
                .setDefaultEmptyText("暂无顾客导购车数据")
                .setDefaultEmptyImg(R.drawable.sh_staffsearch_no_data)
                .setDefaultEmptyClickViewVisible(false)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View view) {
                        GRouter.getInstance().
                                build("/home/GomeStaffHomeActivity").
                                withInt("home_tab", 1).
                                navigation(StaffSearchActivity.this);
                    }
                }).build();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Handles each customer cart reply for the page held in the page field. It hides the dialog,
     * shows the content and the tip row, and clears the rows on page 1. It then takes one of three
     * branches: no rows at all, an empty later page, or new rows to append.
     */
    @Override
    public void showData(CustomerCartBean customerCartBean) {
        hideLoadingDialog();
        statusLayoutManager.showContent();
        mLyTipmsgContainer.setVisibility(View.VISIBLE);
        if (page == 1) {
            cartBeans.clear();
        }
        // Keeps defaultMsg for the accurate search screen and also shows it as this box's hint.
        if (customerCartBean != null && !StringUtils.isEmpty(customerCartBean.defaultMsg)) {
            defaultMsg = customerCartBean.defaultMsg;
            titleBarTemplateSearch.getEditText().setHint(customerCartBean.defaultMsg);
        }
        // The tip text changes only when the reply carries one; otherwise the previous text stays.
        if (customerCartBean != null && !TextUtils.isEmpty(customerCartBean.getResultTip())) {
            tvJoinrecent.setText(customerCartBean.getResultTip());
        }
        // An empty reply with no rows loaded disables both refresh and load-more, so the screen
        // cannot be pulled again after that. An empty later page only ends load-more.
        if ((customerCartBean == null || ListUtils.isEmpty(customerCartBean.getCustomerCartList())) && cartBeans.isEmpty()) {
            statusEmptyLayoutManager.showEmpty();
            adapter.notifyDataSetChanged();
            srMemberlist.setEnableLoadmore_2(false);
            srMemberlist.setEnableRefresh_2(false);
        } else if (customerCartBean == null || ListUtils.isEmpty(customerCartBean.getCustomerCartList())) {
            srMemberlist.finishLoadmoreWithNoMoreData(0);
        } else {
            // A page with rows re-enables both gestures, undoing what the no-rows branch turned
            // off.
            srMemberlist.setEnableLoadmore_2(true);
            srMemberlist.setEnableRefresh_2(true);
            statusEmptyLayoutManager.showContent();
            cartBeans.addAll(customerCartBean.getCustomerCartList());
            // curNum and totalPages are compared as strings, so the last page is detected only
            // when both hold the same text; for example, "3" and "3" end load-more.
            if (customerCartBean.curNum.equals(customerCartBean.totalPages)) {
                srMemberlist.finishLoadmoreWithNoMoreData(0);
                // Only a result that fits in a single page reaches the screen-height estimate
                // below.
                if (ONE.equals(customerCartBean.curNum)) {
                    // 第一页数据不足一屏时关闭上拉加载
                    if (DensityUtils2.dip2px(this, TOPHEITHT) + DensityUtils2.dip2px(this, ITEMHEITHT) * NumberParser.parseInt(customerCartBean.totalNum) < DensityUtils2.getScreenHeight(this)) {
                        // Estimated height is 60 dp of header plus 40 dp for each row counted in
                        // totalNum. For example, at 3 px per dp with totalNum 5, 180 + 600 = 780
                        // px, which is below a 2000 px screen, so load-more and over-scroll are
                        // turned off and the footer stops following the list.
                        srMemberlist.setEnableFooterFollowWhenLoadFinished_2(false);
                        srMemberlist.setEnableLoadmore_2(false);
                        srMemberlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    } else {
                        // Taller content keeps the no-more-data footer following the last row.
                        srMemberlist.setEnableFooterFollowWhenLoadFinished_2(true);
                    }
                } else {
                    srMemberlist.setEnableFooterFollowWhenLoadFinished_2(true);
                }
            }
            // Only this branch needs to notify here: the no-rows branch notifies on its own, and
            // the empty-later-page branch adds nothing.
            adapter.notifyDataSetChanged();
        }
        // After a later page, jumps to the last row; for example, with 40 rows loaded it scrolls
        // to position 39.
        if (page != 1) {
            rvMemberlist.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
