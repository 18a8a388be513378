package com.cyroza.ecmall.refreshsmt.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;
import com.cyroza.ecmall.refreshsmt.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The base of the app's refresh headers: the served kernel's component, which hands each state
 * change on in the app's types when the header sits in the app's SmartRefreshLayout.
 */
public abstract class InternalAbstract extends SimpleComponent {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                               @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                               @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (refreshLayout instanceof RefreshLayout) {
            onStateChanged((RefreshLayout) refreshLayout, RefreshState.valueOf(oldState.name()), RefreshState.valueOf(newState.name()));
        }
    }

    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
