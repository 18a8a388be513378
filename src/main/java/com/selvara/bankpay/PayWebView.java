/*
 * Hosts a bank payment flow. The launching intent supplies a bank code, an HTML form and a gateway
 * message. Depending on the code and on whether that bank's app is installed, the activity either
 * hands the gateway message to the bank app as a URI or renders the form in a WebView. pageState
 * records which of the two views should be shown, and onResume restores it when the user comes
 * back from the bank app. PayWebViewClient routes navigations: web links stay in the WebView,
 * bank-app schemes leave it, and a URI starting with acmecheckoutdemo ends the flow through
 * returnResult, as does a matching intent in onNewIntent.
 */
package com.selvara.bankpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.selvara.bankpay.util.BankAppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PayWebViewClickListener;
import unnamed.PayWebViewOtherClickListener;
import unnamed.WebViewUtil;

public class PayWebView extends Activity {
    public String bankCode = "";
    public String epccGwMsg = "";
    public String formData = "";
    /**
     * Cleared at the end of the first onResume, so only later resumes, after returning from
     * another app, re-apply view visibility.
     */
    public boolean firstResume = true;
    /**
     * The two page types are just distinct tags compared in onResume; their numeric values have no
     * other use in this class.
     */
    private static final int PAGE_TYPE_WEBVIEW = 17;
    private static final int PAGE_TYPE_CONTAINER = 18;
    public int pageState = PAGE_TYPE_WEBVIEW;

    public WebView webView;
    public View backButton;
    public View container;
    public View confirmButton;


    /**
     * Must run after setContentView, since the views are looked up in the inflated layout.
     */
    private void initViews() {
        webView = findViewById(R.id.web);
        backButton = findViewById(R.id.img_back);
        container = findViewById(R.id.ll_container);
        confirmButton = findViewById(R.id.btn_completed);
        backButton.setOnClickListener(new PayWebViewClickListener(this));
        confirmButton.setOnClickListener(new PayWebViewOtherClickListener(this));
    }

    /**
     * 释放WebView
     */
    private void releaseWebView(WebView webView) {
        // The WebView is detached from its parent before destroy is called. Any exception from
        // destroy is printed and swallowed, so onDestroy still completes.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_webview);
        initViews();
        if (getIntent() != null) {
            bankCode = getIntent().getStringExtra("bankCode");
            formData = getIntent().getStringExtra("formData");
            epccGwMsg = getIntent().getStringExtra("epccGwMsg");
            // All three extras are required whichever path is taken; a missing or empty one shows
            // a toast and closes the activity before anything loads.
            if (TextUtils.isEmpty(bankCode) || TextUtils.isEmpty(formData) || TextUtils.isEmpty(epccGwMsg)) {
                showToast("参数不全");
                finish();
                return;
            }
            // With the bank app installed, codes 01 and 02 send the gateway message out as a URI
            // and switch to the container view, while 03 and 04 render the form. Any other code
            // matches no case and loads nothing.
            if (BankAppHelper.isBankAppAvailable(this, bankCode)) {
                switch (bankCode) {
                    case "01":
                        pageState = PAGE_TYPE_CONTAINER;
                        openEncodedUri(epccGwMsg);
                        break;
                    case "02":
                        pageState = PAGE_TYPE_CONTAINER;
                        openDecodedUri(epccGwMsg);
                        break;
                    case "03":
                        pageState = PAGE_TYPE_WEBVIEW;
                        loadPaymentForm();
                        break;
                    case "04":
                        pageState = PAGE_TYPE_WEBVIEW;
                        loadPaymentForm();
                        break;
                }
            } else {
                // Without the bank app, every bank code falls back to the HTML form.
                pageState = PAGE_TYPE_WEBVIEW;
                loadPaymentForm();
            }
        }
    }

    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载支付表单网页
     */
    private void loadPaymentForm() {
        container.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // 配置WebView
        WebViewUtil.configureWebView(this, webView);
        // 加载表单
        webView.setWebViewClient(new PayWebViewClient());
        // Only bank 03 with its app installed gets the client-type field added to the form; code
        // 04 and the fallback path load formData unchanged.
        if ("03".equals(bankCode) && BankAppHelper.isBankAppAvailable(this, bankCode)) {
            formData = WebViewUtil.addClientTypeField(formData);
        }
        WebViewUtil.logDefault(formData);
        // loadDataWithBaseURL takes the form HTML directly, with no base URL.
        webView.loadDataWithBaseURL(null, formData, "text/html", "utf-8", null);
    }

    private void openDecodedUri(String epccGwMsg) {
        String uri = WebViewUtil.buildCmbPayUrl(epccGwMsg);
        startUriIntent(uri);
    }

    private void openEncodedUri(String epccGwMsg) {
        String uri = WebViewUtil.buildPinganPayUrl(epccGwMsg);
        startUriIntent(uri);
    }

