package com.cyroza.ecmall.core.gh5.ui.activity;

import com.cyroza.ecmall.core.gh5.ui.fragment.RedEnvelopeWapFragment;
import com.cyroza.mcp.wap.GWapFragment;

/**
 * The red envelope page over the payment result (scheme host host_RedEnvelopeWapActivity, opened
 * by HybridNavigator.openRedEnvelopeWap): a transparent RedEnvelopeWapFragment without title bar.
 */
public class RedEnvelopeWapActivity extends WapSalesActivity {

    @Override
    protected GWapFragment createFragment() {
        return new RedEnvelopeWapFragment();
    }
}
