/*
 * Runs a paged keyword search of one kind (users, topics or circles) and shows the results in an
 * auto-loading list. A caller starts it through jumpToSingleSearch with a keyword and one of the
 * three SEARCH_ constants, and onCreate reads both, fills the title bar's search box and runs the
 * first search. searchData checks the network and the keyword, then sends one of three requests.
 * Each request's callback turns the response into row beans and hands them to dealSuccessData or
 * dealErrorOrFailureData. Both of those feed refreshLayout, which switches between the list and
 * the default view. pageNum is shared state: 1 means a new search that replaces the list, and
 * higher values append to it.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.fxbim.domain.response.SearchUserResponse;
import com.cyroza.fxbim.domain.response.UserEntity4Search;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.SearchGroupResponse;
import com.cyroza.social.circle.legacy.view.adapter.MultipleSearchAdapter;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchCircleBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchListTitleBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchTopicBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchUserBean;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.circle.utils.SearchHistoryManager;
import com.cyroza.social.databinding.ActivityMultipleSearchBinding;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.SearchTopicResponse;
import com.cyroza.social.topic.model.bean.TopicEntity4Search;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SingleSearchActivity extends GBaseActivity implements XListView.IXListViewListener {
    /**
     * Page size sent with every request, and also the threshold dealSuccessData uses to decide
     * whether another page may exist.
     */
    private static final int NUM_PER_PAGE = 20;

    private static final String SEARCH_KEY_WORD_KEY = "searchKeyWord";
    private static final String SEARCH_TYPE = "search_type";

    /**
     * Public values for the searchType extra. searchData only sends a request for these three, so
     * any other non-null string leads to no request.
     */
    public static final String SEARCH_USER = "search_user";
    public static final String SEARCH_TOPIC = "search_topic";
    public static final String SEARCH_CIRCLE = "search_circle";

    /**
     * Distinct tags for refreshLayout; only their distinctness matters.
     */
    private static final int LAYOUT_NORMAL = 10;
    private static final int LAYOUT_NO_DATA = 11;
    private static final int LAYOUT_NO_NETWORK = 12;

    private ActivityMultipleSearchBinding mBinding;

    private EditText searchEditText;
    private MultipleSearchAdapter searchAdapter;

    private String searchType, searchKeyWord;
    /**
     * One-based page counter. It goes back to 1 when the user starts a new search from the title
     * bar and is incremented by onLoadMore. Every request and translate method reads it.
     */
    private int pageNum = 1;

    private SearchHistoryManager searchHistoryHelper;

    /**
     * The keyword must be non-null because initViews calls length() on it. The search type must be
     * non-null because searchData switches on it.
     */
    public static void jumpToSingleSearch(Context context, String keyWord, String searchType) {
        Intent intent = new Intent(context, SingleSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, searchType);
        intent.putExtra(SEARCH_KEY_WORD_KEY, keyWord);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(mContext, R.layout.activity_multiple_search);
        // The order matters: initViews reads the keyword that initParams stored, and searchData
        // reads the search box that initViews filled.
        initParams();
        initViews();
        setListener();
        searchData();
    }

    private void initParams() {
        searchHistoryHelper = new SearchHistoryManager();
        Intent intent = getIntent();
        searchType = intent.getStringExtra(SEARCH_TYPE);
        searchKeyWord = intent.getStringExtra(SEARCH_KEY_WORD_KEY);
        // Trimming here keeps the cursor placed by initViews at the end of the text actually
        // shown.
        if(!TextUtils.isEmpty(searchKeyWord)){
            searchKeyWord = searchKeyWord.trim();
        }
    }

    private void initViews() {
        mBinding.titleBar.getRightTextView().setText("取消");

        // The intent's keyword is shown in the search box with the cursor at its end. The first
        // searchData call reads the keyword back from this box rather than from the field.
        searchEditText = mBinding.titleBar.getCenterSearchEditText();
        mBinding.titleBar.getRightTextView().setText("搜索");
        searchEditText.setHint("搜索");
        searchEditText.setText(searchKeyWord);
        searchEditText.setSelection(searchKeyWord.length());

        searchAdapter = new MultipleSearchAdapter(mContext);
        // Pull-to-refresh is off, which is why onRefresh is empty. Further pages come only from
        // auto load-more, and dealSuccessData turns that off once a short page arrives.
        mBinding.listView.setPullRefreshEnable(false);
        mBinding.listView.setPullLoadEnable(true);
        mBinding.listView.setAutoLoadEnable(true);
        mBinding.listView.setXListViewListener(this);
        mBinding.listView.setAdapter(searchAdapter);
    }

    private void setListener() {
        mBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int what, String text) {
                switch (what) {
                    case 2:            //返回键
                        onBackPressed();
                        break;
                    // These codes start a new search. Resetting pageNum first makes searchData
                    // reread and truncate the box text, and makes refreshLayout replace the list
                    // rather than append to it.
                    case 3:
                    case 6:
                        pageNum = 1;
                        searchData();
                        break;
                    // This code only hides the keyboard and does not search.
                    case 8:
                        hideSoftInputKeyboard();
                        break;
                }
            }
        });

        mBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int position) {
            }

            @Override
            public void onRefresh(int position) {
                // Reruns the search with the current pageNum. After a failed load-more that moved
                // pageNum to 3, the retry asks for page 3 again, while the default view has
                // replaced the list.
                searchData();
            }
        });
    }

    private void searchData() {
        // The network check comes before the keyword check, so with no connection the network view
        // appears even when the box is empty.
        hideSoftInputKeyboard();
        if (!NetworkUtils.isNetworkAvailable(SingleSearchActivity.this)) {
            refreshLayout(LAYOUT_NO_NETWORK, null);
            return;
        }
        // Only a new search rereads the box; later pages keep the keyword from page 1 even if the
        // user edits the text. The input is trimmed and cut to its first 50 characters, so a
        // 60-character entry searches with characters 0 to 49.
        if (pageNum == 1) {
            String keyWords = searchEditText.getText().toString().trim();
            searchKeyWord = keyWords.length() > 50 ? keyWords.substring(0, 50) : keyWords;
        }

        // An empty keyword stops here with a toast, before any history is saved or any loading
        // dialog is shown.
        if (TextUtils.isEmpty(searchKeyWord)) {
            ToastUtils.showText("请输入搜索内容");
            return;
        }
        //保存关键字
        searchHistoryHelper.saveSearchHistory(searchKeyWord);
        //根据类型请求搜索内容
        switch (searchType) {
            case SEARCH_USER:
                searchUser();
                break;
            case SEARCH_CIRCLE:
                searchCircle();
                break;
            case SEARCH_TOPIC:
                searchTopic();
                break;
        }
    }

    @Override
    public void onRefresh() {
        //不用下拉刷新
    }

    @Override
    public void onLoadMore() {
        // pageNum moves forward before the request is made and is not moved back if the request
        // fails. Because pageNum is no longer 1, searchData keeps the stored keyword.
        pageNum++;
        searchData();
    }

    private void searchUser() {
        // Only the first page shows the blocking loading dialog. Later pages rely on the list's
        // load-more footer, which both result handlers stop, and both handlers also dismiss the
        // dialog.
        Call<SearchUserResponse> call = MApi.instance().getServiceV2(CircleService.class).imSearchUserV2(searchKeyWord, pageNum, NUM_PER_PAGE);
        if (pageNum == 1) {
            //显示加载框
            showLoadingDialog();
        }
        call.enqueue(new CallbackV2<SearchUserResponse>() {
            @Override
            protected void onSuccess(Response<SearchUserResponse> response, Retrofit retrofit) {
                // A missing data object makes translateUserData return null, which goes through
                // the same ListUtils.isEmpty check in dealSuccessData as an empty list.
                List<MultipleSearchBaseBean> items = translateUserData(response.body().getData());
                dealSuccessData(items);
            }

            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                // A server-side error shows the no-data view, while a transport failure below
                // shows the network view. On pages after the first, either one hides the rows
                // already loaded.
                dealErrorOrFailureData(LAYOUT_NO_DATA);
            }

            @Override
            public void onFailure(Throwable t) {
                dealErrorOrFailureData(LAYOUT_NO_NETWORK);
            }
        });
    }

    /**
     * Follows the same request, dialog and callback pattern as searchUser, against TopicService,
     * with an empty string as the fourth argument.
     */
    private void searchTopic() {
        Call<SearchTopicResponse> call = MApi.instance().getServiceV2(TopicService.class)
                .imSearchTopicV2(searchKeyWord, pageNum, NUM_PER_PAGE,"");
        if (pageNum == 1) {
            //显示加载框
            showLoadingDialog();
        }
        call.enqueue(new CallbackV2<SearchTopicResponse>() {
            @Override
            protected void onSuccess(Response<SearchTopicResponse> response, Retrofit retrofit) {
                List<MultipleSearchBaseBean> items = translateTopicData(response.body().getData());
                dealSuccessData(items);
            }

            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                dealErrorOrFailureData(LAYOUT_NO_DATA);
            }

            @Override
            public void onFailure(Throwable t) {
                dealErrorOrFailureData(LAYOUT_NO_NETWORK);
            }
        });
    }

    /**
     * Follows the same pattern as searchUser, using the group search of CircleService and
     * translateCircleData.
     */
    private void searchCircle() {
        Call<SearchGroupResponse> call = MApi.instance().getServiceV2(CircleService.class).imSearchGroupV2(searchKeyWord, pageNum, NUM_PER_PAGE);
        if (pageNum == 1) {
            //显示加载框
            showLoadingDialog();
        }
        call.enqueue(new CallbackV2<SearchGroupResponse>() {
            @Override
            protected void onSuccess(Response<SearchGroupResponse> response, Retrofit retrofit) {
                List<MultipleSearchBaseBean> items = translateCircleData(response.body().getData());
                dealSuccessData(items);
            }

            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                dealErrorOrFailureData(LAYOUT_NO_DATA);
            }

            @Override
            public void onFailure(Throwable t) {
                dealErrorOrFailureData(LAYOUT_NO_NETWORK);
            }
        });
    }

    private void dealSuccessData(List<MultipleSearchBaseBean> items) {
        // Load-more stays off unless a non-empty page turns out to be full. For example, page 1
        // with a title and 20 users counts 20 and keeps it on, while page 2 with 12 users turns it
        // off.
        boolean canLoadMore = false;
        if (!ListUtils.isEmpty(items)) {
            // A full page of 20 results keeps load-more enabled. On page 1 the list also holds the
            // title row, which is not counted as a result.
            canLoadMore = items.size() - (pageNum == 1 ? 1 : 0) >= NUM_PER_PAGE;
            refreshLayout(LAYOUT_NORMAL, items);
        } else {
            // An empty later page keeps the rows already shown and only shows a toast. An empty
            // first page replaces everything with the no-data view.
            if (pageNum > 1) {
                ToastUtils.showResource(R.string.common_no_more);
            } else {
                //第一页没有数据时显示空页面
                refreshLayout(LAYOUT_NO_DATA, null);
            }
        }
        // These run on every success branch, so neither the dialog nor the footer stays active
        // after a successful response.
        dismissLoadingDialog();
        mBinding.listView.setPullLoadEnable(canLoadMore);
        mBinding.listView.stopLoadMore();
    }

    /**
     * Ends the loading state like dealSuccessData but leaves the pull-load setting as it was, then
     * shows the view for the given state.
     */
    private void dealErrorOrFailureData(int state) {
        dismissLoadingDialog();
        mBinding.listView.stopLoadMore();
        refreshLayout(state, null);
    }

    /**
     * Returns null for a missing data object and an empty list when there are no users. The title
     * row is added only on page 1 and only above at least one user.
     */
    private List<MultipleSearchBaseBean> translateUserData(SearchUserResponse.Data data) {
        if (data == null) {
            return null;
        }
        List<MultipleSearchBaseBean> items = new ArrayList<>();
        List<UserEntity4Search> users = data.getUsers();
        if (!ListUtils.isEmpty(users)) {
            if (pageNum == 1) {
                MultipleSearchListTitleBean titleBean = new MultipleSearchListTitleBean();
                titleBean.setTitle("用户");
                items.add(titleBean);
            }

            for (UserEntity4Search user : users) {
                MultipleSearchUserBean bean = new MultipleSearchUserBean();
                // Every row carries the keyword used for the request.
                bean.setSearchKeyWord(searchKeyWord);
                // A missing nested user gives empty icon and name strings, but the row is still
                // added with its userId.
                bean.setUserIconUrl(user.getUser() != null ? user.getUser().getFacePicUrl() : "");
                bean.setUserName(user.getUser() != null ? user.getUser().getNickname() : "");
                bean.setUserId(user.getUserId());
                items.add(bean);
            }
        }
        return items;
    }

    /**
     * Builds topic rows with the same null and title-row rules as translateUserData.
     */
    private List<MultipleSearchBaseBean> translateTopicData(SearchTopicResponse.Topics data) {
        if (data == null) {
            return null;
        }
        List<MultipleSearchBaseBean> items = new ArrayList<>();
        List<TopicEntity4Search> topics = data.getTopics();
        if (!ListUtils.isEmpty(topics)) {
            if (pageNum == 1) {
                MultipleSearchListTitleBean titleBean = new MultipleSearchListTitleBean();
                titleBean.setTitle("话题");
                items.add(titleBean);
            }

            for (TopicEntity4Search topicEntity4Search : topics) {
                MultipleSearchTopicBean bean = new MultipleSearchTopicBean();
                bean.setSearchKeyWord(searchKeyWord);
                // Without a topic object, the id, name, content and date stay unset. The source
                // line below depends only on the group.
                if (topicEntity4Search.getTopic() != null) {
                    bean.setTopicId(topicEntity4Search.getTopic().getId());
                    bean.setTopicName(topicEntity4Search.getTopic().getName());
                    bean.setTopicContent(topicEntity4Search.getTopic().getTopicContent());
                    if (topicEntity4Search.getTopic().getCreateTime() != null) {
                        // Formats the date with the pattern yyyy-MM-dd; a null createTime leaves
                        // the date unset.
                        bean.setCreateTime(topicEntity4Search.getTopic().getCreateTime().toString("yyyy-MM-dd"));
                    }
                }
                // The source text is the prefix plus the group name, or empty when no group is
                // attached.
                bean.setTopicFrom(topicEntity4Search.getGroup() != null ? "来自：" + topicEntity4Search.getGroup().getName() : "");
                items.add(bean);
            }
        }
        return items;
    }

    /**
     * Builds circle rows with the same null and title-row rules as translateUserData.
     */
    private List<MultipleSearchBaseBean> translateCircleData(SearchGroupResponse.Groups data) {
        if (data == null) {
            return null;
        }
        List<MultipleSearchBaseBean> items = new ArrayList<>();
        List<GroupEntity> groups = data.getGroups();
        if (!ListUtils.isEmpty(groups)) {
            if (pageNum == 1) {
                MultipleSearchListTitleBean titleBean = new MultipleSearchListTitleBean();
                titleBean.setTitle("圈子");
                items.add(titleBean);
            }

            for (GroupEntity group : groups) {
                MultipleSearchCircleBean bean = new MultipleSearchCircleBean();
                bean.setSearchKeyWord(searchKeyWord);
                bean.setCircleIconUrl(group.getIcon());
                bean.setCircleName(group.getName());
                // Member and topic counts become display strings here with a label prefix, so the
                // adapter receives text rather than numbers.
                bean.setCircleMemberNums("成员：" + group.getMemberQuantity());
                bean.setCircleTopicNums("话题：" + group.getTopicQuantity());
                bean.setCircleIntroduction(group.getIntroduction());
                bean.setCircleId(group.getId());
                items.add(bean);
            }
        }
        return items;
    }

    /**
     * Keeps the list and the default view mutually exclusive, changing visibility only when it
     * differs. items is read only for LAYOUT_NORMAL, where page 1 replaces the adapter data and
     * later pages append to it.
     */
    private void refreshLayout(int layoutState, List<MultipleSearchBaseBean> items) {
        switch (layoutState) {
            case LAYOUT_NO_DATA:
                if (mBinding.listView.getVisibility() == View.VISIBLE) {
                    mBinding.listView.setVisibility(View.GONE);
                }
                if (mBinding.defaultView.getVisibility() == View.GONE) {
                    mBinding.defaultView.setVisibility(View.VISIBLE);
                }
                // Both empty states share the default view and differ only in its mode.
                mBinding.defaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                break;
            case LAYOUT_NO_NETWORK:
                if (mBinding.listView.getVisibility() == View.VISIBLE) {
                    mBinding.listView.setVisibility(View.GONE);
                }
                if (mBinding.defaultView.getVisibility() == View.GONE) {
                    mBinding.defaultView.setVisibility(View.VISIBLE);
                }
                mBinding.defaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
                break;
            case LAYOUT_NORMAL:
                if (mBinding.defaultView.getVisibility() == View.VISIBLE) {
                    mBinding.defaultView.setVisibility(View.GONE);
                }
                if (mBinding.listView.getVisibility() == View.GONE) {
                    mBinding.listView.setVisibility(View.VISIBLE);
                }
                if (pageNum == 1) {
                    searchAdapter.setData(items);
                } else {
                    searchAdapter.addData(items);
                }
                break;
        }
    }
}
