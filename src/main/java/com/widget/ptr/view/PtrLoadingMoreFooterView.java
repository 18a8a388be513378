package com.widget.ptr.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.widget.ptr.builder.PtrMode;

/** The footer shown below a PtrRecyclerView while the next page loads. */
public abstract class PtrLoadingMoreFooterView extends FrameLayout {
    protected final PtrMode ptrMode;

    public PtrLoadingMoreFooterView(Context context, PtrMode ptrMode) {
        super(context);
        this.ptrMode = ptrMode;
    }

    /** Loading started. */
    protected abstract void onRefreshImpl();

    /** Loading ended. */
    protected abstract void onResetImpl();

    void onRefresh() {
        onRefreshImpl();
    }

    void onReset() {
        onResetImpl();
    }
}
