/*
 * Handles the delete response for ContentCollectionPresenter. On success it removes every loaded
 * item whose collect id is selected, clears the selection and tells the select listener, then
 * redraws the list or, when nothing remains, reloads the first page through setEditMode(false); on
 * error it only hides loading.
 */
package com.cyroza.im.business.collection.mvp.presenter;

import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.ContentCollectBaseResponse;
import com.cyroza.mobile.frame.util.ListUtils;

class DeleteSelectedCallback implements ContentCollectModel.ContentCollectionCallback<ContentCollectBaseResponse> {
    final ContentCollectionPresenter presenter;

    DeleteSelectedCallback(ContentCollectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ContentCollectBaseResponse response) {
        if (presenter.view == null) return;
        presenter.view.hideLoading();
        if (ListUtils.isEmpty(presenter.items)) {
            return;
        }//防崩溃
        // Walks backwards so removing index i does not shift the elements still to be checked.
        for (int i = presenter.items.size() - 1; i >= 0; i--) {
            ContentCollectionBean itemBean = presenter.items.get(i);
            if (presenter.selectedIds.contains(itemBean.getCollectId())) {
                presenter.items.remove(i);
            }
        }
        presenter.selectedIds.clear();
        if (presenter.selectListener != null) {
            presenter.selectListener.onSwitchChanged(presenter.hasSelectedItems());
        }
        if (presenter.items.size() > 0) {
            presenter.refreshView();
        } else {
            presenter.setEditMode(false);//删除后，列表为空，自动切换非编辑模式
        }
        // Runs after either branch so emptyStateListener learns the list's new emptiness.
        presenter.isListEmpty();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (presenter.view == null) return;
        presenter.view.hideLoading();
    }
}
