/*
 * View callbacks a scan screen presenter drives: title bar and listener setup, picking and
 * decoding a local QR image file, and showing results or errors.
 */
package cn.cyroza.staff.buss.scan.ui.qrcode;

import android.view.View;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface ScanView extends MvpView {
    void initTitleBar();

    View initTitleLeftView();

    View initTitleRightView();

    void decodeLocalQRCodeImg(String filePath);

    void getLocalQRCodeImg();

    void scanResultSet();

    void errorTipsShow();

    void initFunctionView();

    void initListener();
}
