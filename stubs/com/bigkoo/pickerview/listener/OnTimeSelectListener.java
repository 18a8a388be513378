/*
 * Stand-in for Android-PickerView's time listener (no registry serves the library): the time the
 * user confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
