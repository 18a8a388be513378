/*
 * Defines the MVP pair for the video guide screen: VideoGuideView offers setters for the
 * customer's details and the pushed product, calls to show the recommend button, auth dialog,
 * hang-up state and error hint or toggle the cover view, and getIntentData to return an
 * IMPushInfo; VideoGuidePresenter adds nothing to MvpPresenter.
 */
package cn.cyroza.staff.buss.videoguide.mvp.contract;

import cn.cyroza.staff.buss.push.bean.IMPushInfo;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface VideoGuideContract {

    interface VideoGuideView extends MvpView {

        void setUserName(String userName);
        void setUserAvatar(String url);
        void setConsultBrand(String brand);
        void setConsultCategory(String cat);
        void setUserAddress(String address);

        void setPushProductImage(String url);
        void setPushProductName(String name);
        void setPushProductNum(String skuID);
        void setPushProductPrice(String price);

        void showRecommendBtn();

        void showAuthDialog();

        void showHungUp();

        void hideCoverView(boolean show);
        void showVideoErrorHint();

        IMPushInfo getIntentData();
    }

    interface VideoGuidePresenter extends MvpPresenter {
    }
}
