/*
 * Search screen in an MVP pair: a search bar, two shortcut buttons and a paged result list, with
 * no pull-to-refresh. Typing, submitting, item clicks, shortcut clicks and load-more are all
 * forwarded to the Presenter given through setPresenter. The presenter pushes results and state
 * back through refreshData, setSearchHint, setSearchMode and setEmptyLayout. searchResultList is
 * shared with the adapter and is cleared and refilled in place. Every handler dereferences the
 * presenter without a check, so setPresenter must run before initData and before any user input.
 */
package com.cyroza.im.chat.searchconversation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.fragment.PullToRefreshAndLoadMoreFragment;
import com.cyroza.im.base.view.rvadapter.MultiTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.action.LoadMoreAction;
import com.cyroza.im.base.view.rvadapter.action.RefreshAction;
import com.cyroza.im.chat.searchconversation.adapter.SearchTextOrFileMsgAdapter;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.chat.searchconversation.mvp.SearchTextOrFileContract;
import com.cyroza.im.chat.searchconversation.view.IMSearchBar;
import com.cyroza.im.chat.searchconversation.view.SearchBarListener;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchTextOrFileFragment extends PullToRefreshAndLoadMoreFragment implements SearchTextOrFileContract.View {
    private List<SearchTextOrFileBaseItemBean> searchResultList = new ArrayList<>();
    private IMSearchBar imSearchBar;
    private TextView tvImageAndVideo;
    private FrameLayout flSearchEmptyViewContainer;
    private TextView tvFile;
    private SearchTextOrFileContract.Presenter presenter;
    private SearchTextOrFileMsgAdapter adapter;
    private LinearLayout llFunctionMenu;
    private String lastSearchKey = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.im_fragment_search_text_or_file;
    }

    @Override
    protected void initView() {
        super.initView();
        hideCommonBaseTitle();
        setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
        llFunctionMenu = (LinearLayout) rootView.findViewById(R.id.ll_function_menu);
        imSearchBar = (IMSearchBar) rootView.findViewById(R.id.im_search_bar);
        tvImageAndVideo = (TextView) rootView.findViewById(R.id.tv_image_and_video);
        flSearchEmptyViewContainer = (FrameLayout) rootView.findViewById(R.id.fl_search_empty_view_container);
        tvFile = (TextView) rootView.findViewById(R.id.tv_file);
        // Each shortcut click goes to the presenter first, then to the analytics click tracker.
        tvImageAndVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.onImageAndVideoBtnClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.onFileBtnClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imSearchBar.setSearchBarListener(new SearchBarListener() {

            @Override
            public boolean onSearch(String searchKey) {
                // An explicit submit always searches and closes the keyboard. It does not update
                // lastSearchKey, so the deduplication in onTextChange compares only against the
                // last changed text.
                presenter.onSearch(searchKey);
                imSearchBar.closeKeyboard();
                return true;
            }

            @Override
            public boolean onTextChange(String newText) {
                // Repeated change callbacks with identical text do nothing. For example, a second
                // callback carrying "ab" right after "ab" triggers no search. Text cleared to
                // empty calls onClearEditText instead of searching.
                if (TextUtils.equals(lastSearchKey, newText)) {
                    return true;
                }
                if (TextUtils.isEmpty(newText)) {
                    presenter.onClearEditText();
                } else {
                    presenter.onSearch(newText);
                }
                lastSearchKey = newText;
                return true;
            }

            @Override
            public boolean onCancelClick() {
                // Cancel leaves the screen through the activity's back handling.
                getActivity().onBackPressed();
                return true;
            }
        });
        // Refresh is turned off both here and through isDisableRefresh, so only load-more paging
        // remains.
        disableRefresh();
        imSearchBar.showKeyboard();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter.initData();
    }

    @Override
    public void setPresenter(SearchTextOrFileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected RecyclerView.Adapter getListRvAdapter() {
        // The adapter is built over searchResultList itself. Click positions are adapter positions
        // and are passed to the presenter unchanged.
        adapter = new SearchTextOrFileMsgAdapter(getActivity(), searchResultList);
        adapter.setOnItemClickListener(new MultiTypeRvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                presenter.onItemClicked(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected void loadMoreData(final LoadMoreAction action) {
        Log.e("loadMoreData", "loadMoreData" + System.currentTimeMillis());
        // Load-more uses the text currently in the search bar, and the action is handed to the
        // presenter to complete.
        presenter.onLoadMore(imSearchBar.getSearchKey(), action);
    }

    @Override
    protected boolean isDisableRefresh() {
        return true;
    }

    @Override
    protected boolean isDisableLoadMore() {
        return false;
    }


    @Override
    public void showConfirmDialog(String message) {

    }

    @Override
    public <T extends SearchTextOrFileBaseItemBean> void refreshData(SearchTextOrFileContract.Presenter.ShowState showState, List<T> data) {
        // SHOW replaces the results and hides the function menu, falling back to the empty view
        // when data is null or empty. MANAGE clears the results, hides the list and shows the
        // function menu. Any other state changes nothing.
        switch (showState) {
            case SHOW:
                llFunctionMenu.setVisibility(View.GONE);
                searchResultList.clear();
                if (data == null || data.isEmpty()) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    searchResultList.addAll(data);
                    adapter.setItems(searchResultList);
                }
                // Notify runs in both branches, so old rows disappear even when the new data is
                // empty.
                notifyAdapterDataChanged();
                break;
            case MANAGE:
                hideEmptyView();
                searchResultList.clear();
                adapter.setItems(searchResultList);
                notifyAdapterDataChanged();

                swipeRefreshLayout.setVisibility(View.GONE);
                llFunctionMenu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyItemChangedByPosition(int position, SearchTextOrFileBaseItemBean searchTextOrFileBaseItemBean) {
    }

    @Override
    public void setSearchHint(String searchHint) {
        // A null or empty hint is normalised to an empty string before reaching the search bar.
        searchHint = TextUtils.isEmpty(searchHint) ? "" : searchHint;
        imSearchBar.setHint(searchHint);
    }


    @Override
    public void setSearchMode(String mode) {
        imSearchBar.setSearchMode(mode);
    }


    @Override
    public void setEmptyLayout(int type) {
        // The type is treated as a layout resource id; zero or a negative value only clears the
        // container.
        flSearchEmptyViewContainer.removeAllViews();
        if (type > 0) {
            View emptyView = mLayoutInflater.inflate(type, null);
            flSearchEmptyViewContainer.addView(emptyView);
        }
    }


    @Override
    public void hideEmptyView() {
        // This pair toggles between the list and the empty container; showEmptyView also hides the
        // function menu.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        flSearchEmptyViewContainer.setVisibility(View.GONE);
    }


    @Override
    public void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        llFunctionMenu.setVisibility(View.GONE);
        flSearchEmptyViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void initOrRefreshData(RefreshAction action) {
    }

    @Override
    protected float getDividerLineWidth() {
        return 0.0F;
    }

}
