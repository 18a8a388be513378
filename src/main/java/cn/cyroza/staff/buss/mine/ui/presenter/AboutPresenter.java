/*
 * Backs an about screen: it turns an update status code into view calls, starts an update check
 * through the shared UpdateManager and fetches a list of info entries over HTTP. The fetched list
 * is cached in aboutInfoList, and the view is redrawn only when a response differs from that cache
 * as judged by CompareUtils.isSameList. Detaching clears the cache.
 */
package cn.cyroza.staff.buss.mine.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.mine.api.MinePageApi;
import cn.cyroza.staff.buss.mine.bean.AboutInfo;
import cn.cyroza.staff.buss.mine.bean.response.HomePageMineInfo;
import cn.cyroza.staff.buss.mine.ui.contract.IAboutContract;
import cn.cyroza.staff.buss.mine.util.CompareUtils;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.update.UpdateManager;

import java.util.ArrayList;

public class AboutPresenter extends BasePresenter<IAboutContract.IAboutView>
        implements IAboutContract.IAboutPresenter {
    /**
     * Last list pushed to the view. Each new response is compared against it to skip redundant
     * redraws.
     */
    private ArrayList<AboutInfo> aboutInfoList = new ArrayList<>();
    /**
     * Last value given to setStatus. Only -2 and -1 lead to view calls.
     */
    private int status;

    @Override
    public void setStatus(int status) {
        this.status = status;

        if (isViewAttached()) {
            // Status -2 shows downloading at progress 0, and -1 shows checking. Any other value is
            // stored with no change to the view.
            switch (this.status) {
                case -2:
                    if (getView() != null) getView().showDownloading(0);
                    break;
                case -1:
                    if (getView() != null) getView().showChecking();
                    break;
            }
        }
    }

    @Override
    public void checkUpdate() {
        UpdateManager.instance.checkUpdate();
    }

    @Override
    public void getPageInfo() {
        HttpApi.getInstance().getService(MinePageApi.class).fetchPageInfo("").enqueue(
                new ApiCallback<HomePageMineInfo>() {
                    @Override
                    protected void onSuccess(HomePageMineInfo mineInfo) {
                        if (mineInfo != null) {
                            // The cache is replaced and the view redrawn only when the lists
                            // differ, so a repeated identical response does nothing.
                            if (!CompareUtils.isSameList(mineInfo.getOurInfoList(), aboutInfoList)) {
                                aboutInfoList.clear();
                                aboutInfoList.addAll(mineInfo.getOurInfoList());

                                if (getView() != null)
                                    getView().showAboutList(mineInfo.getOurInfoList());
                            }
                        }
                    }

                    // Errors, failures and network errors are all ignored, which leaves the
                    // previous list on screen.
                    @Override
                    protected void onError(String code, String message, HomePageMineInfo result) {
                    }

                    @Override
                    protected void onFailure(Throwable exception) {
                    }

                    @Override
                    protected void onNetError() {
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // After this, the next fetch is compared against an empty cache rather than the list the
        // detached view last showed.
        aboutInfoList.clear();
    }
}
