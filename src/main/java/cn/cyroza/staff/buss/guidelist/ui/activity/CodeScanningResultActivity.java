/*
 * Turns scanned text into invoice details and hands them on. The text from the "scancode_result"
 * extra is sent as scanText to scanInvoice while a loading dialog shows. If "from" equals
 * "guidecarInvoice", a success posts the invoice fields in a QrCodeScanRequest on EventBus and
 * opens the flutter invoice page. Any other success opens InvoiceActivity with the whole result. A
 * server error shows a dialog whose only button closes this screen, while a transport failure only
 * hides the dialog.
 */
package cn.cyroza.staff.buss.guidelist.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.scan.QrCodeScanRequest;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.guidelist.api.GuideCartApi;
import cn.cyroza.staff.buss.guidelist.bean.request.SanInvoiceRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.ScanInvoiceInfo;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：     扫码结果页
 */

@IActivity("/sshopList/CodeScanningResultActivity")
public class CodeScanningResultActivity extends BaseActivity {

    /**
     * The scanned text. It stays null if the intent has no "scancode_result" extra, and is still
     * sent as scanText.
     */
    private String url;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_codescanning_layout);

        // "from" is read only inside this check, so without the scan extra it is also null and a
        // success takes the InvoiceActivity path.
        if (getIntent().hasExtra("scancode_result")) {
            url = getIntent().getStringExtra("scancode_result");
            from = getIntent().getStringExtra("from");
        }
        showLoadingDialog();
        initData();
    }

    private void initData() {
        GuideCartApi api = HttpApi.getInstance().createService(GuideCartApi.class);
        SanInvoiceRequest sanInvoiceRequest = new SanInvoiceRequest();
        sanInvoiceRequest.scanText = url;
        api.scanInvoice(sanInvoiceRequest)
                .enqueue(new ApiCallback<ScanInvoiceInfo>() {
                    @Override
                    protected void onError(String errorCode, String errorMsg, ScanInvoiceInfo result) {
                        showScanError(errorCode, errorMsg, result);
                    }

                    @Override
                    protected void onSuccess(ScanInvoiceInfo result) {
                        showScanResult(result);
                    }

                    protected void showScanResult(ScanInvoiceInfo result) {
                        hideLoadingDialog();

                        // Calling equals on the constant keeps a null "from" from throwing and
                        // sends it to the else branch.
                        if ("guidecarInvoice".equals(from)) {
                            // The map keys are fixed strings. Whoever receives QrCodeScanRequest
                            // reads the fields by these names.
                            Map<String, String> map = new HashMap<>();
                            map.put("title", result.title);
                            map.put("tax_no", result.taxNo);
                            map.put("phone", result.phone);
                            map.put("addr", result.addr);
                            map.put("bank_type", result.bankType);
                            map.put("bank_no", result.bankNo);
                            // The event is posted before the flutter page opens.
                            EventBus.getDefault().post(new QrCodeScanRequest(map));
                            Router.getInstance().build("/dynamic/flutter/singleTask/V2").withString("url", "flutter://saleCartInvoicePage").navigate(CodeScanningResultActivity.this);
                        }else {
                            Intent intent = new Intent(CodeScanningResultActivity.this, InvoiceActivity.class);
                            // The whole response travels as the "invoiceinfo" extra. Neither
                            // success path finishes this activity.
                            intent.putExtra("invoiceinfo", result);
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // On a transport failure, ApiCallback's own handling runs first and then
                        // the dialog is hidden. No error dialog is shown and the screen stays
                        // open.
                        super.onFailure(t);
                        hideLoadingDialog();
                    }

                    protected void showScanError(String errorCode, String errorMsg, ScanInvoiceInfo result) {
                        hideLoadingDialog();
                        // The dialog cannot be cancelled, so its confirm button, which also
                        // finishes the activity, is the only way out.
                        new DialogBuilder(CodeScanningResultActivity.this).setMessage(getString(R.string.sh_scancode_error))
                                .setPositiveText("确定")
                                .setPositiveListener(new DialogInterface.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).setCancelable(false)
                                .create().show();
                    }
                });
    }
}
