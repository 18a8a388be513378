/*
 * Callbacks a staff search screen implements: showData receives a reply of type M, initTopData
 * receives interval entries, and showNetError reports failures.
 */
package cn.cyroza.staff.buss.staffsearch.mvp;

import cn.cyroza.staff.buss.staffsearch.bean.response.InterConfigResponse;

import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface StaffSearchView<M> extends MvpView {

    void showData(M data);

    void initTopData(List<InterConfigResponse.IntervalListEntity> intervalList);

    void showNetError();
}
