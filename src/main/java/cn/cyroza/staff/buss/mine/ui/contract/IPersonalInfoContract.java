/*
 * MVP contract for a personal info screen with an avatar change. The presenter loads the info
 * list, starts camera or photo picking, handles the camera result, uploads the chosen image file
 * and reports which list position holds the avatar. The view shows the list, the new avatar, the
 * loading state and a video count string.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import android.app.Activity;
import android.content.Context;

import cn.cyroza.staff.buss.mine.bean.PersonalData;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

import java.io.File;
import java.util.ArrayList;

public interface IPersonalInfoContract {
    interface IPersonalInfoPresenter extends Presenter<PersonalInfoView> {
        void getPersonalInfo(Context context);

        void processCameraResult(Activity mcontext);

        int getAvatarItemPos();

        void processCamera(Context context);

        void processPhoto(Context context);

        void uploadAvatar(File bitmapFile);

        void getCategoryData();
    }

    interface PersonalInfoView extends MvpView {
        void updateUserAvatar(String avatar);

        void hideLoading();

        void showPersonalInfo(ArrayList<PersonalData> result);

        void showLoading(String message);

        void showVidioShopping(String vidioCount);
    }
}
