/*
 * Drives the collection list for two page types: in the IM page a tapped item is sent back to the
 * calling screen through the activity result, and in the my-collection page a tap toggles
 * selection or opens a detail screen. Pages are fetched with the collect time of the last loaded
 * item as the cursor, accumulated in items, and handed to the view through refreshView. Selection
 * is kept as collect ids in selectedIds, which DeleteSelectedCallback reads together with items
 * and the listeners through package access. onStart and onStop add and remove the file progress
 * listener, so file updates reach the screen only while it is started.
 */
package com.cyroza.im.business.collection.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyroza.collection.SwitchListener;
import com.cyroza.collection.ToggleListener;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;
import com.cyroza.im.business.collection.mvp.contract.ContentCollectionContract;
import com.cyroza.im.business.collection.util.CollectionBeanConverter;
import com.cyroza.im.business.collection.util.CollectionNavigator;
import com.cyroza.im.business.collection.util.ContentCollectDownLoadUtils;
import com.cyroza.im.business.collection.util.FileProgressManager;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ContentCollectionPresenter extends ContentCollectionContract.AbstractContentCollectionPresenter {
    private final static String TAG = ContentCollectionPresenter.class.getSimpleName();
    /**
     * Package-private so DeleteSelectedCallback can use it; the async callbacks check it for null
     * before touching it.
     */
    ContentCollectionContract.ContentCollectionView view;
    private Activity activity;
    /**
     * Compared with the SourceType constants in handleItemClick; any value other than TYPE_IM or
     * TYPE_MINE makes a tap do nothing.
     */
    private String pageType = "";//区分聊天和我的收藏页面
    private boolean selectMode;//当前是否是选择模式

    ToggleListener emptyStateListener;//空状态切换监听 1.编辑<-->不编辑 2.动态改变列表为空状态(例如删除)
    SwitchListener selectListener;// 有选择/无选择条目切换监听

    /**
     * Null until the first successful response; a refresh clears it in place and each page is
     * appended, so its last element gives the paging cursor.
     */
    List<ContentCollectionBean> items;//收藏列表条目

    /**
     * Holds collect ids rather than beans, so a selection survives a refresh that builds new bean
     * objects; updateSelection keeps each id at most once.
     */
    List<String> selectedIds = new ArrayList<>();

    /**
     * Kept in a field so the dialog's own positive callback can dismiss it.
     */
    private GCommonDialog dialog;

    /**
     * Has no members and SOURCE retention, so it only marks the constructor's type argument and is
     * not present at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    //支持的 CV 来源类型
    public interface SourceType {
        String TYPE_IM = "type_im";
        String TYPE_MINE = "type_mine";
        String TYPE_NO_SUPPORT = "type_no_support";
    }


    /**
     * Registers itself with the view through setPresenter, so the view must accept the presenter
     * while it is still being constructed.
     */
    public ContentCollectionPresenter(Activity activity, ContentCollectionContract.ContentCollectionView collectionView,
                                      @Type String type) {
        this.activity = activity;
        this.pageType = type;
        this.view = collectionView;
        this.view.setPresenter(this);
    }

    /**
     * Reloads the first page whatever the flag is; only when leaving edit mode is the loading
     * indicator shown first. DeleteSelectedCallback calls this with false when deletion empties
     * the list.
     */
    @Override
    public void setEditMode(boolean editMode) {
        LogUtils.logDebug(TAG, "requestFirstData");
        if (!editMode) {
            view.showLoading();
        }
        requestData(1);
    }


    /**
     * 请求 IM 收藏内容
     *
     * @param type 加载方式，1 重新刷新，2 加载更多
     */
    private void requestData(final int type) {
        // A refresh (any type other than 2) empties items first, so the cursor below becomes 0 and
        // the first page is requested.
        if (type != 2) {
            if (items != null) {
                items.clear();
            }
        }

        if (type != 2) {
            //加载更多时，先不做网络检测
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                view.noNetWorkView();
                return;
            }
        }
        // Cursor example: with 10 loaded beans whose last has collect time 5000, getCollections
        // receives 5000; with none loaded it receives 0.
        long lastPageMsgTime = 0;
        if (items != null && !items.isEmpty()) {
            lastPageMsgTime = items.get(items.size() - 1).getCollectTime();
        }

        ContentCollectModel.getCollections(lastPageMsgTime, new ContentCollectModel.ContentCollectionCallback<CollectionListResponse>() {
            @Override
            public void onSuccess(CollectionListResponse response) {
                if (view == null) return;
                view.hideLoading();
                List<ContentCollectionBean> beanList = new ArrayList<>();
                // A null response leaves beanList empty, which handleSuccess treats as an empty
                // page.
                if (response != null) {
                    beanList = CollectionBeanConverter.convertList(response.getFavorites());
                    // Only on refresh are earlier selected ids marked on the new beans, so checks
                    // persist across a reload; beans from load-more are not marked here.
                    if (type == 1 && !ListUtils.isEmpty(selectedIds)) {
                        for (ContentCollectionBean bean : beanList) {
                            if (selectedIds.contains(bean.getCollectId())) {
                                bean.setSelectState(true);
                            }
                        }
                    }
                }
                handleSuccess(type, beanList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (view == null) return;
                view.hideLoading();
                // Type 1 shows the empty view and ends the refresh, type 2 ends load-more as
                // failed, and any other type only hides loading.
                switch (type) {
                    case 1:
                        view.showEmptyView();
                        view.onRefreshComplete();
                        break;
                    case 2:
                        view.loadMoreComplete(false);
                        break;
                }
            }
        });
    }

    /**
     * 显示列表条目
     */
    final void refreshView() {
        FileProgressManager.getInstance().clear();
        view.showData(items);
    }

    private void handleSuccess(int type, List<ContentCollectionBean> beanList) {
        // 10 or more beans means another page may exist: a page of 7 turns load-more off, a page
        // of 10 keeps it on.
        boolean hasMore = beanList.size() < 10 ? false : true;//不足一页则没有更多
        view.seCanLoadMore(hasMore);
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(beanList);
        refreshView();

        switch (type) {
            case 1:
                view.onRefreshComplete();
                // Judged on this page alone; on refresh that is the whole list, because items was
                // cleared before the request.
                if (ListUtils.isEmpty(beanList)) {
                    view.showEmptyView();
                } else {
                    // Called for its listener side effect, which reports false here; the load-more
                    // branch does not call it.
                    isListEmpty();//list 不为空切换按钮
                    view.hideEmptyView();
                }
                break;
            case 2:
                view.loadMoreComplete(true);
                break;
        }
    }

    @Override
    public void start() {
        // Loads the next page, keeping current items and skipping the network check; before any
        // data items is null, so the cursor is 0.
        requestData(2);
    }


    public boolean hasSelectedItems() {
        return !ListUtils.isEmpty(selectedIds);
    }


    @Override
    public void handleResult(Object obj) {
        // Null and anything that is not a ContentCollectionBean are ignored.
        if (obj == null) {
            return;
        }
        if (obj instanceof ContentCollectionBean) {
            handleItemClick((ContentCollectionBean) obj);
        }

    }

    /**
     * 处理收藏CV 条目
     *
     * @param itemBean 点击的收藏条目
     */
    private void handleItemClick(@NonNull final ContentCollectionBean itemBean) {
        switch (pageType) {
            case SourceType.TYPE_IM://IM 页面来源
                // Item type 3 only gets an information dialog and is never sent back.
                if (itemBean.getItemType() == 3) {
                    //语音消息需要给出提示
                    dialog = new GCommonDialog.Builder(activity).setContent("收藏的语音消息不能转发")
                            .setPositiveName("我知道了").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }).build();
                    dialog.show();
                    return;
                }

                new GCommonDialog.Builder(activity).setContent("发送此内容到当前聊天？").setNegativeName("取消")
                        .setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        int type = itemBean.getItemType();
                        //收藏的 CV 来源为收藏时，当前只有图片，视频需要转存
                        if (itemBean.getSourceType() == 3) {
                            if (type == 2 || type == 4) {
                                downloadAndForward(itemBean);
                            } else {
                                setResultAndFinish(itemBean);
                            }
                        } else {
                            setResultAndFinish(itemBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).build().show();
                break;
            case SourceType.TYPE_MINE://我的收藏页面来源
                // In select mode a tap toggles the item's selection; otherwise it opens the item.
                if (selectMode) {
                    toggleItemSelected(itemBean);
                } else {
                    openItemDetail(itemBean);
                }
                break;
        }

    }

    /**
     * @param itemBean 作为结果返回上一页面继续发送
     */
    private void setResultAndFinish(@NonNull ContentCollectionBean itemBean) {
        // Returns the bean under the extra key address_info with RESULT_OK and closes the
        // activity, so the caller receives it in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("address_info", itemBean);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    /**
     * 视频或者图片转发需要逻辑预处理,{@link ContentCollectDownLoadUtils}
     *
     * @param itemBean 接口返回的 cv
     */
    private void downloadAndForward(@NonNull final ContentCollectionBean itemBean) {
        // Loading stays visible until one of the download callbacks hides it.
        view.showLoading();//点击转发，加个loading
        ContentCollectDownLoadUtils.download(itemBean, new ContentCollectDownLoadUtils.DownLoadCallBack() {
            @Override
            public void downLoadSuccess(String localFilePath) {
                view.hideLoading();
                // The result bean carries only source type 3, the item type and the local path,
                // none of the original bean's other fields.
                ContentCollectionBean resultBean = new ContentCollectionBean();
                resultBean.setSourceType(3);
                //转发逻辑 分为 视频和图片转发
                if (itemBean.getItemType() == 2) {
                    resultBean.setItemType(2);
                    ContentCollectionBean.ImageBean imageBean = new ContentCollectionBean.ImageBean();
                    imageBean.setImageUrl(localFilePath);
                    resultBean.setImageBean(imageBean);
                } else if (itemBean.getItemType() == 4) {
                    resultBean.setItemType(4);
                    ContentCollectionBean.VideoBean videoBean = new ContentCollectionBean.VideoBean();
                    videoBean.setVideoUrl(localFilePath);
                    resultBean.setVideoBean(videoBean);
                } else {
                    // For any other item type nothing is returned and the activity stays open.
                    return;
                }
                setResultAndFinish(resultBean);
            }

            @Override
            public void downLoadFail() {
                // On failure the activity stays open and a toast reports it.
                view.hideLoading();
                ToastUtils.showText("转发失败");
            }
        });
    }


    /**
     * 预览收藏详情
     */
    private void openItemDetail(ContentCollectionBean itemBean) {
        // Types 1 to 4 share the detail screen, 6, 7 and 8 each have their own screen, 5 goes to
        // file handling, and any other type is ignored.
        switch (itemBean.getItemType()) {
            case 1:
            case 2:
            case 3:
            case 4:
                //预览收藏详情，图片，文本，语音
                CollectionNavigator.openCollectDetail(activity, itemBean);
                break;
            case 6:
                CollectionNavigator.openLocation(activity, itemBean);
                break;
            case 7:
                CollectionNavigator.openCardUrl(activity, itemBean);
                break;
            case 8:
                CollectionNavigator.openMergerForward(activity, itemBean);
                break;
            case 5:
                handleFileClick(itemBean);
                break;
            default:
                break;
        }
    }

    /**
     * 切换CV 的选中状态
     */
    private void toggleItemSelected(final ContentCollectionBean itemBean) {
        // Matches by collect id because itemBean may be a different instance than the list bean;
        // the new state is the negation of itemBean's state. Only the first match changes, and
        // refreshView runs even when none matches.
        for (ContentCollectionBean currentBean : items) {
            if (TextUtils.equals(currentBean.getCollectId(), itemBean.getCollectId())) {
                currentBean.setSelectState(!itemBean.isSelectState());//切换状态，true，false
                updateSelection(currentBean);
                break;
            }
        }
        refreshView();
    }

    /**
     * 存放 选择的条目
     *
     * @param bean 选中状态已改变的条目
     */
    private void updateSelection(ContentCollectionBean bean) {
        // Recreates the list if it is null so the add and remove below cannot fail.
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }

        if (bean.isSelectState()) {
            if (!selectedIds.contains(bean.getCollectId())) {
                selectedIds.add(bean.getCollectId());
            }
        } else {
            if (selectedIds.contains(bean.getCollectId())) {
                selectedIds.remove(bean.getCollectId());
            }
        }

        // After every change the listener learns whether any selection remains, e.g. removing the
        // last id reports false.
        if (selectListener != null) {
            selectListener.onSwitchChanged(hasSelectedItems());
        }
    }


    /**
     * 切换状态
     *
     * @return 列表是否为空
     */
    public boolean isListEmpty() {
        // Reports to emptyStateListener and also returns the result; a null items list counts as
        // empty.
        boolean isEmpty = ListUtils.isEmpty(items);
        if (emptyStateListener != null) {
            emptyStateListener.onToggle(isEmpty);
        }

        return isEmpty;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The same progressCallback instance is removed in onStop, so registration and removal
        // must stay paired.
        ImManager.getInstance().addFileStateListener(progressCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        ImManager.getInstance().removeFileStateListener(progressCallback);
    }

    /**
     * Acts on the attach status of a download message built from the bean; a missing file bean or
     * message ends the call without any change.
     */
    private void handleFileClick(final ContentCollectionBean itemBean) {
        ContentCollectionBean.FileBean fileBean = itemBean.getFileBean();
        if (fileBean == null) return;
        XMessage fileMessage = FileProgressManager.toDownloadMessage(itemBean);
        if (fileMessage == null) return;
        if (fileMessage.getAttachStatus() == ProgressState.INIT.ordinal()) {//从初始状态，开始下载
            ImManager.getInstance().pauseTransfer(fileMessage);
            fileBean.setAttachStatus(1);
            refreshView();
        } else if (fileMessage.getAttachStatus() == ProgressState.SUCCESS.ordinal()) {
            fileBean.setAttachStatus(2);
            refreshView();
            String path = ImManager.getInstance().getLocalAttachPath(fileMessage);
            CollectionNavigator.openFilePreview(activity, path);
        } else if (fileMessage.getAttachStatus() == ProgressState.LOADING.ordinal()) {
            fileBean.setAttachStatus(1);
            refreshView();
        }
    }

    @Override
    public void onDestroy() {
        // Hides any loading still shown by a pending request and clears the progress records kept
        // by FileProgressManager.
        super.onDestroy();
        if (view != null) {
            view.hideLoading();
        }
        FileProgressManager.getInstance().clear();
    }

    //文件传输进度监听
    private IFileProgressCallBack progressCallback = new IFileProgressCallBack() {
        @Override
        public void progress(final int state, final int progress, final XMessage xMessage) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError(TAG, "state： " + state + " progress : " + progress);
                    if (xMessage == null) return;
                    String msgId = xMessage.getMsgId();
                    if (TextUtils.isEmpty(msgId)) return;
                    if (state == 1) {
                        FileProgressManager.getInstance().updateProgress(msgId, progress);
                    } else if (state == 2) {
                        FileProgressManager.getInstance().unbindProgress(msgId);
                    } else if (state == 3) {
                        ToastUtils.showText("文件上传，异常");
                    }
                }
            });
        }
    };
}
