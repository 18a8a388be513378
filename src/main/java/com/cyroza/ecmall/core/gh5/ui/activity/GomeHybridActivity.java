package com.cyroza.ecmall.core.gh5.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.gh5.manager.HybridPlugManager;
import com.cyroza.ecmall.core.gh5.ui.fragment.GomeHybridFragment;
import com.cyroza.ecmall.core.ui.activity.BaseCommonActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The hybrid plugin page (scheme host "hybrid", opened by HybridUtils:
 * <base_scheme>://hybrid?id=<plugin>&uri_index=<Base64 page>&...): a GomeHybridFragment that loads
 * plugin id and opens the page from its installed files, the other query parameters appended; the
 * extra WAP_URL_DEMOTION is the web page it falls back on.
 */
public class GomeHybridActivity extends BaseCommonActivity {
    private static final int CONTAINER_ID = 10003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setId(CONTAINER_ID);
        setContentView(layout);
        if (savedInstanceState == null) {
            Uri uri = getIntent().getData();
            String pluginId = uri == null ? null : uri.getQueryParameter("id");
            Map<String, String> query = new LinkedHashMap<>();
            if (uri != null) {
                for (String name : uri.getQueryParameterNames()) {
                    if (!"id".equals(name) && !"uri_index".equals(name)) {
                        query.put(name, uri.getQueryParameter(name));
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("KEY_PLUGIN_ID", pluginId);
            if (pluginId != null) {
                bundle.putString("KEY_HYBRID_URL", HybridPlugManager.getPlugManager()
                        .getLaunchUrl(pluginId, uri.getQueryParameter("uri_index"), query));
            }
            bundle.putString("WAP_URL_DEMOTION", getIntent().getStringExtra("WAP_URL_DEMOTION"));
            GomeHybridFragment fragment = new GomeHybridFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
        }
    }

    /**
     * A screen that a page's plugin starts on this screen rather than on the page (the wallet wake
     * of FaceRecognition, request 1001) answers here: handed on to the page, whose plugin waits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        if (requestCode == 1001 && page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
