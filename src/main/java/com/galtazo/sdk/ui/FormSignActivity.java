/*
 * Renders the HTML passed in the form_data extra inside a WebView. When the screen is closed
 * through finishView, which the back key also calls, it returns result 1007 to the caller along
 * with every extra it was started with.
 */
package com.galtazo.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galtazo.sdk.R;

/**
 * 银行页面签约：网关给出的签约表单在网页中打开；离开时把卡与交易交回支付（1007）
 */
public class FormSignActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_form_sign);
        getTitleBar(getString(R.string.gomepay_title_quick_sign));
        WebView webview = (WebView) findViewById(R.id.webview);
        // JavaScript is turned on so that scripts inside the supplied form can run.
        webview.getSettings().setJavaScriptEnabled(true);
        // A null base URL loads the string as-is, with UTF-8 as its declared encoding.
        webview.loadDataWithBaseURL(null, getIntent().getStringExtra("form_data"), "text/html", "utf-8", null);
    }

    @Override
    protected void finishView() {
        Intent intent = getIntent();
        // putExtras copies every extra of the starting intent into the reply, so the card and
        // order data go back unchanged.
        setResult(1007, new Intent().putExtras(intent));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent through finishView so that leaving by the key still sets the 1007 result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
