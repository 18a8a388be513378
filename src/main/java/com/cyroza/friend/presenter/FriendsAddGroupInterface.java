/*
 * Defines the contract between the add-group-member screen and its presenter. The presenter takes
 * a type request or a search request, and the view shows or hides a loading dialog and receives
 * filter lists, result rows or an error message.
 */
package com.cyroza.friend.presenter;

import com.cyroza.friend.model.bean.FriendAddGroupSearchBean;
import com.cyroza.friend.model.bean.FriendAddGroupTypeResponse;
import com.cyroza.friend.request.GuideFriendstRequest;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

/**
 * 添加人界面Presenter
 */

public interface FriendsAddGroupInterface {
    interface View extends MvpView {

        void showLoadingDialog();

        /**
         * The second list is typed as position entries, but the presenter fills it with
         * work-status entries that it has converted into PositionStatus objects.
         */
        void updateTypeData(List<FriendAddGroupTypeResponse.EmployeeStatusBean> employeeStatusBeanList, List<FriendAddGroupTypeResponse.PositionStatus> workStatesBeen);

        void updateAdapterData(List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> shopStuffBeanList);

        void showError(String msg);

        void dismissLoadingDialog();
    }

    interface IFriendsAddGroupPresenter {
        void getSearchType(int type);

        void getSearchShoppingGuide(GuideFriendstRequest request);

    }

}
