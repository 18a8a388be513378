/*
 * Pairs a presenter interface, typed to View2 through MvpPresenter's generic parameter, with the
 * view callbacks it drives: the about list, an update-check state and download progress given as
 * an int.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import cn.cyroza.staff.buss.mine.bean.AboutInfo;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.ArrayList;

/**
 * 关于 Contract
 */
public interface AboutContract {
    interface Presenter extends MvpPresenter<View2> {
        // 加载关于列表
        void loadAboutList();

        // 开始下载
        void startDownload(int version);

        void checkUpdate();
    }

    interface View2 extends MvpView {
        // 显示 关于列表
        void showAboutList(ArrayList<AboutInfo> list);

        // 显示 检测进度
        void showChecking();

        // 显示 开始下载状态
        void showDownloading(int progress);
    }
}
