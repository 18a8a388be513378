/*
 * Routes a scanned barcode or QR code to the matching action: an in-app route or web page, a
 * product search by barcode, a plain-text page, or a login or cart flow tied to a key inside the
 * code. ZXing results become a BarcodeResult with a numeric type: 1 for QR URIs, 0 for other QR
 * content, 2 for non-QR formats. handleResult dispatches on that type on the UI thread. Network
 * calls run on an io scheduler and report on the main thread, where they hide the shared loading
 * dialog, show toasts, restart the preview through the optional ScanFragment, and record results
 * in HistoryDao unless exit is set. Login-dependent flows register a one-shot login listener that
 * removes itself once login finishes or the login page closes.
 */
package com.cyroza.photo.scan.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.bridge.shopcard.OrderJump;
import com.cyroza.ecmall.business.bridge.shopcard.ShoppingCartJump;
import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.business.login.ExtendedLoginStateListener;
import com.cyroza.ecmall.business.login.LoginStateListener;
import com.cyroza.ecmall.business.login.LoginStatusManager;
import com.cyroza.ecmall.business.login.task.request.ClientInfo;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.util.IntentResolver;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.view.AlertDialogs;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.bigscreen.data.CartQrCodeApi;
import com.cyroza.photo.bigscreen.data.request.CartQrCodeRequest;
import com.cyroza.photo.bigscreen.data.request.ScanAuthLoginRequest;
import com.cyroza.photo.bigscreen.data.result.MergeCartResult;
import com.cyroza.photo.bigscreen.data.result.UpdateQrCodeStatusResult;
import com.cyroza.photo.scan.data.ScanApi;
import com.cyroza.photo.scan.data.bean.BarcodeLoginEntity;
import com.cyroza.photo.scan.data.bean.BarcodeLoginRequest;
import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.data.bean.BarcodeSearchRequest;
import com.cyroza.photo.scan.data.bean.BarcodeSearchResult;
import com.cyroza.photo.scan.handler.history.HistoryDao;
import com.cyroza.photo.scan.ui.page.BarcodeLoginActivity;
import com.cyroza.photo.scan.ui.page.BarcodeTextActivity;
import com.cyroza.photo.scan.ui.page.ScanFragment;
import com.cyroza.photo.scan.ui.page.ScanResultActivity;
import com.cyroza.photo.scan.utils.BarcodeLoginParser;
import com.cyroza.photo.zxing.result.ResultHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ListIterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 转发结果,不同的类型有不同的处理方式
 *
 */
public class ScanHandler {

    /**
     * Tag for this class's Log and LogUtils output; handleResult logs under it when the context is
     * not an Activity.
     */
    private static final String TAG = "com.cyroza.photo.scan.handler.a";

    /**
     * Must be an Activity for handleResult to dispatch anything, and the returnResult branches
     * cast it to Activity to set a result and finish.
     */
    protected Context context;
    private final HistoryDao history;
    private final LoadingDialog2 loadingDialog;
    /**
     * Null when built with the single-argument constructor, in which case restartPreview does
     * nothing.
     */
    private ScanFragment scanFragment;
    /**
     * Holds the open login prompt so repeated scans reuse it instead of stacking dialogs;
     * onLoginPromptOk clears it.
     */
    private AlertDialog loginDialog;

    public ScanHandler(Context context, ScanFragment scanFragment) {
        this.context = context;
        this.scanFragment = scanFragment;
        history = new HistoryDao(context);
        loadingDialog = new LoadingDialog2(context);
    }

    /**
     * Without a fragment, every preview restart after a failed search or a cancelled dialog is
     * skipped.
     */
    public ScanHandler(Context context) {
        this.context = context;
        history = new HistoryDao(context);
        loadingDialog = new LoadingDialog2(context);
    }

    /**
     * 显示文字描述
     *
     * @param result
     */
    private void showTextResult(String display, BarcodeResult result, boolean exit) {
        // A result is written to history only when exit is false; the text page opens either way.
        if (!exit) {
            history.saveResult(result);
        }
        Intent intent = new Intent();
        intent.putExtra("textDesc", display);
        intent.setClass(context, BarcodeTextActivity.class);
        context.startActivity(intent);
    }

