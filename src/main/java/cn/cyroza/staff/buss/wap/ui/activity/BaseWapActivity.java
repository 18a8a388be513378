/*
 * Hosts one web-page fragment, built from the intent extras "wap_url" and "wap_show_title", or
 * restored from saved state under FRAGMENT_TAG. onSaveInstanceState stores that same fragment so a
 * recreated activity reuses it. onActivityResult forwards some results to the fragment and passes
 * JSON result data to the page as a JavaScript event.
 */
package cn.cyroza.staff.buss.wap.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.wap.ui.fragment.BaseStaffWapFragment;
import cn.cyroza.staff.buss.wapbus.R;

import com.cyroza.mobile.frame.router.annotation.IActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * M端Wap页面容器
 */
@IActivity("/wap/BaseWapActivity")
public class BaseWapActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "BaseStaffWapFragment";
    private BaseStaffWapFragment mWapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bu_base_wap_activity);
        setStatusbarWhiteColor();
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // With no extras the URL stays empty and the title bar defaults to shown.
        String wapUrl = "";
        boolean showTitleBar = true;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            wapUrl = intent.getExtras().getString("wap_url");
            // The default of true also applies when extras exist but lack this key.
            showTitleBar = intent.getExtras().getBoolean("wap_show_title", true);
        }
        if (savedInstanceState != null) {
            // On recreation the saved fragment is reused and the intent extras are ignored.
            mWapFragment = (BaseStaffWapFragment) getSupportFragmentManager().getFragment(savedInstanceState, FRAGMENT_TAG);
        } else {
            mWapFragment = BaseStaffWapFragment.newInstance(wapUrl, showTitleBar);
        }
        // This runs on both paths, so the fragment is always put into the base_wap_parent
        // container.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.base_wap_parent, mWapFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves under the same tag that initView reads back.
        getSupportFragmentManager().putFragment(outState, FRAGMENT_TAG, mWapFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returns before any forwarding if there is no fragment to receive results.
        if (mWapFragment == null) {
            return;
        }

        //拍照返回
        if (requestCode == 5) {
            mWapFragment.onActivityResult(requestCode, resultCode, intent);
        }
        //裁剪返回
        if (resultCode == 4) {
            // This check is separate from the one above, so a result matching both is forwarded
            // twice.
            mWapFragment.onActivityResult(requestCode, resultCode, intent);
        }

        //将返回数据传给H5
        if (resultCode == 6180) {
            String resultData = intent.getStringExtra("resultData");
            if (!TextUtils.isEmpty(resultData)) {
                try {
                    // Malformed JSON is only logged and no event is sent.
                    JSONObject resultObj = new JSONObject(resultData);
                    mWapFragment.sendJavascriptEvent("nativetoh5data", resultObj);
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
            }
        }
    }


    @Override
    protected boolean setStatusBar() {
        return false;
    }
}
