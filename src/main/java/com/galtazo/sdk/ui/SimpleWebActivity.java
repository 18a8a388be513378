/*
 * Shows the page at the "url" intent extra in a WebView with JavaScript enabled, and draws load
 * progress on a ProgressBar through ProgressBarHandler. Link navigations stay in this WebView,
 * loads that hit an SSL error are cancelled, and the progress handler is released when the
 * activity is destroyed.
 */
package com.galtazo.sdk.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galtazo.sdk.R;
import com.galtazo.sdk.util.ProgressBarHandler;

public class SimpleWebActivity extends CustomActivity{

    private WebView webview;
    private ProgressBar pb;
    private ProgressBarHandler progressHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_form_sign);
        initView();
        fillinData();
    }


    private void initView() {
        pb = (ProgressBar) findViewById(R.id.pb);
        webview = (WebView) findViewById(R.id.webview);
        initConfigWebView();
    }

    private void fillinData() {
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        webview.loadUrl(url);
    }


    private void initConfigWebView(){
        // The handler must exist before the chrome client below starts forwarding progress to it.
        progressHandler = new ProgressBarHandler(pb);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                // Cancelling tells the WebView not to proceed with the page that raised the SSL
                // error.
                sslErrorHandler.cancel();
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwards the WebView's progress value (0 to 100) to the handler; the null check
                // covers calls arriving after it is gone.
                if (progressHandler != null) {
                    progressHandler.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    
    }

    @Override
    protected void onDestroy() {
        // Releases the handler before the superclass tears the activity down.
        if (progressHandler != null) {
            progressHandler.release();
        }
        super.onDestroy();
    }
}
