/*
 * Extends the shared text watcher so that an optional clear button next to an EditText appears
 * while the field has text and disappears when it is emptied. The base watcher's own handling runs
 * first on every change.
 */
package com.cyroza.ecmall.friendcircle.homepage.util;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.cyroza.dalmevan.utils.TextWatcherUtil;

public class ClearButtonWatcher extends TextWatcherUtil {
    private ImageView clearButton;
    private EditText editText;

    public ClearButtonWatcher(EditText editText, int i, Context context, ImageView clearButton) {
        super(editText, i, context);
        this.clearButton = clearButton;
        this.editText = editText;
    }

    public ClearButtonWatcher(EditText editText, int i, Context context, TextWatcherUtil.OnTextChangeListener onTextChangeListener) {
        super(editText, i, context, onTextChangeListener);
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // the listener constructor sets no clear button
        if (clearButton == null) {
            return;
        }
        // Any length above zero shows the button. An empty field uses GONE, so the button takes no
        // layout space.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
