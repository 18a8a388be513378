package cn.cyroza.staff.buss.push.ui.contract;

import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.bean.RealVideoInfo;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.ArrayList;

/**
 * 实时抢单列表: the calls waiting for a guide of the store, and the grab of one.
 */
public interface RealVideoContract {

    interface View2 extends MvpView {
        /** The calls waiting now; empty when none waits. */
        void showOrderList(ArrayList<RealVideoInfo> realVideoInfoList);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadRealVideoList();

        void grabOrder(IMPushInfo pushInfo);
    }
}
