package com.cyroza.ecmall.business.login.util;

import android.widget.EditText;

/** Reads the phone number typed into a box, without the spaces that group its digits. */
public class PhoneFormatHelper {
    private final EditText mEditText;

    public PhoneFormatHelper(EditText editText) {
        mEditText = editText;
    }

    public String getPhoneNumber() {
        return mEditText.getText().toString().replace(" ", "");
    }
}