    /**
     * 统一处理扫描结果
     *
     * @param result
     */
    public void handleResult(final BarcodeResult result, final boolean exit, final boolean returnResult) {
        // Null results are dropped silently.
        if (result == null) {
            return;
        }
        // Dispatch is posted to the UI thread because every branch may show dialogs or start
        // activities; with a non-Activity context the result is only logged and discarded.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> dispatchResult(result, exit, returnResult));
        } else {
            Log.e(TAG, "context must activity");
        }
    }

    private void dispatchResult(BarcodeResult result, boolean exit, boolean returnResult) {
        int type = result.type;
        String text = result.text;
        // Type 1 (QR URI, from buildResult) goes to URL handling, type 2 (non-QR formats) to the
        // product search, and anything else, such as 0 for QR text, is shown as text.
        if (type == 1) {
            handleScanContent(text, result, exit, returnResult);
        } else if (type == 2) {
            searchBarcode(text, result, exit, returnResult);
        } else {
            showTextResult(text, result, exit);
        }
    }

    /**
     * Same behaviour as handleResult; no extra step is added.
     */
    public void handleResultNow(final BarcodeResult result, boolean exit, boolean returnResult) {
        handleResult(result, exit, returnResult);
    }

    /**
     * zxing原始扫描结果转换后处理
     *
     * @param rawResult
     * @param resultHandler
     */
    public void handleZxingResult(Result rawResult, ResultHandler resultHandler, boolean exit, boolean returnResult) {
        BarcodeResult result = buildResult(rawResult, resultHandler);
        handleResult(result, exit, returnResult);
    }

    public BarcodeResult buildResult(Result rawResult, ResultHandler resultHandler) {
        // Example: a QR code parsed as URI gives 1, a QR code with plain text gives 0, and an
        // EAN-13 code keeps 2 whatever its parsed type.
        ParsedResultType type = resultHandler.getType();
        int rt = 2;
        if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {

            if (type == ParsedResultType.URI) {
                rt = 1;
            } else {
                rt = 0;
            }
        }
        BarcodeResult result = createResult(resultHandler.getDisplayContents().toString(), rawResult, resultHandler, rt, null);
        return result;
    }

    private BarcodeResult createResult(String text, Result rawResult, ResultHandler resultHandler, int type,
                                       BarcodeSearchResult barcodeSearchResult) {
        BarcodeResult result = new BarcodeResult();
        result.type = type;
        // Without a raw ZXing result, as when onSearchResult builds one, the given text serves as
        // text and display, the format defaults to EAN_13, and no timestamp is set.
        if (rawResult == null || resultHandler == null) {
            result.text = text;
            result.format = BarcodeFormat.EAN_13.toString();
            result.display = text;
        } else {
            result.text = rawResult.getText();
            result.format = rawResult.getBarcodeFormat().toString();
            result.display = resultHandler.getDisplayContents().toString();
            result.timestamp = System.currentTimeMillis();
        }
        result.barcodeSearchResult = barcodeSearchResult;
        return result;
    }

    public void searchBarcode(String barcode, final BarcodeResult result, final boolean exit, boolean returnResult) {
        // The caller only wants the raw barcode back, so it is returned under "scan_content" and
        // the activity finishes, with no search and no history entry.
        if (returnResult) {
            Intent intent = new Intent();
            intent.putExtra("scan_content", barcode);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        } else {
            showLoading();
            MApiEmall.instance().getService(ScanApi.class, AppConfig2.SERVER_URL + "/")
                    .searchBarcode(new BarcodeSearchRequest(barcode)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onSearchResult(barcode, result, exit, r), this::onSearchError);
        }
    }

    /**
     * A successful response with searchSuccess "Y" (any case) and both goodsNo and skuId opens
     * product detail. A successful response missing any of these opens ScanResultActivity with the
     * barcode and goods name. A failed or null response restarts the preview and shows a toast.
     */
    private void onSearchResult(String barcode, BarcodeResult result, boolean exit, BarcodeSearchResult r) {
        hideLoading();
        if (r != null) {
            if (r.isSuccess()) {
                if ("Y".equalsIgnoreCase(r.searchSuccess) &&
                        !TextUtils.isEmpty(r.goodsNo) && !TextUtils.isEmpty(r.skuId)) {
                    ProductDetailParam pdp = new ProductDetailParam();
                    pdp.goodsNo = r.goodsNo;
                    pdp.skuId = r.skuId;
                    pdp.prePageName = "扫码";
                    pdp.requestCode = -1;
                    ProductDetailJump.openProductDetail(context, pdp);
                } else {
                    ScanResultActivity.jump(context, barcode, r.goodsName);
                }
            } else {
                restartPreview();
                ToastUtils.showToast(r.errorMassage);
            }
        } else {
            restartPreview();
            ToastUtils.showToast(context.getString(R.string.scan_data_download_failed));
        }
        // History is written whatever the search outcome. With no caller result, a type 2 result
        // is built from the barcode with the response attached; otherwise the response is attached
        // to the given result. Either way it is saved only when exit is false.
        if (result == null) {
            if (!exit) {
                result = createResult(barcode, null, null, 2, r);
                history.saveResult(result);
            }
        } else {
            result.barcodeSearchResult = r;
            if (!exit) {
                history.saveResult(result);
            }
        }
    }

    /**
     * Unlike onSearchResult, a transport error writes no history entry.
     */
    private void onSearchError(Throwable e) {
        hideLoading();
        restartPreview();
        ToastUtils.showToast(context.getString(R.string.scan_data_download_failed));
    }

    /**
     * 重启预览
     */
    private void restartPreview() {
        if (scanFragment != null) {
            // A delay of 0 restarts the camera preview at once so the user can scan again.
            scanFragment.restartPreviewAfterDelay(0L);
        }
    }

    private void showLoading() {
        // One dialog is shared by every request callback; the isShowing checks keep show and
        // dismiss from being repeated.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 扫描内容结果处理
     *
     * @param text
     * @param result
     */
    public void handleScanContent(String text, BarcodeResult result, boolean exit, boolean returnResult) {
        if (!TextUtils.isEmpty(text) && !text.startsWith("http") && !text.startsWith("https")) {
            text = "http://" + text;
        }
        // The "type" query parameter is checked first: "1" starts authenticated login with "key",
        // and "3" builds a cart request from "key" and "businessType". Both return before any
        // history save.
        String scanType = BarcodeLoginParser.getQueryParam(text, "type");
        if ("1".equals(scanType)) {//认证登录
            scanAuthLogin(BarcodeLoginParser.getQueryParam(text, "key"));
            return;
        } else if ("3".equals(scanType)) { //加入购物车、下单
            String key = BarcodeLoginParser.getQueryParam(text, "key");
            String type = BarcodeLoginParser.getQueryParam(text, "businessType");
            final CartQrCodeRequest request = new CartQrCodeRequest(key, type);
            addToCart(request);
            return;
        }

        // Next, a parsed type of "2" means barcode login, handled from the parsed entity and also
        // returning without saving history.
        String type = BarcodeLoginParser.parseType(text);
        if (!TextUtils.isEmpty(type) && type.equals(String.valueOf(2))) { //条码登录逻辑
            BarcodeLoginEntity loginEntity = BarcodeLoginParser.parseLogin(text);
            handleLoginEntity(loginEntity);
            return;
        }
        Uri dataUri = Uri.parse(text);

        String path = "";
        // The path of the scheme-converted URL feeds isSpecialPath; it stays empty when conversion
        // yields nothing.
        String intentUrlString = SchemeHandler.convertSchemeUrl(context, text);
        if (!TextUtils.isEmpty(intentUrlString)) {
            Uri intentUrl = Uri.parse(intentUrlString);
            path = intentUrl.getPath();
        }

        //返回结果调用处回调
        if (returnResult) {
            // The normalized text, not the raw scan, goes back to the caller.
            Intent intent = new Intent();
            intent.putExtra("scan_content", text);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        } else if (SchemeRouter.open(context, text, null, "扫码", false)) {

            // SchemeRouter.open returned true, so an in-app page opened; a special path still
            // forces exit so the scan is not recorded.
            exit = isSpecialPath(exit, path);
        } else {
            if (dataUri == null) {
                return;
            }
            String sourceApplication;
            sourceApplication = "";
            String scheme;
            scheme = dataUri.getScheme();
            String host = dataUri.getHost();

            exit = isSpecialPath(exit, path);

            // http or https URLs whose host is shop.example or ends in .shop.example or
            // .market.example, or any white-listed host when AppConfig.whiteHostEnabled is set,
            // open in the in-app web sales page; every other URL asks before leaving the app.
            if ((!TextUtils.isEmpty(scheme)
                    && ("http".equalsIgnoreCase(scheme) || "https"
                    .equalsIgnoreCase(scheme)) && (!TextUtils.isEmpty(host) &&

                    (host.endsWith(".shop.example") || host
                            .endsWith(".market.example") || "shop.example"
                            .equals(host)))) ||
                    (AppConfig.whiteHostEnabled && SchemeHandler
                            .isWhiteHost(context, host))
                    ) {
                WapSalesBridge.openWapSales(context, text, sourceApplication, "扫码", null);
            } else {
                askOpenPage(text);
            }
        }

        // Saved unless the caller passed exit or a special path set it above.
        if (!exit) {
            history.saveResult(result);
        }
    }


    /**
     * 加入购物车
     */
    private void addToCart(final CartQrCodeRequest request) {
        // The key is reported before any login check, so the status update goes out even if the
        // user never logs in. With AppState.isUpdating true the confirmation shows at once;
        // otherwise login starts and a listener waits for it.
        submitScreenScan(request.getKey());
        if (AppState.isUpdating) {
            confirmAddToCart(request);
        } else {
            launchLogin();
            LoginStatusManager.getInstance().addListener(new ExtendedLoginStateListener() {
                @Override
                public void onLoginIn() {
                    //只处理一次登录回调
                    LoginStatusManager.getInstance().removeListener(this);
                    confirmAddToCart(request);
                }

                @Override
                public void onLoginOut(boolean isOnceForced) {

                }

                // Closing the login page without logging in drops the listener, so a later login
                // does not replay this cart request.
                public void onLoginClose(ListIterator<LoginStateListener> iterator) {
                    LoginStatusManager.getInstance().removeListener(this);
                }
            });
        }
    }

    private void confirmAddToCart(final CartQrCodeRequest request) {
        // The merge request is sent only after the user taps the dialog button.
        DialogUtils.showDialog(context, "", "当前商品将添加至您的购物车内", "知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MApiEmall.instance().getServiceV2(CartQrCodeApi.class).mergeCheckoutCart(request).enqueue(new Callback<MergeCartResult>() {
                            @Override
                            public void onResponse(Call<MergeCartResult> call, Response<MergeCartResult> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().isSuccess()) {
                                        response.body().getSettlementId();
                                        // skipType "2" opens the shopping cart, "3" opens the
                                        // order page, and any other value shows a parse error
                                        // toast.
                                        String code = response.body().getSkipType();
                                        if ("2".equals(code)) { //跳转购物车
                                            ShoppingCartJump.startShoppingCartWithTag(
                                                    (Activity) context, false, context.getClass().getSimpleName());
                                        } else if ("3".equals(code)) { //跳转到订单填写页
                                            // The business type from the QR code becomes the order
                                            // type: "2" gives 2, while null or "abc" fails to
                                            // parse and keeps 1.
                                            int type = 1;
                                            try {
                                                type = Integer.parseInt(request.getBusinessType());
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            OrderJump.startOrderActivity((Activity) context, type, null, -1);
                                        } else {
                                            ToastUtils.showToast("数据解析错误");
                                        }
                                    } else {
                                        ToastUtils.showToast(response.body().getFailReason());
                                    }
                                } else {
                                    // A non-2xx response or an empty body gets the generic load
                                    // error toast.
                                    ToastUtils.showToast(R.string.emptyview_load_data_err);
                                }
                            }

                            @Override
                            public void onFailure(Call<MergeCartResult> call, Throwable t) {
                                ToastUtils.showToast(R.string.emptyview_load_data_err);
                            }
                        });
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    /**
     * 判断路径是否为特殊页面,是则返回true,否则返回原值
     *
     * @param exit
     * @param path
     */
    private boolean isSpecialPath(boolean exit, String path) {
        // The scan-pay path must match exactly (any case), the other three resource strings only
        // need to occur within the path. A match forces true; otherwise the caller's value is
        // returned, so a true input never turns false.
        if (path.equalsIgnoreCase(context.getString(R.string.store_scanpay_path))
                || path.contains(context.getString(R.string.barcode_trans_order_invite))
                || path.contains(context.getString(R.string.barcode_scan_fuse_shouyintai))
                || path.contains(context.getString(R.string.barcode_open_card))
                ) {
            exit = true;
        }
        return exit;
    }

    /**
     * 询问跳转对话框
     *
     * @param url
     */
    private void askOpenPage(final String url) {
        // The message embeds the URL; cancel restarts the preview, confirm sends the URL to an
        // external browser.
        DialogUtils.showDialog(context,
                String.format(context.getString(R.string.scan_ask_out_page), url),
                context.getString(R.string.button_cancel), (dialog, which) -> onCancelOpen(dialog, which),
                context.getString(R.string.scan_sure), (dialog, which) -> onConfirmOpen(url, dialog, which));
    }

    @SensorsDataInstrumented
    private void onCancelOpen(DialogInterface dialog, int which) {
        // Dismissed first; the analytics hook records the click last, after the action.
        dialog.dismiss();
        /**
         * 否定退出时重新开启预览
         */
        restartPreview();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onConfirmOpen(String url, DialogInterface dialog, int which) {
        dialog.dismiss();
        /**
         * 用户允许打开页面
         */
        Intent it = new Intent();
        // ACTION_VIEW with the BROWSABLE category asks for an activity that may be opened from a
        // web link, typically a browser.
        it.setAction("android.intent.action.VIEW");
        it.addCategory("android.intent.category.BROWSABLE");
        it.setData(Uri.parse(url));
        context.startActivity(it);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * 条码登录
     *
     * @param loginEntity
     */
    private void handleLoginEntity(BarcodeLoginEntity loginEntity) {
        //提交扫码成功   反馈
        submitBarcodeLogin(loginEntity);
        if (!AppState.isUpdating) {
            showLoginPrompt();
        } else {
            Intent intent = new Intent(context, BarcodeLoginActivity.class);
            intent.putExtra("params_login", loginEntity);
            context.startActivity(intent);
        }
    }


    /**
     * 二维码扫码认证登录
     *
     * @param key 条码秘钥
     */
    private void scanAuthLogin(String key) {
        // Auth login starts with the status update; only the callback proceeds to login and the
        // auth page.
        requestAuthLogin(key);

    }

    /**
     * Same one-shot listener pattern as addToCart: the auth page opens at once or after the next
     * successful login, and closing the login page drops the pending request.
     */
    private void loginThenAuth(String key) {
        if (AppState.isUpdating) {
            launchAuthPage(key);
        } else {
            launchLogin();
            LoginStatusManager.getInstance().addListener(new ExtendedLoginStateListener() {
                @Override
                public void onLoginIn() {
                    //只处理一次登录回调
                    LoginStatusManager.getInstance().removeListener(this);
                    launchAuthPage(key);
                }

                @Override
                public void onLoginOut(boolean isOnceForced) {
                }

                public void onLoginClose(ListIterator<LoginStateListener> iterator) {
                    LoginStatusManager.getInstance().removeListener(this);
                }
            });
        }

    }

    private void launchAuthPage(String key) {
        String url = String.format("%s://%s", context.getString(com.cyroza.ecmall.core.R.string.base_scheme),
                context.getString(R.string.scan_auth_login));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent = IntentResolver.resolveIntent(context, intent);
        if (intent != null) {
            // the login page reads its key from the scanned code's entity
            BarcodeLoginEntity login = new BarcodeLoginEntity();
            login.setKey(key);
            intent.putExtra("params_login", login);
            context.startActivity(intent);
        }
    }

    /**
     * 询问登录框
     */
    private void showLoginPrompt() {
        // Reuses the existing prompt; it is not cancelable, so only the OK button clears it.
        if (loginDialog == null) {
            String message = context.getString(R.string.scan_barcode_please_login);
            loginDialog = AlertDialogs.showAlertDialog(context, "", message,
                    context.getString(R.string.button_ok), (dialog, which) -> onLoginPromptOk(dialog, which), false);
        }
    }

    @SensorsDataInstrumented
    private void onLoginPromptOk(DialogInterface dialog, int which) {
        // Cleared before dismissing so the next scan can build a new prompt.
        loginDialog = null;
        dialog.dismiss();
        launchLogin();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public void launchLogin() {
        // Nothing happens when no login manager is registered; the request code is passed through
        // unchanged.
        if (LoginUtils.getLoginManagerInterface() != null) {
            LoginUtils.getLoginManagerInterface().startLogin(context, null, 43690);
        }
    }

    /**
     * 提交条码登陆后的反馈
     *
     * @param result
     */
    private void submitBarcodeLogin(BarcodeLoginEntity result) {
        if (result != null) {
            // Acknowledges the scan with the entity's key and status "0"; a null entity sends
            // nothing. The outcome is only logged, never shown to the user.
            MApiEmall.instance().getService(ScanApi.class, AppConfig2.SERVER_URL + "/")
                    .barcodeLogin(new BarcodeLoginRequest(result.getKey(), "0")).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onBarcodeLoginResponse(response),
                            this::onBarcodeLoginError);
        }
    }

    private void onBarcodeLoginResponse(BaseResponse response) {
        hideLoading();
        if (!response.isSuccess()) {
            LogUtils.logDebug("条码登录-扫描成功-反馈", response.errorMassage == null ? "错误信息为空" : response.errorMassage);
        }
    }

    private void onBarcodeLoginError(Throwable e) {
        hideLoading();
        LogUtils.logDebug("条码登录-扫描成功-反馈", "异常: " + e.getLocalizedMessage());
    }

    /**
     * 扫码登录scantag请求,秘钥
     *
     *
     */
    private void requestAuthLogin(String key) {
        // An empty or missing key sends no request and gives the user no feedback.
        if (!TextUtils.isEmpty(key)) {
            MApiEmall.instance().getServiceV2(CartQrCodeApi.class).updateSmartScreenQrCodeStatus(
                    ClientInfo.clientInfo, new ScanAuthLoginRequest(key, "1")).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onScreenScanResult(key, result), this::onScreenScanError);
        }
    }

    private void onScreenScanResult(String key, UpdateQrCodeStatusResult result) {
        hideLoading();
        // Codes "2" and "3" show the server's failReason whether or not isSuccess is true; other
        // failure codes are only logged.
        if (!result.isSuccess()) {
            LogUtils.logDebug("大屏扫码-扫描失败反馈： ",
                    result.errorMassage == null ? "错误信息为空" : result.errorMassage);
            String code = result.getCode();
            if ("2".equals(code) || "3".equals(code)) {
                ToastUtils.showToast(result.failReason);
            }
        } else {
            String code = result.getCode();
            // Only success with code "1" moves on to login and the auth page.
            if ("1".equals(code)) { //成功code
                LogUtils.logDebug(TAG, "智慧屏扫码-成功反馈");
                loginThenAuth(key);
            } else if ("2".equals(code)) { //code   不同结果提示
                ToastUtils.showToast(result.failReason);
            } else if ("3".equals(code)) {
                ToastUtils.showToast(result.failReason);
            }
        }
    }

    /**
     * Network errors are only logged; the user sees nothing.
     */
    private void onScreenScanError(Throwable e) {
        hideLoading();
        LogUtils.logDebug("大屏扫码-扫描异常反馈： ", e.getLocalizedMessage());
    }

    /**
     * 提交扫码状态
     *
     * @param scanTag
     *
     */
    private void submitScreenScan(String scanTag) {
        // Fire-and-forget: addToCart continues whatever this returns, and failures are only
        // logged.
        if (!TextUtils.isEmpty(scanTag)) {
            MApiEmall.instance().getServiceV2(CartQrCodeApi.class).updateCartQrCodeStatus(scanTag).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onScreenScanSubmitResult, this::onScreenSubmitError);
        }
    }

    private void onScreenScanSubmitResult(UpdateQrCodeStatusResult result) {
        hideLoading();
        if (!result.isSuccess()) {
            LogUtils.logDebug("大屏扫码-扫描成功-反馈",
                    result.errorMassage == null ? "错误信息为空" : result.errorMassage);
        }
    }

    private void onScreenSubmitError(Throwable e) {
        hideLoading();
        LogUtils.logDebug("大屏扫码-扫描成功-反馈", "异常: " + e.getLocalizedMessage());
    }

}
