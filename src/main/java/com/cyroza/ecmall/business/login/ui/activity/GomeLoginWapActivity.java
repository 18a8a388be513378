/*
 * Shows a web page for login inside a fragment that fills the activity. onCreate builds a
 * full-size FrameLayout in code and reads the page URL from the intent extra "activityHtmlUrl". It
 * passes the URL to LoginWapFragment under "KEY_URL" and adds the fragment into that layout. The
 * fragment can bind analytics to its WebView before loading, and it sets its user agent to the
 * LoginManager signature.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.cyroza.analysis.AnalyticsTracker;
import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.mcp.wap.GWapFragment;
import com.cyroza.mobile.login.LoginManager;

public class GomeLoginWapActivity extends LoginBaseActivity {
    /**
     * The layout is made in code, not from XML, so it needs this fixed id for the fragment
     * transaction to find its container.
     */
    private final int layout_id = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setId(layout_id);
        setContentView(layout);
        // A missing extra gives null, and it is passed on to the fragment as it is.
        String url = getIntent().getStringExtra("activityHtmlUrl");
        loadWapFragment(url);
    }

    private void loadWapFragment(String url) {
        GWapFragment fragment = new LoginWapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(layout_id, fragment);
        transaction.commit();
    }

    /**
     * Declared as a public static nested class so the fragment manager can recreate it without an
     * enclosing activity instance.
     */
    public static class LoginWapFragment extends GWapFragment {

        @Override
        protected void loadUrl(String url) {
            // Exceptions from the analytics binding are swallowed, so the page still loads if
            // binding fails.
            try {
                if (LoginManager.getInstance().isBangBangHost()) {
                    AnalyticsTracker.getInstance().bindWebView(getWebView());
                }
            } catch (Exception e) {
            }
            super.loadUrl(url);
        }

        @Override
        public String createUserAgent() {
            // The whole user agent string is replaced by the LoginManager signature.
            return LoginManager.getInstance().getSignature();
        }

        @Override
        public boolean isShowDefaultTitleBar() {
            return true;
        }
    }
}
