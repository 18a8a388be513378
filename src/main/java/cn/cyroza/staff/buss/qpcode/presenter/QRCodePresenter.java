/*
 * Drives the QR screen: createQRCode builds a status layout over the view's content view and then
 * loads a token, while freshQRCode and the reload button only repeat the load. Each load shows
 * loading and fetches a token through the repository. On success it shows the expiry tip in
 * minutes, starts an expiry timer and draws the token as a QR bitmap on the view. Every outcome
 * hides loading and switches the status layout to success, error or network error.
 */
package cn.cyroza.staff.buss.qpcode.presenter;

import android.graphics.Bitmap;
import android.view.View;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.qpcode.bean.reponse.QRCodeReponse;
import cn.cyroza.staff.buss.qpcode.data.QRCodeRepository;
import cn.cyroza.staff.buss.qpcode.data.QRCodeRepositoryImpl;
import cn.cyroza.staff.buss.qpcode.ui.contract.IQRContract;
import cn.cyroza.staff.buss.qpcode.util.ImageViewUtils;
import cn.cyroza.staff.buss.qpcode.util.QRCodeCountDownTimer;
import cn.cyroza.staff.buss.qpcode.util.QRCodeEncoder2;

import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;

/**
 * 二维码业务 presenter类
 */
public class QRCodePresenter extends BasePresenter<IQRContract.IQRCView> implements IQRContract.IQRCPresenter{

    private QRCodeRepository repository;
    private StatusLayoutManager statusLayoutManager;

    public QRCodePresenter( ) {
        this.repository = new QRCodeRepositoryImpl();
    }

    @Override
    public void attachView(IQRContract.IQRCView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    /**
     * Must run before freshQRCode, since statusLayoutManager is built only here and every callback
     * in loadQRCode uses it.
     */
    @Override
    public void createQRCode() {
        initStatusLayout();
        loadQRCode();
    }

    @Override
    public void freshQRCode() {
        loadQRCode();
    }

    /**
     * Loading is shown before the request and hidden in each callback path; the view checks cover
     * a view that was detached while the request was in flight.
     */
    private void loadQRCode(){
        if(getView() != null)
        {
            getView().showLoading();
        }
        repository.fetchQRCode(new ApiCallback<QRCodeReponse>() {
            @Override
            protected void onSuccess(QRCodeReponse data) {
                // Status switches to success even when the view is gone, and before the token is
                // parsed.
                statusLayoutManager.showSuccess();
                if(getView() != null)
                {
                    try {
                        // expirationDate is read as milliseconds. For example, "600000" gives a
                        // 10-minute tip and a 10-minute timer. A non-numeric value throws, hides
                        // the loading and shows the error.
                        long valueLongTime = Long.valueOf(data.expirationDate);
                        // The minute count is truncated, so 90000 ms gives 1.
                        int nTime = (int) valueLongTime / 60000;
                        getView().showOverTimeTip(nTime);
                        // Duration and tick interval are both the full lifetime, so the timer
                        // counts the whole lifetime as one interval before onFinish swaps in the
                        // expired layout.
                        QRCodeCountDownTimer timer = new QRCodeCountDownTimer(getView().getContetView(),
                                valueLongTime, valueLongTime);
                        timer.start();
                        // L is ZXing's lowest error-correction level, which fits the most data
                        // into a code of a given size.
                        Bitmap bitmap = QRCodeEncoder2.createQRBitmap(data.token, "L");
                        ImageViewUtils.setBackgroundBitmap(bitmap, getView().getQRCodeView());
                        getView().hideLoading();
                    }catch (Exception e)
                    {
                        // Any exception from parsing the lifetime, starting the timer or drawing
                        // the QR code lands here, and the error layout lets the user reload.
                        statusLayoutManager.showError();
                        getView().hideLoading();
                    }
                }
            }

            @Override
            protected void onError(String resultCode, String resultMsg, QRCodeReponse data) {
                super.onError(resultCode, resultMsg, data);
                statusLayoutManager.showError();
                if(getView() != null)
                {
                    getView().hideLoading();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                statusLayoutManager.showError();
                if(getView() != null)
                {
                    getView().hideLoading();
                }
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                // A network failure gets its own status view instead of the generic error.
                statusLayoutManager.showNetError();
                if(getView() != null)
                {
                    getView().hideLoading();
                }
            }
        });
    }


    /**
     * 布局状态管理类
     */
    private void initStatusLayout() {
        // Without an attached view no manager is built, and statusLayoutManager keeps its previous
        // value.
        if(getView() != null)
        {
            statusLayoutManager = new StatusLayoutManager.Builder(getView().getContetView()).
                    setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {

                        // Reload only repeats the request and reuses this manager.
                        @Override
                        public void onReLoadClick(View v) {
                            //　 点击了重新加载view
                            loadQRCode();
                        }
                    }).build();
        }
    }

}
