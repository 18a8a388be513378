/*
 * An image view that, on each tap, toggles a linked PasswordEditText between shown and hidden text
 * and swaps its eye icon to match. It registers itself as its own click listener in the
 * constructor, so callers only need to link the edit text.
 */
package com.cyroza.ecmall.business.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bangcle.safekeyboard.PasswordEditText;
import com.cyroza.ecmall.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PasswordVisibleImageView extends AppCompatImageView implements View.OnClickListener {

    private PasswordEditText mPasswordEditText;
    /**
     * Starts false, matching a hidden password; the first tap makes it true.
     */
    private boolean mVisible;

    public PasswordVisibleImageView(Context context) {
        this(context, null);
    }

    public PasswordVisibleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordVisibleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Linking does not push the current mVisible state to the new edit text; that happens on the
     * next tap.
     */
    public void setPasswordEditText(PasswordEditText passwordEditText) {
        this.mPasswordEditText = passwordEditText;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {    //修改图标 setVisiblePassword
        // The state flips first so the icon and the edit text receive the same new value. With no
        // linked edit text, only the icon changes.
        mVisible = !mVisible;
        setImageResource(mVisible ? R.drawable.icon_login_eye_open : R.drawable.icon_login_eye_closed);
        if (mPasswordEditText != null){
            mPasswordEditText.setVisiblePassword(mVisible);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
