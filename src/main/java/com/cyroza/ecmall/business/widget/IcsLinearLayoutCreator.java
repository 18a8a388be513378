/*
 * Supplies a fresh IcsLinearLayout bound to the stored context each time a view is requested, with
 * no attribute set passed in.
 */
package com.cyroza.ecmall.business.widget;

import android.content.Context;
import android.view.View;

public class IcsLinearLayoutCreator implements ViewCreator {
    private final Context context;

    public IcsLinearLayoutCreator(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return createLayout();
    }

    public IcsLinearLayout createLayout() {
        return new IcsLinearLayout(context, null);
    }
}
