/*
 * Searches topics inside one group and lists the matches page by page. The group id comes from the
 * launching intent. A title-bar action reads the search box and calls filterData_Contact, which
 * asks getSearchTopicResult for page 1, while the list's load-more callback asks for the next
 * page. Both paths share lsTopicSarchResults, which backs the adapter, along with the currentPage
 * counter and the bIsLodingEnable flag. Each callback of the request updates the list, the
 * load-more footer and the default state view.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.adapter.CommonListAdapter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.SearchTopicResponse;
import com.cyroza.social.topic.model.bean.TopicEntity4Search;
import com.cyroza.social.topic.view.ui.holder.IMSearchTopicListViewHolder;
import com.mx.ixtero.MApi;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.common.databinding.ActivityImaddCommonSearchBinding;
import org.cyroza.core.base.UIBaseActivity;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Response;
import retrofit2.Retrofit;

// 群内话题搜索
public class TopicSearchInGroupActivity extends UIBaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private ActivityImaddCommonSearchBinding oBinding;// 布局绑定实例对象
    private final List<TopicEntity4Search> lsTopicSarchResults = new ArrayList<>();// 话题搜索结果集合
    /**
     * Set false once a load-more request is enqueued and back to true in every request callback,
     * so onLoadMore ignores repeated calls while a page is in flight.
     */
    private boolean bIsLodingEnable = true; // 控制翻页
    /**
     * Read from the "groupId" intent extra in onCreate and sent with every search request; it is
     * null when the extra is absent.
     */
    private String groupId;

    private CommonListAdapter<TopicEntity4Search> adpTopicEntity;
    /**
     * Holds the last keyword given to a first-page search; load-more reuses it so later pages
     * belong to the same query.
     */
    private String sContactFilterStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        oBinding = (ActivityImaddCommonSearchBinding) DataBindingUtil.setContentView(this, R.layout.activity_imadd_common_search);
        groupId=getIntent().getStringExtra("groupId");
        initView();
    }

    private void initView() {
        oBinding.titleBar.getRightTextView().setText("取消");
        oBinding.titleBar.setListener(titleBarListener);
        // 键盘显示控制
        final Timer timer = new Timer();
        // Shows the soft keyboard on the search field once, 500 ms after setup; the task cancels
        // its own timer so it never repeats.
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
            }

        }, 500);

        // init list view
        oBinding.resultListView.setPullRefreshEnable(false);
        // Load-more stays off until a full page of results arrives.
        oBinding.resultListView.setPullLoadEnable(false);
        oBinding.resultListView.setAutoLoadEnable(true);
        oBinding.resultListView.setXListViewListener(this);
        oBinding.resultListView.setFooterDividersEnabled(false);

        //init topic data
        adpTopicEntity = new CommonListAdapter<>(this, IMSearchTopicListViewHolder.class, lsTopicSarchResults);
        // The adapter and the activity share lsTopicSarchResults, so clearing or filling that list
        // changes what the list shows.
        oBinding.resultListView.setAdapter(adpTopicEntity);
        oBinding.resultListView.setOnItemClickListener(this);

        oBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int index) {
            }

            @Override
            public void onRefresh(int index) {
                // With the network back, this only hides the default view and shows the list
                // again; it does not repeat the search.
                if (NetworkUtils.isNetworkAvailable(TopicSearchInGroupActivity.this)) {
                    oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                    oBinding.defaultView.setVisibility(View.GONE);
                    oBinding.resultListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            // Only actions 2, 3, 8 and 6 are handled; any other action is ignored.
            switch (action) {
                case 2:
                case 3:
                    // 返回
                    finish();
                    break;
                case 8:
                    // 清空搜索框目前内容
                    oBinding.defaultView.setVisibility(View.GONE);
                    adpTopicEntity.clearData();
                    // Load-more is also switched off so an emptied list cannot request a next
                    // page.
                    oBinding.resultListView.setPullLoadEnable(false);
                    break;
                case 6:
                    // Without a network nothing is sent, and the network state view replaces the
                    // list.
                    if (!NetworkUtils.isNetworkAvailable(TopicSearchInGroupActivity.this)) {
                        oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
                        oBinding.defaultView.setVisibility(View.VISIBLE);
                        oBinding.resultListView.setVisibility(View.GONE);
                        return;
                    }
                    oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                    // search for topics
                    String searchStr = oBinding.titleBar.getCenterSearchEditText().getText().toString();
                    // Text of only spaces counts as empty and shows a toast; otherwise the
                    // untrimmed text is searched, so " tea " is sent as typed.
                    if (!TextUtils.isEmpty(searchStr.trim())) {
                        filterData_Contact(searchStr);
                        hideSoftInputKeyboard();
                    } else {
                        ToastUtils.showToast("请输入搜索内容");
                    }
                    break;
            }
        }
    };

    // 按关键词搜索话题
    private void filterData_Contact(String sFilterStr) {
        // Empty input clears the adapter instead of sending a request.
        if (TextUtils.isEmpty(sFilterStr)) {
            adpTopicEntity.clearData();
        } else {
            this.sContactFilterStr = sFilterStr;
            // opMode 0 marks a fresh search whose results replace the list; page numbers start at
            // 1.
            getSearchTopicResult(sContactFilterStr, 0, 1); // 从第一页开始
        }
        hideSoftInputKeyboard();
    }


    // 话题列表点击事件
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转话题详情页
        TopicEntity4Search currTopicEntity = lsTopicSarchResults.get(position - 1);
        // The entity was read at position - 1, so the row at position 1 opens the first result;
        // its topic id goes out as the "topicId" extra.
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("topicId", currTopicEntity.getTopic().getId());
        startActivity(intent);
        // Reports the list click to the Sensors Data SDK after the detail page is started.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
        // 无下拉刷新
    }

    @Override
    public void onLoadMore() {
        // load more topics
        if (bIsLodingEnable) {
            // Asks for the page after currentPage with opMode 1 so results are appended; the
            // counter itself advances only when that page comes back non-empty.
            getSearchTopicResult(sContactFilterStr, 1, currentPage + 1);
            bIsLodingEnable = false;
        }
    }

    // 根据关键词查询话题
    private void getSearchTopicResult(String keywords, int opMode, int currentNum) {
        // Requests pages of 10 topics for the keyword within groupId; currentNum is the 1-based
        // page number.
        MApi.instance().getServiceV2(TopicService.class).imSearchTopicV2(keywords, currentNum, 10,groupId).enqueue(new CallbackV2<SearchTopicResponse>() {
            @Override
            protected void onSuccess(Response<SearchTopicResponse> response, Retrofit retrofit) {
                // A page counts as found only when data is present and its topic list is
                // non-empty.
                if ((response.body().getData() != null) && (!ListUtils.isEmpty(response.body().getData().getTopics()))) {
                    oBinding.defaultView.setVisibility(View.GONE);
                    oBinding.resultListView.setVisibility(View.VISIBLE);
                    List<TopicEntity4Search> mNewTopicResults = response.body().getData().getTopics();
                    // opMode 0 clears the results and resets the counter to 1; otherwise the
                    // counter advances, e.g. from 2 to 3 when the third page loads.
                    if (opMode == 0) {
                        // 首次搜索
                        lsTopicSarchResults.clear();
                        currentPage = 1;
                    } else {
                        currentPage++;
                    }
                    lsTopicSarchResults.addAll(mNewTopicResults);
                    // After the refresh, load-more is enabled only for a full page: 10 topics
                    // leave it on, 7 turn it off.
                    adpTopicEntity.refresh(lsTopicSarchResults);
                    // Pagination
                    if (mNewTopicResults.size() > 9) {
                        // 有加载更多
                        oBinding.resultListView.setPullLoadEnable(true);
                    } else {
                        // 加载更多隐藏
                        oBinding.resultListView.setPullLoadEnable(false);
                    }
                } else {
                    // An empty page ends paging; only an empty first page shows the no-result view
                    // and clears the list, so a later empty page keeps the rows already shown.
                    oBinding.resultListView.setPullLoadEnable(false);
                    // 展示无结果状态
                    if (opMode == 0) {
                        oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                        oBinding.defaultView.setVisibility(View.VISIBLE);
                         oBinding.resultListView.setVisibility(View.GONE);
                        adpTopicEntity.clearData();
                    }
                }
                // Runs on both success branches so the next load-more can proceed and the footer
                // stops loading.
                bIsLodingEnable = true;
                oBinding.resultListView.stopLoadMore();
            }

            @Override
            protected void onError(int errCode, String info, Retrofit retrofit) {
                // Reopens paging, toasts the server's info text and swaps the list for the custom
                // default view, even when earlier pages are on screen.
                bIsLodingEnable = true;
                oBinding.resultListView.stopLoadMore();
                ToastUtils.showToast(info);
                oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                oBinding.defaultView.setVisibility(View.VISIBLE);
                 oBinding.resultListView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request swaps the list for the network state view, whose refresh
                // handler in initView brings the list back.
                bIsLodingEnable = true;
                oBinding.resultListView.stopLoadMore();
                ToastUtils.showToast("请求失败");
                oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
                oBinding.defaultView.setVisibility(View.VISIBLE);
                oBinding.resultListView.setVisibility(View.GONE);
            }
        });
    }
}
