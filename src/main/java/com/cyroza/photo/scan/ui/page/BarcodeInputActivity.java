/*
 * Builds a number field and a search button in code; both the keyboard action and the button call
 * submit. submit trims the input and ignores it when empty. Otherwise it wraps the code in a
 * BarcodeResult and passes it to a new ScanHandler, while the page stays open.
 */
package com.cyroza.photo.scan.ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.handler.ScanHandler;

/**
 * 手动输入条码：输入的条码按扫到的商品条码处理
 */
public class BarcodeInputActivity extends Activity {

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("请输入商品条码");
        // Digit keyboard, so only numbers are typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Every editor action goes to submit and is consumed, not only the search key.
        input.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        Button search = new Button(this);
        search.setText("查询");
        search.setOnClickListener(v -> submit());
        root.addView(input);
        root.addView(search);
        setContentView(root);
    }

    private void submit() {
        // Trimming makes a field of only spaces count as empty.
        String code = input.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        BarcodeResult result = new BarcodeResult();
        result.text = code;
        // Text and display both hold the code, so a list that prefers display shows it as typed.
        result.display = code;
        result.type = 2;
        new ScanHandler(this).handleResult(result, false, false);
    }
}
