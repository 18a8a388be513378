package com.cyroza.ecmall.core.gh5.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.cyroza.ecmall.core.gh5.ui.fragment.GomeWapFragment;
import com.cyroza.ecmall.core.ui.activity.BaseCommonActivity;
import com.cyroza.mcp.wap.GWapFragment;

/**
 * The mall's web page (scheme host home_WapSalesActivity, opened by HybridNavigator,
 * WapSalesBridge and ExternalLinkBridgeActivity): a GomeWapFragment on the link of the
 * "activityHtmlUrl" extra, or of that query parameter where a scheme link opens it.
 */
public class WapSalesActivity extends BaseCommonActivity {
    private static final int CONTAINER_ID = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setId(CONTAINER_ID);
        setContentView(layout);
        if (savedInstanceState == null) {
            GWapFragment fragment = createFragment();
            Bundle bundle = new Bundle();
            String url = getIntent().getStringExtra("activityHtmlUrl");
            if (url == null && getIntent().getData() != null) {
                url = getIntent().getData().getQueryParameter("activityHtmlUrl");
            }
            bundle.putString("KEY_URL", url);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
        }
    }

    protected GWapFragment createFragment() {
        return new GomeWapFragment();
    }
}
