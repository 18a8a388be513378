/*
 * Defines how the text and file search presenters talk to their shared view: the view forwards
 * search-box, button, load-more and click events to a Presenter, and the presenter pushes item
 * lists, the empty layout, the search mode and the paging flag back through View.
 */
package com.cyroza.im.chat.searchconversation.mvp;

import com.cyroza.im.base.mvp.BaseView;
import com.cyroza.im.base.view.rvadapter.loadmore.LoadMoreCallback;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;

import java.util.List;

public interface SearchTextOrFileContract {

    interface Presenter {

        /**
         * The presenters send SHOW with a result list to render, and SearchTextPresenter's
         * onClearEditText sends MANAGE with a null list.
         */
        enum ShowState {
            SHOW,
            MANAGE
        }

        void initData();

        void onLoadMore(final String searchKey, final LoadMoreCallback loadMoreCallback);

        void onFileBtnClicked();

        void onImageAndVideoBtnClicked();

        void onSearch(String searchKey);

        void onClearEditText();

        void onItemClicked(int position);
    }

    interface View extends BaseView<Presenter> {

        <T extends SearchTextOrFileBaseItemBean> void refreshData(Presenter.ShowState showState, List<T> data);

        void setSearchMode(String mode);

        void setEmptyLayout(int resId);

        void showConfirmDialog(String operateCmd);

        void setSearchHint(String hint);

        void notifyItemChangedByPosition(int position, SearchTextOrFileBaseItemBean searchTextBaseItemBean);

        void setHasMoreData(boolean hasMoreData);
    }


}
