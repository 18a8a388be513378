/*
 * Pairs the guide-call list screen with its presenter: the presenter loads the calls into
 * showOrderList, answers a call identified by its push info and refuses one identified by a
 * RefuseEvent.
 */
package cn.cyroza.staff.buss.push.ui.contract;

import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.bean.RefuseEvent;
import cn.cyroza.staff.buss.push.bean.VideoGuideInfo;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.ArrayList;

/**
 * 视频导购通知: the calls put through to this guide (接单大厅), their answer and refusal.
 */
public interface VideoGuideContract {

    interface View2 extends MvpView {
        void showOrderList(ArrayList<VideoGuideInfo> realVideoInfoList);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadVideoGuideList();

        void answerOrder(IMPushInfo pushInfo);

        void refuseVideoGuide(RefuseEvent refuseEvent);
    }
}
