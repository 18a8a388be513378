/*
 * Presents text-message search results for one chat. Nothing is listed until onSearch queries
 * SearchConversationService with the key, wraps the result in a MsgListPageModel and shows its
 * first page. onLoadMore then appends further pages into allItems, which the view renders and
 * onItemClicked indexes into. Clicking a result opens the group chat room for that message.
 */
package com.cyroza.im.chat.searchconversation.mvp;

import android.os.Handler;

import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.im.base.view.rvadapter.loadmore.LoadMoreCallback;
import com.cyroza.im.chat.searchconversation.activtiy.ImageAndVideoActivity;
import com.cyroza.im.chat.searchconversation.activtiy.SearchFileActivity;
import com.cyroza.im.chat.searchconversation.model.MsgListPageModel;
import com.cyroza.im.chat.searchconversation.model.SearchTextMsgItemBean;
import com.cyroza.im.chat.searchconversation.service.SearchConversationService;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTextPresenter implements SearchTextOrFileContract.Presenter {

    private SearchTextOrFileContract.View view;
    /**
     * Results shown so far across pages of the current search, not the whole chat; cleared at the
     * start of each search.
     */
    private List<SearchTextMsgItemBean> allItems = new ArrayList<>();
    private MsgListPageModel pageModel;
    private String chatId;
    private int chatType;

    public SearchTextPresenter(SearchTextOrFileContract.View view, String chatId, int chatType) {
        this.view = view;
        this.chatId = chatId;
        this.chatType = chatType;
        view.setPresenter(this);
    }

    @Override
    public void initData() {
        // Only the empty layout is set, so the screen starts with no results.
        view.setEmptyLayout(R.layout.im_search_text_empty_layout);
    }

    @Override
    public void onLoadMore(final String searchKey, final LoadMoreCallback loadMoreCallback) {
        // Here the page check happens before the delay, so an exhausted search answers at once;
        // the runnable still reads pageModel when it fires and so picks up any newer search.
        if (pageModel == null || !pageModel.hasNextPage()){
            loadMoreCallback.onLoadResult(false);
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List nextPage = pageModel.getNextPage();
                if (nextPage != null && !nextPage.isEmpty()){
                    appendPage(nextPage, searchKey);
                    loadMoreCallback.onLoadResult(pageModel.hasNextPage());
                }else {
                    loadMoreCallback.onLoadResult(false);
                }
            }
        }, 1500);
    }

    @Override
    public void onFileBtnClicked() {
        SearchFileActivity.start(view.getActivity(), chatId, chatType);
    }

    @Override
    public void onImageAndVideoBtnClicked() {
        ImageAndVideoActivity.start(view.getActivity(), chatId, chatType);
    }

    @Override
    public void onSearch(String searchKey) {
        allItems.clear();
        view.setHasMoreData(true);
        // Only chatId and the key are passed; chatType plays no part in the text search.
        List textMessageItems = SearchConversationService.INSTANCE.getTextMessageItems(chatId, searchKey);
        pageModel = new MsgListPageModel(textMessageItems);
        appendPage(pageModel.getNextPage(), searchKey);
    }

    @Override
    public void onClearEditText() {
        // Hands the view a null list with MANAGE; allItems and pageModel keep the old results, so
        // clicks and load-more still act on them until the next search.
        view.refreshData(SearchTextOrFileContract.Presenter.ShowState.MANAGE, null);
    }

    @Override
    public void onItemClicked(int position) {
        if (allItems == null || allItems.isEmpty()){
            return;
        }
        if (position <0 || position > (allItems.size() -1)){
            return;
        }
        SearchTextMsgItemBean searchTextMsgItemBean = allItems.get(position);
        if (searchTextMsgItemBean == null || searchTextMsgItemBean.getxMessage() == null){
            return;
        }
        XMessage xMessage = searchTextMsgItemBean.getxMessage();
        String groupId = xMessage.getGroupId();
        String msgId = xMessage.getMsgId();
        // Group type 1 opens the room with type 1 and any other value with type 2, each time along
        // with the matched message's id.
        if (1 == xMessage.getGroupType()){
            ChatRoomLauncher.openGroupChatRoom(view.getActivity(), 1, groupId, msgId);
        }else {
            ChatRoomLauncher.openGroupChatRoom(view.getActivity(), 2, groupId, msgId);
        }
    }

    private void appendPage(List<SearchTextMsgItemBean> nextPage, String searchKey) {
        if (nextPage != null && !nextPage.isEmpty()){
            for (SearchTextMsgItemBean searchTextMsgItemBean : nextPage) {
                searchTextMsgItemBean.setSearchKeyword(searchKey);
                allItems.add(searchTextMsgItemBean);
            }
        }
        // Refreshes even for an empty page, so a search with no hits clears the previous results
        // on screen.
        view.refreshData(SearchTextOrFileContract.Presenter.ShowState.SHOW, allItems);
    }

}
