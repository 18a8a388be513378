package com.cyroza.ecmall.business.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.bridge.im.ImMessageNavigator;

/**
 * The message icon of a page's title bar: a tap hands the page the choice (clickShopCartView), and
 * jumpGomeMsg opens the message list through the page, which starts it for a result or not.
 */
public class RecHomeMsgMarkerView extends ImageView implements View.OnClickListener {

    public interface OnClickGomeMsgViewListener {
        void clickShopCartView();
    }

    public interface OnStartActivityListener {
        void startHomeMsgActivityForResult(Intent intent, int requestCode);

        Fragment getFragment();
    }

    private OnStartActivityListener startActivityListener;
    private OnClickGomeMsgViewListener clickListener;

    public RecHomeMsgMarkerView(Context context) {
        this(context, null);
    }

    public RecHomeMsgMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnStartActivityListener(OnStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    public void setOnClickShopCartView(OnClickGomeMsgViewListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.clickShopCartView();
        } else {
            jumpGomeMsg();
        }
    }

    /** Opens the message list. */
    public void jumpGomeMsg() {
        Intent intent = ImMessageNavigator.createMessageListIntent(getContext());
        if (intent == null) {
            return;
        }
        if (startActivityListener != null) {
            startActivityListener.startHomeMsgActivityForResult(intent, 0);
        } else {
            getContext().startActivity(intent);
        }
    }
}
