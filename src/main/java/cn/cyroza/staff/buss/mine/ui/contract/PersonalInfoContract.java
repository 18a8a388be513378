/*
 * Declares a personal-info presenter, bound to View2, that loads profile data, picks an avatar
 * from the album or the camera and uploads it as a File; the view receives the new avatar URL,
 * profile rows and loading state.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import android.app.Activity;
import android.content.Context;

import cn.cyroza.staff.buss.mine.bean.PersonalData;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息 Contract
 */
public interface PersonalInfoContract {
    interface Presenter extends MvpPresenter<View2> {
        void loadPersonalInfo(Context context);

        // 上传头像
        void uploadAvatar(File file);

        // 相册选取
        void chooseAlbum(Context context);

        // 拍照上传
        void takePhoto(Context context);

        // 获取 权限申请的响应码
        int getPermissionCode();

        /**
         * Takes an Activity rather than a Context, unlike the album and photo methods.
         */
        void requestCamera(Activity activity);
    }

    interface View2 extends MvpView {
        void updateUserAvatar(String avatarUrl);

        // 设置 个人信息
        void showPersonalInfo(ArrayList<PersonalData> personalDatas);

        // 显示加载
        void showLoading(String msg);

        // 隐藏加载
        void hideLoading();

        void showVidioShopping(String videoShopping);
    }
}
