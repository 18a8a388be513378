/*
 * Defines the MVP contract for a QR code screen: the view exposes its image and content views plus
 * loading and timeout feedback, while the presenter loads and refreshes the code.
 */
package cn.cyroza.staff.buss.qpcode.ui.qrcode;

import android.view.View;
import android.widget.ImageView;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface QRCodeContract {

    interface QRCodeView extends MvpView {

        ImageView getQRCodeView();

        void showLoading();

        void hideLoading();

        void showOverTimeTip(int time);

        View getContetView();
    }

    interface QRCodePresenter extends MvpPresenter<QRCodeView> {
        void loadQRCode();

        void refreshQRCode();
    }
}
