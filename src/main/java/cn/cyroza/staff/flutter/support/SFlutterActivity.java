package cn.cyroza.staff.flutter.support;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;

import com.cyroza.mcp.flutter.plugin.PluginManager;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.Map;

/**
 * Opened through the router path; the intent must carry a non-empty "url" extra.
 */
@IActivity("/dynamic/flutter")
public class SFlutterActivity extends BaseActivity {
    public static final String EXTRA_URL       = "url";
    public static final String EXTRA_PARAMS   = "params";

    private FlutterFragment  contentFragment;
    @Override
    protected boolean setStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flutter_activity);
        String url = getFlutterUrl();
        // The params extra is optional; without it the fragment is built with only the url.
        Map params = (Map)getIntent().getSerializableExtra(EXTRA_PARAMS);
        contentFragment = (FlutterFragment) getSupportFragmentManager().findFragmentById(R.id.flutter_fragment);
        if(contentFragment == null && params != null){
            contentFragment = SFlutterFragment.newBuilder().setImmersiveMode(true).url(url).params(params).build();
        } else if(contentFragment == null) {
            contentFragment = SFlutterFragment.newBuilder().setImmersiveMode(true).url(url).build();
        }
        FragmentTransaction tranction = getSupportFragmentManager().beginTransaction();
        if(!contentFragment.isAdded()){
            tranction.add(R.id.flutter_fragment,contentFragment);
        }else{
            tranction.show(contentFragment);
        }
        tranction.commit();
    }

    /**
     * Throws when the url extra is missing or empty, so onCreate fails before any fragment exists.
     */
    protected String getFlutterUrl(){
        String url = getIntent().getStringExtra(EXTRA_URL);
        if(TextUtils.isEmpty(url)){
            throw new RuntimeException("url cannot be empty");
        }
        return url;
    }

    /**
     * Each forwarded callback below assumes onCreate already assigned contentFragment.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        contentFragment.onPostResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        contentFragment.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back, popping inner routes or closing the page.
        contentFragment.onBackPressed();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        contentFragment.onUserLeaveHint();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        contentFragment.onTrimMemory(level);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the shared PluginManager, not to contentFragment.
        PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
