/*
 * Shows a GomeWapFragment page with no default title bar, and makes the root layout and web view
 * backgrounds transparent. URL filtering and login handling come unchanged from GomeWapFragment.
 */
package com.cyroza.ecmall.core.gh5.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class RedEnvelopeWapFragment extends GomeWapFragment {


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same transparent color goes on both the root layout and the web view, so whatever
        // lies behind this fragment shows through both.
        int color = activity().getResources().getColor(android.R.color.transparent);
        getRootLayout().setBackgroundColor(color);
        getWebView().setBackgroundColor(color);
    }


    @Override
    public boolean isShowDefaultTitleBar() {
        return false;
    }

    @Override
    public int createProgressDrawable() {
        return -1;
    }

}
