/*
 * Base for concrete overlay content. Subclasses create the overlay view and bind builder settings
 * into it. The host stores itself here and calls the show, hide and touch hooks.
 */
package com.cyroza.ecmall.business.widget.suspension.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cyroza.ecmall.business.widget.suspension.builder.BaseSuspensionBuilder;
import com.cyroza.ecmall.business.widget.suspension.host.SuspensionHost;

public abstract class SuspensionHelper<B extends BaseSuspensionBuilder> {

    private SuspensionHost host;

    public void setHost(SuspensionHost host) {
        this.host = host;
    }

    /**
     * Set by the host from the builder's back-key flag; when true, the back key hides the overlay.
     */
    private boolean mEnabled = false;
    public boolean isEnabled() {
        return mEnabled;
    }
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public abstract View createView(Context context);
    public abstract void bindView(View decorView, B builder);

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
    public void onHide() {}
    public void onShow(){}

    public SuspensionHost getHost() {
        return host;
    }

}
