/*
 * Popup body with one edit field for a greeting message. The field starts as "您好，我是" followed by
 * CommonConfig.getToken(), with the cursor at the end. A text watcher keeps the text at 30
 * characters or fewer by rolling back to the last accepted text. reset swaps in the clear icon on
 * the right.
 */
package com.cyroza.friend.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.login.layout.ClearEditText;
import com.cyroza.friend.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class AddPhoneContactPopView extends LinearLayout {

    private final ClearEditText mText;
    /**
     * Last accepted text, used to roll back an edit that goes over the limit.
     */
    private String content = "";

    public AddPhoneContactPopView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_add_phone_pop_view, this);

        mText = (ClearEditText) findViewById(R.id.clear);
        mText.setTextColor(0xFF262C32);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // %1$s is filled with the token value.
        String text = String.format("您好，我是%1$s", CommonConfig.getToken());
        mText.setText(text);
        // Puts the cursor after the prefilled text so typing appends to it.
        mText.setSelection(text.length());
        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text from before the edit as the rollback target.
                content = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing one more character into a 30-character text gives 31, so a
                // toast shows and the 30-character text is restored; the restore fires the watcher
                // again with at most 30 characters, which stops the recursion.
                if (null != s && s.length() > 30) {
                    ToastUtils.showText("内容已经超过30个字符了");
                    mText.setText(content);
                    mText.setSelection(content.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records the text after the edit as the new accepted text.
                content = s.toString();
            }
        });
        reset();
    }

    public void reset() {
        // setBounds is needed because setCompoundDrawables uses the drawable's own bounds; entries
        // 0, 1 and 3 keep the existing left, top and bottom drawables.
        Drawable drawable = getResources().getDrawable(R.drawable.add_phone_contact_edit_clear);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mText.setCompoundDrawables(mText.getCompoundDrawables()[0], mText.getCompoundDrawables()[1], drawable, mText.getCompoundDrawables()[3]);
    }

    public String getTextStr() {
        return mText.getTextStr();
    }

}
