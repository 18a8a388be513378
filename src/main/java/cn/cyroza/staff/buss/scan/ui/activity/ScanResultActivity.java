/*
 * Looks up a product by the SKU passed in the launching intent and the store code of the signed-in
 * user, then either records the scan and forwards to order creation, or shows an empty state or an
 * error dialog. onCreate runs initView, initParams and loadData in that order: the views must
 * exist before the callback touches them, and the API and parameters must be set before the
 * request goes out. On a non-null success result, a history entry is built through
 * ScanResultHandler and stored, the router opens the order screen with a CreordParamsBean, and
 * this activity finishes. One specific error code also stores a history entry and shows an empty
 * layout; other errors, failures and network errors show a dialog whose button closes the
 * activity.
 */
package cn.cyroza.staff.buss.scan.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.scan.R;
import cn.cyroza.staff.buss.scan.api.ProductSearchApi;
import cn.cyroza.staff.buss.scan.bean.BarcodeResult;
import cn.cyroza.staff.buss.scan.bean.request.ScanBillRequest;
import cn.cyroza.staff.buss.scan.bean.response.BarcodeSearchResult;
import cn.cyroza.staff.buss.scan.dao.manager.ScanHistoryManager;
import cn.cyroza.staff.buss.scan.handler.ScanResultHandler;
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@IActivity("/p.html")
public class ScanResultActivity extends BaseActivity {
    private LinearLayout mScanResultLl;
    private StatusLayoutManager mStatusLayoutManager;
    private ProductSearchApi mScanService;
    private String mSkuNo;
    private String mStoreCode;
    private String mScanMsg;
    private ScanResultHandler scanBarcodeHandler;
    private LinearLayout mScanContentLl;
    private ProgressWheel mProgressWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_scan_result);
        initView();
        initParams();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The spinner starts visible and the content area hidden, so the screen shows only loading
     * until one of the request callbacks changes them.
     */
    private void initView() {
        mScanResultLl = (LinearLayout) findViewById(R.id.sc_result_ll);
        mScanContentLl = (LinearLayout) findViewById(R.id.sc_ll_content);
        mProgressWheel = (ProgressWheel) findViewById(R.id.sc_pl_loading);
        mProgressWheel.setVisibility(View.VISIBLE);
        mScanContentLl.setVisibility(View.GONE);
    }

    private void initParams() {
        mScanService = HttpApi.getInstance().create(ProductSearchApi.class, EnvironmentConfig.apiBaseUrl);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mScanMsg = bundle.getString("UrlMessage");
            mSkuNo = bundle.getString("p1");
            // The store code comes from the user session rather than the intent. Both fields are
            // set only when extras exist, so without a bundle the request is sent with null skuNo
            // and storeCode.
            mStoreCode = UserSessionManager.getInstance().user.storeCode;
        }
    }

    private void loadData() {
        ScanBillRequest request = new ScanBillRequest();
        request.skuNo = mSkuNo;
        request.storeCode = mStoreCode;
        mScanService.searchProductInfo(request).enqueue(new ApiCallback<BarcodeSearchResult>() {

            @Override
            protected void onSuccess(BarcodeSearchResult result) {
                // Every callback first checks isFinishing, so a response arriving after the user
                // has left does not touch views, write history or show a dialog on a closing
                // activity.
                if (isActivityFinished()) {
                    return;
                }
                // A success callback with a null body is treated as a server error, using the same
                // message as onFailure.
                if (result != null) {

                    mProgressWheel.setVisibility(View.GONE);
                    mScanContentLl.setVisibility(View.GONE);

                    // 保存数据
                    if (scanBarcodeHandler == null) {
                        // The handler is created lazily and then reused, whether it was first
                        // needed on the success path or the not-found path.
                        scanBarcodeHandler = new ScanResultHandler(ScanResultActivity.this);
                    }
                    BarcodeResult barcodeResult = scanBarcodeHandler.buildResult(mScanMsg, null, null, 1, result);
                    ScanHistoryManager.addScanHistoryData(barcodeResult, false);

                    // 跳转到下单界面
                    CreordParamsBean creordParamsBean = new CreordParamsBean();
                    // The order parameters take skuNo and storeCode from the server result, not
                    // from the intent or session, so the order screen uses the values the server
                    // returned.
                    creordParamsBean.skuNo = result.skuNo;
                    creordParamsBean.storeCode = result.storeCode;
                    creordParamsBean.source = "1";
                    GRouter.getInstance()
                            .build("/SCreord/CreateOrderActivity")
                            .withParcelable("creordparamskey", creordParamsBean)
                            .navigation(ScanResultActivity.this);
                    // Finishing after navigation removes this loading screen, so going back from
                    // the order screen does not return here.
                    finish();
                } else {
                    showErrorDialog(AppBuss.mApplication.getString(cn.cyroza.staff.buss.base.R.string.bu_comm_request_server_error));
                }
            }

            @Override
            protected void onError(String errorCode, String errorMsg, BarcodeSearchResult result) {
                if (isActivityFinished()) {
                    return;
                }
                // Only this exact error code leads to the empty-state path. Any other code,
                // including an empty one, falls through to a dialog showing the server's errorMsg.
                if (!TextUtils.isEmpty(errorCode) && "SM0101001".equals(errorCode)) {

                    mProgressWheel.setVisibility(View.GONE);
                    mScanContentLl.setVisibility(View.VISIBLE);

                    // 保存数据
                    if (scanBarcodeHandler == null) {
                        scanBarcodeHandler = new ScanResultHandler(ScanResultActivity.this);
                    }
                    // The scanned SKU is written into the returned object before building the
                    // history entry, so the stored record carries the SKU even though no product
                    // was found.
                    result.skuNo = mSkuNo;// skuno
                    BarcodeResult barcodeResult = scanBarcodeHandler.buildResult(mScanMsg, null, null, 1, result);
                    ScanHistoryManager.addScanHistoryData(barcodeResult, false);
                    showEmptyLayout();
                } else {

                    showErrorDialog(errorMsg);

                }

            }

            @Override
            protected void onFailure(Throwable t) {
                if (isActivityFinished()) {
                    return;
                }

                // onFailure and onNetError differ only in the message resource shown. Both end in
                // the same dialog.
                showErrorDialog(AppBuss.mApplication.getString(cn.cyroza.staff.buss.base.R.string.bu_comm_request_server_error));
            }

            @Override
            protected void onNetError() {
                if (isActivityFinished()) {
                    return;
                }
                showErrorDialog(AppBuss.mApplication.getString(cn.cyroza.staff.buss.base.R.string.bu_comm_request_network_unavailable));
            }
        });
    }

    private boolean isActivityFinished() {
        return isFinishing();
    }

    /**
     * Only the positive button calls finish(), so an error path ends the activity once the user
     * confirms. Touching outside does not dismiss the dialog.
     */
    private void showErrorDialog(String errorMsg) {
        CommonDialogBuilder builder = new CommonDialogBuilder(ScanResultActivity.this);
        builder.setMessage(errorMsg)
                .setTitle(getString(R.string.sc_prompt))
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setPositiveText(getString(R.string.sc_sure))
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        // Reports the dialog click to the SensorsData analytics SDK after the
                        // dialog is dismissed and the activity is finishing.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .build()
                .show();
    }

    private void showEmptyLayout() {
        // The empty text is the not-found string resource with the scanned SKU formatted into it.
        // The click view is hidden and the reload callback is empty, so this state offers no
        // retry.
        mStatusLayoutManager = new StatusLayoutManager.Builder(mScanResultLl)
                .setDefaultEmptyText(String.format(getResources().getString(R.string.sc_result_not_found_goods), mSkuNo))
                .setDefaultEmptyImg(R.drawable.sc_no_product)
                .setDefaultEmptyClickViewVisible(false)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View view) {
                    }
                }).build();
        mStatusLayoutManager.showEmptyLayout();
    }
}
