package cn.cyroza.staff.buss.scan.ui.view;

import android.view.View;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface ScanView extends MvpView {

    /**配置title bar 右边区域*/
    View initTitleRightView();
    /**配置title bar 左边区域*/
    View initTitleLeftView();
    /**配置title bar*/
    void initTitleBar();
    /**
     * ScanPresenter.initFunctionView2 forwards to this without checking that a view is attached.
     */
    void initFunctionView();
    /**初始化监听*/
    void initListener();
    /**获取本地二维码图片*/
    void getLocalQRCodeImg();
    /**解析本地图片*/
    void decodeLocalQRCodeImg(String picturePath);
    /**展示扫码成功*/
    void scanResultSet();
    /**失败tips*/
    void errorTipsShow();
}
