package com.mx.zalrefen;

import android.content.Context;
import android.util.AttributeSet;

import com.mx.brivevel.view.FooterLoadingView;

/** The pullable lists' load-more footer; bindings name it by its class name. */
public class PullToRefreshFooterView extends FooterLoadingView {
    public static String getClassName() {
        return PullToRefreshFooterView.class.getName();
    }

    public PullToRefreshFooterView(Context context) {
        super(context);
    }

    public PullToRefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
