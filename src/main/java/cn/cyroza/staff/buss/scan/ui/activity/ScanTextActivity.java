/*
 * Shows a text string passed by the launching intent under the extra "textDesc" in a single
 * TextView.
 */
package cn.cyroza.staff.buss.scan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.scan.R;

public class ScanTextActivity extends BaseActivity {

    private TextView mTextContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_barcode_text);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The text is read in onResume, so the view is set again from getIntent() each time the
        // screen returns. A missing extra gives null, which the TextView shows as empty.
        String description = intent.getStringExtra("textDesc");
        mTextContext.setText(description);
    }

    private void initView() {
        mTextContext = (TextView) findViewById(R.id.scan_text_tv);
    }
}
