package cn.com.cyroza.dalmevan.imredenvelope.ui.activity;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;

/**
 * The red envelope screens' base: a sub-page with the app's title bar and empty views.
 */
public class IMRedEnvelopeBaseActivity extends AbsSubActivity {

    /** The screen's string extra of that key (null when it was not given). */
    protected String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }
}
