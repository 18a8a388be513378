/*
 * Pairs the QR screen's view with its presenter. The view exposes the image and container views
 * plus loading and expiry-tip hooks, and the presenter offers create and refresh.
 */
package cn.cyroza.staff.buss.qpcode.ui.contract;

import android.view.View;
import android.widget.ImageView;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

public interface IQRContract {
    interface IQRCView extends MvpView {

        ImageView getQRCodeView();

        void showLoading();

        void hideLoading();

        void showOverTimeTip(int minute);

        View getContetView();
    }

    interface IQRCPresenter extends Presenter<IQRCView> {
        void createQRCode();

        void freshQRCode();

    }
}