    private void startUriIntent(String uri) {
        // Any failure to start the activity, such as no installed app handling the URI, is printed
        // and ignored, so this activity stays on screen.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回结果
     */
    private void returnResult() {
        // Always reports retCode 00, and toString(1) indents the JSON by one space. setResult
        // comes before finish so the caller receives the data; a JSONException skips both and
        // leaves the activity open.
        int resultCode = RESULT_OK;
        Intent data = new Intent();
        try {
            JSONObject result = new JSONObject();
            result.put("retCode", "00");
            result.put("retMsg", "成功");
            data.putExtra("result", result.toString(1));
            setResult(resultCode, data);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView(webView);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this callback intent instead of the
        // original launch extras.
        setIntent(intent);
        // 支付完成回调
        if (intent != null && intent.getDataString() != null && intent.getDataString().startsWith("acmecheckoutdemo")) {
            WebViewUtil.log("'onNewIntent", "dasdaasd" + System.currentTimeMillis() + intent.getDataString());
            returnResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes after the first one, such as returning from the bank app, show the view that
        // pageState names; any other pageState value leaves visibility unchanged.
        if (!firstResume) {
            WebViewUtil.log("'onResume", "回来了" + System.currentTimeMillis());
            if (pageState == PAGE_TYPE_CONTAINER) {
                container.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else if (pageState == PAGE_TYPE_WEBVIEW) {
                container.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }
        firstResume = false;
    }


    class PayWebViewClient extends WebViewClient {

        public PayWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API 23 and above only main-frame failures blank the page. A failed load of an
            // acmecheckoutdemo callback URI counts as completion: the WebView is hidden and
            // success is returned.
            if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                WebViewUtil.logDefault("--onReceivedError23以上--333333--errorCode==   " + error.getErrorCode() + "---" + error.getDescription());
                WebViewUtil.logDefault("--onReceivedError2--333333+failUrl====  " + request.getUrl().toString());
                if (request.isForMainFrame()) {
                    view.loadUrl("about:blank");
                }
                if (request.getUrl().toString().startsWith("acmecheckoutdemo")) {
                    view.loadUrl("about:blank");
                    getWebView(PayWebView.this).setVisibility(View.GONE);
                    finishPayment(PayWebView.this);
                }
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older overload acts only below API 23. On newer devices the newer overload
            // already handles the error, and its default handling can also forward here, so the
            // guard stops errors being handled twice. Below 23, every error blanks the page.
            if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
                WebViewUtil.logDefault("--onReceivedError23以下--333333--errorCode==   " + errorCode + "---" + description);
                WebViewUtil.logDefault("--onReceivedError2--333333+failUrl====  " + failingUrl);
                view.loadUrl("about:blank");
                if (failingUrl.startsWith("acmecheckoutdemo")) {
                    view.loadUrl("about:blank");
                    getWebView(PayWebView.this).setVisibility(View.GONE);
                    finishPayment(PayWebView.this);
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every SSL error cancels the load rather than proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(view, detail);
        }


        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Delegates to the string overload, so both API levels share one routing rule.
            return shouldOverrideUrlLoading(webView, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            WebViewUtil.logDefault(s);
            if (s.startsWith("http://") || s.startsWith("https://")) {
                if (s.contains(".apk")) {
                    openExternalUri(PayWebView.this, s);
                } else {
                    webView.loadUrl(s);
                }
            } else if (s.startsWith("bocpay") || s.startsWith("com.icbc.androidclient")
                    || s.startsWith("cmbmobilebank") || s.startsWith("paesuperbank")) {
                WebViewUtil.logDefault("toUriScheme：" + s);
                // A bank scheme leaves the WebView only when the bank app for the current bankCode
                // is installed. pageState then switches to the container so onResume shows it on
                // return; otherwise the link is dropped.
                if (BankAppHelper.isBankAppAvailable(PayWebView.this, getBankCode(PayWebView.this))) {
                    openExternalUri(PayWebView.this, s);
                    pageState = PAGE_TYPE_CONTAINER;
                    getContainer(PayWebView.this).setVisibility(View.VISIBLE);
                    getWebView(PayWebView.this).setVisibility(View.GONE);
                }
            } else {
                // acmecheckoutdemo ends the flow with success; any other scheme is ignored.
                if (s.startsWith("acmecheckoutdemo")) {
                    finishPayment(PayWebView.this);
                }
            }
            // Returning true means the WebView never navigates on its own; every allowed load goes
            // through the explicit loadUrl above.
            return true;
        }
    }

    /**
     * These static wrappers expose the private returnResult and startUriIntent, along with the
     * views and bank code, to any code holding a PayWebView reference.
     */
    public static void finishPayment(PayWebView activity) {
        activity.returnResult();
    }

    public static void openExternalUri(PayWebView activity, String uri) {
        activity.startUriIntent(uri);
    }

    public static View getContainer(PayWebView activity) {
        return activity.container;
    }

    public static String getBankCode(PayWebView activity) {
        return activity.bankCode;
    }

    public static WebView getWebView(PayWebView activity) {
        return activity.webView;
    }
}
