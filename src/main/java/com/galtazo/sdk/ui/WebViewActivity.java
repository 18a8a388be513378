/*
 * Loads a terms page from the server and shows it in a WebView. onCreate builds the layout and
 * WebView, then shows the loading indicator and starts a RequestThread that carries the map from
 * MethodUtils.getImeiMap and mHandler. The result comes back to mHandler, which sends it to
 * getProtocolUrlSuccess to load the HTML or to requestFailed to show a toast. Both paths dismiss
 * the loading indicator.
 */
package com.galtazo.sdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galtazo.sdk.R;
import com.galtazo.sdk.util.AppManager;
import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.ProgressBarHandler;
import com.galtazo.sdk.util.net.RequestThread;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends CustomActivity {

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. Fields are set
     * while the activity is built on the main thread, so the result methods can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int value = msg.arg1;
            // Only what 26 is handled, with arg1 0 or 1. Any other message is dropped and leaves
            // the loading indicator showing.
            switch (msg.what) {
                case 26:
                    switch (value) {
                        case 0:
                            // 请求成功
                            getProtocolUrlSuccess(String.valueOf(msg.obj));
                            break;
                        case 1:
                            // 请求失败
                            requestFailed(String.valueOf(msg.obj),
                                    getString(R.string.gomepay_sdk_toast_huoqu_fail));
                            break;
                    }
                    break;
            }
        }
    };

    private WebView webView;
    private ProgressBar progressBar;
    private ProgressBarHandler progressHandler;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_form_sign);
        getTitleBar(getString(R.string.gomepay_title_protocol));
        initWebView();
        registerProtocolRequest();
    }

    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.webview);
        progressHandler = new ProgressBarHandler(progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The null check covers progress events that arrive after onDestroy has cleared
                // progressHandler.
                if (progressHandler != null) progressHandler.setProgress(progress);
                super.onProgressChanged(view, progress);
            }

        });
    }

    private void registerProtocolRequest() {
        Map<String, String> imeiMap = MethodUtils.getImeiMap(this);
        AppManager.showLoading(this);
        RequestThread thread = new RequestThread(imeiMap, mHandler, this);
        thread.start();
    }

    private void getProtocolUrlSuccess(String respText) {
        AppManager.dismissLoading();
        // An empty response returns with no toast. The loading indicator is already dismissed by
        // the line above.
        if (MethodUtils.isEmpty(respText))
            return;
        String text = String.valueOf(respText);
        try {
            JSONObject json = new JSONObject(text);
            // A missing "datamsg" key throws JSONException, which leads to the same failure toast.
            String data = json.getString("datamsg");
            // 加载进服务条款
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } catch (JSONException e) {
            e.printStackTrace();
            MethodUtils.myToast(this, getString(R.string.gomepay_sdk_toast_huoqu_fail));
        }
    }

    private void requestFailed(String respText, String tips) {
        AppManager.dismissLoading();
        // The server's own error text is preferred. The tips argument is shown only when no text
        // can be taken from the response.
        String msg = MethodUtils.getErrText(respText);// 获取错误信息
        if (MethodUtils.isEmpty(msg)) {
            MethodUtils.myToast(this, tips);
        } else {
            MethodUtils.myToast(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing pending messages stops a late result from reaching the loader or the WebView
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        progressHandler = null;
        super.onDestroy();
    }
}
