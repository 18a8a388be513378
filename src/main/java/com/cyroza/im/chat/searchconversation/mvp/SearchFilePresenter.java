/*
 * Presents a chat's file messages on the search screen and filters them by file name. initData and
 * onClearEditText fetch every file item of the chat from SearchConversationService into allItems,
 * while onSearch filters that cached copy instead of querying again. Either way reloadData wraps
 * the chosen list in a fresh MsgListPageModel and shows its first page, and onLoadMore appends
 * later pages into displayedItems, the list the view renders and item clicks index into. Clicking
 * an item previews a local file or starts transfer handling, whose progress arrives through
 * progressCallback and is written back onto matching displayed items.
 */
package com.cyroza.im.chat.searchconversation.mvp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyroza.im.base.view.rvadapter.loadmore.LoadMoreCallback;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.chat.searchconversation.activtiy.ImageAndVideoActivity;
import com.cyroza.im.chat.searchconversation.activtiy.SearchFileActivity;
import com.cyroza.im.chat.searchconversation.model.MsgListPageModel;
import com.cyroza.im.chat.searchconversation.model.SearchFileMsgItemBean;
import com.cyroza.im.chat.searchconversation.service.SearchConversationService;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchFilePresenter implements SearchTextOrFileContract.Presenter {

    private SearchTextOrFileContract.View view;
    /**
     * Full, unfiltered file list of the chat, refilled in place by initData and onClearEditText
     * and used as the source for every search.
     */
    private List<SearchFileMsgItemBean> allItems = new ArrayList<>();
    private List<SearchFileMsgItemBean> fileItems = new ArrayList<>();
    /**
     * Items shown so far across all appended pages; the same list object is passed to the view on
     * each refresh, and positions given to onItemClicked refer to it.
     */
    private List<SearchFileMsgItemBean> displayedItems = new ArrayList<>();
    /**
     * Paging over the list last passed to reloadData; it is replaced on every reload, so pages of
     * an earlier search are not appended to a new one.
     */
    private MsgListPageModel pageModel;
    private String chatId;
    private int chatType;

    public SearchFilePresenter(SearchTextOrFileContract.View view, String chatId, int chatType) {
        this.view = view;
        this.chatId = chatId;
        this.chatType = chatType;
        // Registers itself with the view during construction, so the view can call back into the
        // presenter as soon as the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void initData() {
        view.setSearchMode("文件");
        view.setEmptyLayout(R.layout.im_search_file_image_video_empty_layout);
        List<SearchFileMsgItemBean> imageMessageItems = SearchConversationService.INSTANCE.getFileMessageItems(chatId, chatType);
        allItems.clear();
        // A null result from the service is treated as a chat with no files.
        if (imageMessageItems != null){
            allItems.addAll(imageMessageItems);
        }
        // Passes no search key, so every shown item's keyword is set to null.
        reloadData(allItems, null);
    }

    @Override
    public void onLoadMore(final String searchKey, final LoadMoreCallback loadMoreCallback) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread; the 1500 ms delay passes before any page is
        // read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageModel is read when the runnable fires, not when load-more was requested, so
                // a search made during the delay makes this append from the new result.
                if (pageModel == null || !pageModel.hasNextPage()){
                    loadMoreCallback.onLoadResult(false);
                    return;
                }
                List nextPage = pageModel.getNextPage();
                if (nextPage != null && !nextPage.isEmpty()){
                    appendPage(nextPage, searchKey);
                    // Reports whether pages remain after this one, so the caller knows whether to
                    // ask again.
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
        // Filters the cached allItems rather than refetching, so files received since the last
        // initData or onClearEditText are not found.
        reloadData(filterByFileName(allItems, searchKey), searchKey);
    }

    @NonNull
    private List<SearchFileMsgItemBean> filterByFileName(List<SearchFileMsgItemBean> imageMessageItems, String searchKey) {
        if (imageMessageItems == null){
            return null;
        }
        List<SearchFileMsgItemBean> result = new ArrayList<>();
        for (SearchFileMsgItemBean imageMessageItem : imageMessageItems) {
            String fileName = imageMessageItem.getFileName();
            if (TextUtils.isEmpty(fileName) || !fileName.contains(searchKey)){
                continue;
            }
            result.add(imageMessageItem);
        }
        return result;
    }

    @Override
    public void onClearEditText() {
        // Unlike onSearch, clearing the search box refetches from the service, so the restored
        // list is current.
        List<SearchFileMsgItemBean> imageMessageItems = SearchConversationService.INSTANCE.getFileMessageItems(chatId, chatType);
        if (allItems == null){
            allItems = new ArrayList<>();
        }else {
            allItems.clear();
        }
        if (imageMessageItems != null){
            allItems.addAll(imageMessageItems);
        }
        reloadData(allItems, null);

    }

    @Override
    public void onItemClicked(int position) {
        if (displayedItems == null || displayedItems.isEmpty()){
            return;
        }
        // Ignores positions outside 0..size-1, such as a click that no longer matches the list
        // after a reload.
        if (position <0 || position > (displayedItems.size() -1)){
            return;
        }
        SearchFileMsgItemBean searchFileMsgItemBean = displayedItems.get(position);
        if (searchFileMsgItemBean == null || searchFileMsgItemBean.getxMessage() == null){
            return;
        }
        XMessage xMessage = searchFileMsgItemBean.getxMessage();
        String groupId = xMessage.getGroupId();
        String msgId = xMessage.getMsgId();

        // For a message the current user sent, the file may still be at its original path, so that
        // is tried before the download directory path built from the attachment URL.
        if (xMessage.isSelf(ImManager.getInstance().getSelfId())){
            String filePath = null;
            if (!TextUtils.isEmpty(xMessage.getOriginalPath())){
                filePath = xMessage.getOriginalPath();
            }else if (!TextUtils.isEmpty(xMessage.getAttachUrl())){
                filePath = MediaFileUtils.getDownloadDirPath() + xMessage.getAttachUrl();
            }
            // A path that is null or names no existing file leads to asking the user whether to
            // download.
            if (filePath != null && new File(filePath).exists()){
                FilePreviewActivity.start(view.getActivity(), filePath);
            }else {
                showDownloadDialog(view.getActivity(), xMessage);
            }

        }else {
            // For received messages the stored attachment status, compared with ProgressState
            // ordinals, chooses between preview and transfer handling; a status matching none of
            // the listed states does nothing.
            int attachStatus = xMessage.getAttachStatus();
            if (ProgressState.SUCCESS.ordinal() == attachStatus){
                String localAttchPath = ImManager.getInstance().getLocalAttachPath(xMessage);
                FilePreviewActivity.start(view.getActivity(), localAttchPath);
            }else if (ProgressState.INIT.ordinal() == attachStatus ||
                    ProgressState.PAUSE.ordinal() == attachStatus||
                    ProgressState.FAILED.ordinal() == attachStatus){
                //重新下载
                //判断文件是否过期
                if((System.currentTimeMillis() - xMessage.getSendTime())  > 7*24*3600*1000){
                    // Messages sent more than seven days ago (7*24*3600*1000 = 604,800,000 ms,
                    // which fits in an int) are reported as missing or expired without calling the
                    // transfer manager.
                    view.shortToast("该文件不存在或已失效");
                    return;
                }
                // The listener is registered before the transfer call so the first progress update
                // reaches this presenter.
                ImManager.getInstance().addFileStateListener(progressCallback);
                ImManager.getInstance().pauseTransfer(xMessage);
                view.shortToast("正在下载文件");
            }else if (ProgressState.LOADING.ordinal() == attachStatus){
                //暂停
                ImManager.getInstance().addFileStateListener(progressCallback);
                ImManager.getInstance().resumeTransfer(xMessage);
                view.shortToast("已暂停下载");
            }
        }

    }

    /**
     * Receives transfer progress from ImManager and copies it onto every displayed item whose
     * message id matches; items not yet displayed are not updated, and messages that are null or
     * have no id are ignored.
     */
    private IFileProgressCallBack progressCallback = new IFileProgressCallBack() {
        @Override
        public void progress(int state, int progress, XMessage message) {
            Log.e("IFileProgressCallBack","state： " + state + " progress : " + progress);
            if (message == null){
                return;
            }
            if (TextUtils.isEmpty(message.getMsgId())){
                return;
            }
            if (displayedItems != null && !displayedItems.isEmpty()){
                for (SearchFileMsgItemBean searchFileMsgItemBean : displayedItems) {
                    if (TextUtils.equals(searchFileMsgItemBean.getMsgId(), message.getMsgId())){
                        updateTransmitState(searchFileMsgItemBean, state, progress);
                    }
                }
            }
        }
    };

    /**
     * Maps the raw state code: 1 is in progress, 2 success, 3 failed, and any other code counts as
     * in progress. For example state 3 with progress 40 marks the item FAILED at 40, then the
     * whole displayed list is refreshed.
     */
    private void updateTransmitState(SearchFileMsgItemBean searchFileMsgItemBean, int state, int progress) {
        SearchFileMsgItemBean.TransmitState transmitState = null;
        switch (state) {
            case 1:
                transmitState = SearchFileMsgItemBean.TransmitState.IN_PROGRESS;
                break;
            case 2:
                transmitState = SearchFileMsgItemBean.TransmitState.SUCCESS;
                break;
            case 3:
                transmitState = SearchFileMsgItemBean.TransmitState.FAILED;
                break;
            default:transmitState = SearchFileMsgItemBean.TransmitState.IN_PROGRESS;
                break;
        }
        searchFileMsgItemBean.setTransmitState(transmitState);
        searchFileMsgItemBean.setProgress(progress);
        view.refreshData(SearchTextOrFileContract.Presenter.ShowState.SHOW, displayedItems);
    }

    /**
     * Clears the shown items and tells the view more data may follow before the first page of the
     * new list is appended right away.
     */
    private void reloadData(List<SearchFileMsgItemBean> imageMessageItems, String searchKey) {
        displayedItems.clear();
        view.setHasMoreData(true);
        pageModel = new MsgListPageModel<SearchFileMsgItemBean>(imageMessageItems);
        appendPage(pageModel.getNextPage(), searchKey);
    }

    private void appendPage(List<SearchFileMsgItemBean> nextPage, String searchKey) {
        if (nextPage != null && !nextPage.isEmpty()){
            for (SearchFileMsgItemBean searchFileMsgItemBean : nextPage) {
                // Each item carries the key it was found by, or null after a plain reload.
                searchFileMsgItemBean.setSearchKeyword(searchKey);
                displayedItems.add(searchFileMsgItemBean);
            }
        }
        // Refreshes even when the page is empty, so an empty search result still replaces the old
        // list on screen.
        view.refreshData(SearchTextOrFileContract.Presenter.ShowState.SHOW, displayedItems);
    }

    /**
     * Asks for confirmation before transferring a file that is not on the device; only the
     * positive button starts anything.
     */
    private void showDownloadDialog(Context context, XMessage xMessage) {
        GCommonDialog dialog = new GCommonDialog.Builder(context).setContent("非本地文件需下载后才能查看,确定下载?")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        ImManager.getInstance().addFileStateListener(progressCallback);
                        ImManager.getInstance().pauseTransfer(xMessage);
                        view.shortToast("开始下载文件");
                    }
                }).build();
        dialog.show();
    }

}
