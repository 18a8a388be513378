package com.mx.brivevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;

/**
 * The footer under a pullable list: a spinner while more rows are loading, else its hint, which a
 * failed load turns into the network message.
 */
public class FooterLoadingView extends LinearLayout {
    private final View progress;
    private final TextView hint;

    public FooterLoadingView(Context context) {
        this(context, null);
    }

    public FooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_footer, this);
        progress = findViewById(R.id.mloadding_more_main);
        hint = findViewById(R.id.pullrefresh_footer_hint_textview);
    }

    public void onLoading(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        hint.setVisibility(loading ? GONE : VISIBLE);
    }

    public void onShowNetError(boolean show) {
        hint.setText(show ? R.string.update_text_network_error : R.string.pullrefresh_footer_hint);
        if (show) {
            onLoading(false);
        }
    }
}
