/*
 * MVP contract for a settings screen, where the presenter logs out using the given activity and
 * the view shows and hides loading and can close itself.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import android.app.Activity;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

public interface ISettingContract {
    interface ISettingPresenter extends Presenter<ISettingView> {
        void logout(Activity mContext);
    }

    interface ISettingView extends MvpView {
        void showLoading();

        void hideLoading();

        void finishActivity();
    }
}
