/*
 * Shows the text content of a scanned QR code, taken from the launching intent's "textDesc" extra.
 */
package com.cyroza.photo.scan.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.photo.R;

/**
 * 显示二维码扫描的文本内容
 */
public class BarcodeTextActivity extends AbsSubActivity {
    /**
     * Text view that displays the scanned content; it is assigned in initView before onResume
     * fills it.
     */
    private TextView mTextContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_barcode_text);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Read on every resume from the launching intent; a missing extra yields null, which the
        // text view shows as empty.
        String qrCodeValue = intent.getStringExtra("textDesc");
        mTextContext.setText(qrCodeValue);
    }

    private void initView() {
        initTitle();
        mTextContext = (TextView) findViewById(R.id.scan_text_tv);

    }

    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this, (view) -> {
            finish();
        }));

        addTitleMiddle(new TitleMiddleTemplate(this, getString(R.string.scan_text_content)));
    }
}
