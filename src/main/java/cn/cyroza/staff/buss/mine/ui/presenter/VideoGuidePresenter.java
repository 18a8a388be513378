/*
 * Fetches guide category data for the video guide screen. getCategory sends the caller's type as
 * the request's operFlag and hands the whole SettingCategoryInfo to the view's showDataList. No
 * loading indicator is shown, and only success is handled here, so errors fall to ApiCallback's
 * defaults.
 */
package cn.cyroza.staff.buss.mine.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.mine.api.GuideCategoryApi;
import cn.cyroza.staff.buss.mine.bean.request.SettingCategoryRequest;
import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;
import cn.cyroza.staff.buss.mine.ui.contract.IVideoGuideContract;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;

public class VideoGuidePresenter extends BasePresenter<IVideoGuideContract.IVideoGuideView> implements IVideoGuideContract.IVideoGuidePresenter {


    @Override
    public void getCategory(String type) {
        GuideCategoryApi guideCategoryApi = HttpApi.getInstance().create(GuideCategoryApi.class);
        SettingCategoryRequest settingCategoryRequest = new SettingCategoryRequest();
        // Same request that PersonalInfoPresenter.getCategoryData sends with operFlag select; here
        // the caller chooses the flag.
        settingCategoryRequest.setOperFlag(type);
        guideCategoryApi.fetchCategoryInfo(settingCategoryRequest)
                .enqueue(new ApiCallback<SettingCategoryInfo>() {
                    @Override
                    protected void onSuccess(SettingCategoryInfo settingCategoryInfo) {
                        if (isViewAttached()) {
                            if (getView() != null) {
                                // Passed through whole, with none of the status-to-label mapping
                                // that getCategoryData applies.
                                getView().showDataList(settingCategoryInfo);
                            }
                        }
                    }
                });
    }


}
