/*
 * Runs a search with no parameters through FriendsSearchShoppingGuideMode and passes non-empty
 * results to the view. getSearchShoppingGuide shows the loading dialog and hands the shared
 * searchCallback to the model. Each callback branch dismisses the dialog only while a view is
 * attached, and only a successful reply goes on to handleSearchResult.
 */
package com.cyroza.friend.presenter;

import com.cyroza.friend.model.FriendsSearchShoppingGuideMode;
import com.cyroza.friend.model.bean.FriendGroupVideoSearchBean;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

public class FriendsShippingGuidePresenter extends BasePresenter<FriendsShippingGuideInterface.View> implements FriendsShippingGuideInterface.IFriendsSearchShoppingGuidePresenter {
    private FriendsShippingGuideInterface.View view;
    private FriendsSearchShoppingGuideMode model;

    public FriendsShippingGuidePresenter(FriendsShippingGuideInterface.View view) {
        this.view = view;
        model = new FriendsSearchShoppingGuideMode();
    }

    @Override
    public void getSearchShoppingGuide() {
        getView().showLoadingDialog();
        model.requestSearchShoppingGuide(searchCallback);
    }

    /**
     * This callback is reused for every request. Errors and failures only close the dialog and are
     * not reported to the view.
     */
    private ResultSubscriber<FriendGroupVideoSearchBean> searchCallback = new ResultSubscriber<FriendGroupVideoSearchBean>() {
        @Override
        public void onSuccess(FriendGroupVideoSearchBean bean) {
            if (isViewAttached()) {
                getView().dismissLoadingDialog();
                handleSearchResult(bean);
            }
        }

        @Override
        public void onError(int code, String message) {
            if (isViewAttached()) {
                getView().dismissLoadingDialog();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (isViewAttached()) {
                getView().dismissLoadingDialog();
            }
        }
    };

    /**
     * A null bean, a null list or an empty list leaves the adapter untouched, so the previous
     * results stay on screen.
     */
    private void handleSearchResult(FriendGroupVideoSearchBean bean) {

        if (bean != null && bean.dataList != null) {
            List<FriendGroupVideoSearchBean.GroupVideoSearchBean> shopStuffBeanList = bean.dataList;
            if (!ListUtils.isEmpty(shopStuffBeanList)) {
                getView().updateAdapterData(shopStuffBeanList);
            }
        }
    }

}
