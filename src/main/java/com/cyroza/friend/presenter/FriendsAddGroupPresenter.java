/*
 * Drives the add-group-member screen by sending type and search requests to a FriendsAddGroupMode
 * instance and turning the replies into view updates. Every request of one kind reuses the same
 * ResultSubscriber field. Each callback dismisses the loading dialog and acts only while a view is
 * still attached to the base presenter. Type replies reach the filter lists through
 * handleTypeResponse. Search replies reach the adapter, or an error message, through
 * handleSearchResult.
 */
package com.cyroza.friend.presenter;

import com.cyroza.friend.model.FriendsAddGroupMode;
import com.cyroza.friend.model.bean.FriendAddGroupSearchBean;
import com.cyroza.friend.model.bean.FriendAddGroupTypeResponse;
import com.cyroza.friend.request.GuideFriendstRequest;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加小组成员Presenter
 */

public class FriendsAddGroupPresenter extends BasePresenter<FriendsAddGroupInterface.View> implements FriendsAddGroupInterface.IFriendsAddGroupPresenter {
    private FriendsAddGroupInterface.View view;
    private FriendsAddGroupMode model;

    public FriendsAddGroupPresenter(FriendsAddGroupInterface.View view) {
        this.view = view;
        model = new FriendsAddGroupMode();
    }

    @Override
    public void getSearchType(int type) {
        model.requestType(typeCallback, type);

    }

    @Override
    public void getSearchShoppingGuide(GuideFriendstRequest request) {
        // Every branch of searchCallback dismisses the dialog shown here, but only if a view is
        // still attached when the reply arrives.
        getView().showLoadingDialog();
        model.requestSearchShoppingGuide(searchCallback, request);
    }

    /**
     * Server errors (onError) and transport failures (onFailure) only close the dialog. They are
     * not reported to the view, and only a successful reply updates the data.
     */
    private ResultSubscriber<FriendAddGroupTypeResponse> typeCallback = new ResultSubscriber<FriendAddGroupTypeResponse>() {
        @Override
        public void onSuccess(FriendAddGroupTypeResponse bean) {
            if (isViewAttached()) {
                getView().dismissLoadingDialog();
                handleTypeResponse(bean);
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

    private ResultSubscriber<FriendAddGroupSearchBean> searchCallback = new ResultSubscriber<FriendAddGroupSearchBean>() {
        @Override
        public void onSuccess(FriendAddGroupSearchBean bean) {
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
     * The filter lists are pushed only when all three lists are non-empty. If any list is null or
     * empty, the view keeps whatever it showed before.
     */
    private void handleTypeResponse(FriendAddGroupTypeResponse response) {
        if (response != null && (response.csStatus != null || response.jobList != null || response.workList != null)) {
            List<FriendAddGroupTypeResponse.EmployeeStatusBean> employeeStatusBeanList = response.csStatus;//员工类型
            List<FriendAddGroupTypeResponse.PositionStatus> positionStatuses = response.jobList;//职位
            List<FriendAddGroupTypeResponse.WorkStatus> workStatuses = response.workList;//工作状态
            if (!ListUtils.isEmpty(employeeStatusBeanList) && !ListUtils.isEmpty(positionStatuses) && !ListUtils.isEmpty(workStatuses)) {
                if (!ListUtils.isEmpty(workStatuses)) {
                    // Each work status becomes a new PositionStatus whose jobcode is the work type
                    // and whose jobname is the work name. For example, two work entries with types
                    // X and Y give the view two position entries with jobcodes X and Y.
                    List<FriendAddGroupTypeResponse.PositionStatus> list = new ArrayList<>();
                    for (FriendAddGroupTypeResponse.WorkStatus item : workStatuses) {
                        FriendAddGroupTypeResponse.PositionStatus positionStatus = new FriendAddGroupTypeResponse.PositionStatus();
                        positionStatus.setJobcode(item.getWorkType());
                        positionStatus.setJobname(item.getWorkName());
                        list.add(positionStatus);
                    }
                    getView().updateTypeData(employeeStatusBeanList, list);
                } else {
                    getView().updateTypeData(employeeStatusBeanList, positionStatuses);
                }

            }
        }
    }

    private void handleSearchResult(FriendAddGroupSearchBean bean) {

        // A non-null dataList is passed on even when it is empty. A bean without a dataList shows
        // the bean's message instead, and a null bean changes nothing.
        if (bean != null && bean.dataList != null) {
            List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> shopStuffBeanList = bean.dataList;
            getView().updateAdapterData(shopStuffBeanList);
        } else if (bean != null) {
            getView().showError(bean.getMsg());
        }
    }

}
