/*
 * MVP contract for an about screen, where the view shows the about list and each stage of an
 * update check: checking, new version found, no update, download progress, failure and completion.
 * The presenter loads the page info, starts the check and takes a status value.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import cn.cyroza.staff.buss.mine.bean.AboutInfo;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse;

import java.util.ArrayList;

public interface IAboutContract {
    interface IAboutView extends MvpView {
        void showAboutList(ArrayList<AboutInfo> result);

        void showChecking();

        void showDownloadFailed();

        void showDownloading(int percent);

        void showDownloaded();

        void showHasNewVersion(CheckUpdateResponse bean);

        void showNoUpdate();

    }

    interface IAboutPresenter extends Presenter<IAboutView> {

        void getPageInfo();

        void checkUpdate();

        void setStatus(int state);
    }
}
