/*
 * Routes a link that carries a dynamic page URL either to a native Weex page or to the web
 * container. On creation or on a new intent it reads the URL from the extras, takes a key that
 * starts with the dy_ marker, and posts it to a configuration service through Retrofit while a
 * loading dialog is shown. A bad status, a network failure, empty fields, a platform list that
 * does not include Android or a switched-off flag all hand off to BaseWapActivity. Otherwise the
 * Weex URL gets its file name swapped, the source query is appended, and DynamicActivity is
 * launched. Each route starts its target from the last ActivityStack entry and then finishes this
 * activity.
 */
package cn.cyroza.staff.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.dynamic.config.AppMetaConfig;
import cn.cyroza.staff.dynamic.service.WEEXInfoRequest;
import cn.cyroza.staff.dynamic.service.WEEXInfoRequestURLConstants;
import cn.cyroza.staff.dynamic.service.WEEXInfoResponse;
import cn.cyroza.staff.dynamic.service.WEEXInfoService;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.LoadingDialogBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@IActivity("/dynamic/weex")
public class DynamicBridgeActivity extends Activity {
    private static final String TAG = "DynamicBridge";

    /**
     * onActivityResult compares both the request code and the result code against this value.
     */
    private static final int REQUEST_CODE_BRIDGE = 2000;

    /**
     * Marker searched for in the source URL; the Weex key runs from the marker up to the next path
     * separator.
     */
    private static final String WEEX_KEY_FEATURE = "dy_";
    /**
     * Query parameter names that parseUrl reads from the Weex URL and forwards as plugin platform,
     * SDK, id, version and title bar flag.
     */
    private static final String WEEX_SUPPORT_PLATFORM = "p";
    private static final String WEEX_SUPPORT_SDK = "s";
    private static final String WEEX_PLUGIN_ID = "i";
    private static final String WEEX_PLUGIN_VERSION = "v";
    private static final String WEEX_TITLE_BAR = "t";

    /**
     * A platform type of "0" accepts every platform; any other value must contain "1" to run on
     * Android.
     */
    private static final String WEEX_PLATFORM_TYPE_ALL = "0";
    private static final String WEEX_PLATFORM_TYPE_ANDROID = "1";

    private String sourceUrl;//原始的unipage 导航传给bridge的url
    private HashMap<String, String> sourceParameters = new HashMap<>(); //unipage链接中携带的参数

    /**
     * 以下参数, 均为weex启动页面需要的参数
     */
    private HashMap<String, String> weexParameters = new HashMap<>(); //原weex url中携带的get参数
    private String nativeUrl; //配置接口返回的weex_url
    private String htmlUrl; //配置接口返回的html_url
    private String supportPlatform;
    private String supportSDK;
    private String pluginId;
    private String pluginVersion;
    private String showTitleBar;
    /**
     * Parsed from the t parameter and defaults to 1 when that parameter is absent or empty.
     */
    private int titleBarFlag;

    private Dialog loadingDialog;

    /**
     * Page file name of sourceUrl with a .js suffix; appendParameters writes it over the file name
     * of the Weex URL.
     */
    private String replament; //替换form unipage


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that initIntent, which reads getIntent(), sees the new
        // extras instead of the ones from creation.
        setIntent(intent);

        initIntent();
        requestWEEXInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIntent();
        requestWEEXInfo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels rather than hides, so the dialog does not stay attached once another activity
        // covers this one.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode = " + requestCode + "; resultCode = " + resultCode);
        // Any other request code finishes. Result code REQUEST_CODE_BRIDGE finishes. Result code
        // 2001 opens sourceUrl in the web container first. Any other result code for this request
        // leaves the activity open.
        if (requestCode != REQUEST_CODE_BRIDGE) {
            finish();
        } else if (resultCode == REQUEST_CODE_BRIDGE) {
            finish();
        } else if (resultCode == 2001) {
            bridgeToWap(sourceUrl);
            finish();
        }

    }


    private void showLoadingDialog(){
        // isDestroyed exists only from API 17, so older devices check isFinishing alone before
        // touching the window.
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }
        // The dialog is built once and reused; later calls only show it again if it is hidden.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialogBuilder(this).setCancelable(false)
                .setMessage("正在加载…")
                .build();

            loadingDialog.show();
        }else if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }

    }

    private void hideLoadingDialog(){
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()){
            // Hides instead of dismissing so that showLoadingDialog can reuse the same instance.
            loadingDialog.hide();
        }

    }

    private void initIntent(){
        // If the extras lack dynamic_weex_url, this throws with the activity stack in the message.
        // If there are no extras at all, the current sourceUrl (null on first creation) goes to
        // the web container, which also finishes this activity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Log.e(TAG,"bundle != null");
            sourceUrl = bundle.getString("dynamic_weex_url");
            if (sourceUrl == null) {
                throw wrapException(new NullPointerException("sourceUrl cannot be null."));
            }
        }else {
            Log.e(TAG,"bundle == null");
            bridgeToWap();
        }
    }

    /**
     * 从unipage配置接口获取weex地址
     * 组装请求,并request web server
     */
    private void requestWEEXInfo(){
        /**
         * 以下代码是为了替换 generated 的url 生成weex url 中的文件名
         */
        if (isFinishing()) {
            // Reached when initIntent has already bridged and finished, so no config request is
            // sent.
            return;
        }
        showLoadingDialog();

        String weexKey = parseParameter(sourceUrl);

        replament = getHTML(sourceUrl);

        Log.d(TAG,"weex key === " + weexKey);

        WEEXInfoRequest request = WEEXInfoRequest.assemble(this, weexKey);
        String baseServerUrl = WEEXInfoRequestURLConstants.getBaseServerUrl();
        Log.d(TAG,"weex base server url === " + baseServerUrl);

        // Every branch of this callback ends in bridgeToWap or parseUrl, and both of them finish
        // this activity.
        HttpApi.getInstance().create(WEEXInfoService.class, baseServerUrl).getWEEXInfo(request).enqueue(new Callback<WEEXInfoResponse>() {
            @Override
            public void onResponse(Call<WEEXInfoResponse> call, Response<WEEXInfoResponse> response) {
                hideLoadingDialog();
                // Only 200 and 304 count as success, so any other 2xx code also falls back to the
                // web page.
                if (response == null || success(response.code()) == false){
                    Log.e(TAG,"http status error");
                    bridgeToWap();
                    return;
                }

                if (response.body() == null || response.body().weexInfo == null) {
                    Log.e(TAG,"http body null");
                    bridgeToWap();
                    return;
                }

                WEEXInfoResponse.WEEXInfo weexInfo = response.body().weexInfo;
                // With the switch off, a non-empty configured wapUrl is used instead of sourceUrl.
                if (response.body().weexSwitch == false) {
                    if (TextUtils.isEmpty(weexInfo.wapUrl)){
                        Log.e(TAG,"wapUrl == null");
                        bridgeToWap();
                    }else {
                        bridgeToWap(weexInfo.wapUrl);
                    }
                    Log.e(TAG,"weex switch off");
                    return;
                }

                if (TextUtils.isEmpty(weexInfo.platformType)) {
                    Log.e(TAG,"support platform empty");
                    bridgeToWap();
                    return;
                }

                // For example, "1,2" contains "1" and continues, while "2" falls back to the web
                // page.
                if (!WEEX_PLATFORM_TYPE_ALL.equals(weexInfo.platformType) && !weexInfo.platformType.contains(WEEX_PLATFORM_TYPE_ANDROID)) {
                    Log.e(TAG, "support platform not match");
                    bridgeToWap();
                    return;
                }

                if (TextUtils.isEmpty(weexInfo.weexUrl)){
                    if (TextUtils.isEmpty(weexInfo.wapUrl)) {
                        bridgeToWap();
                    }else {
                        bridgeToWap(weexInfo.wapUrl);
                    }
                    Log.e(TAG,"weex url null");
                    return;
                }

                Log.e(TAG,"go weex");
                parseUrl(weexInfo.weexUrl, weexInfo.wapUrl);

            }

            @Override
            public void onFailure(Call<WEEXInfoResponse> call, Throwable t) {
                hideLoadingDialog();
                Log.e(TAG,"onFailure");
                bridgeToWap();
            }
        });

    }


    /**
     * 去wap
     */
    private void bridgeToWap(){
        bridgeToWap(sourceUrl);
    }

    /**
     * 去wap
     */
    private void bridgeToWap(String wapUrl){

        // Navigation starts from the last entry of ActivityStack, or from this activity when that
        // list is null or empty.
        Activity activity = getPreviousActivity();

        GRouter.getInstance()
                .build("/wap/BaseWapActivity")
                .withString("wap_url", wapUrl)
                .navigation(activity);

        // Removes the bridge so that going back from the web page does not return to it.
        finish();
    }

    /**
     * 获取当前浏览界面的上一个Activity
     */
    private Activity getPreviousActivity() {
        List<Activity> activityList = ActivityStack.getInstance().activities;
        if (activityList != null && !activityList.isEmpty()) {
            return activityList.get(activityList.size() - 1);
        }

        return this;
    }

    /**
     * 获取unipage传递过来的参数
     */
    private String parseParameter(String originURL){
        // Every failure returns an empty key and leaves sourceParameters unchanged, so it stays
        // empty or keeps the values from an earlier intent.
        if (TextUtils.isEmpty(originURL)){
            return "";
        }

        int startPosition = originURL.indexOf(WEEX_KEY_FEATURE);
        if (startPosition < 0) {
            return "";
        }

        String weexKeyTmp = originURL.substring(startPosition, originURL.length() - 1);
        if (TextUtils.isEmpty(weexKeyTmp)) {
            return "";
        }

        // On Android File.separator is "/", so this finds the end of the path segment that holds
        // the key.
        int endPosition = weexKeyTmp.indexOf(File.separator);
        if (endPosition < 0) {
            return "";
        }

        String weexKey = weexKeyTmp.substring(0, endPosition);

        sourceParameters = AppMetaConfig.parseQueryParams(originURL);

        return weexKey;
    }


    /**
     * 取sourceUrl中的文件名, 并换成.js后缀
     */
    private static String getHTML(String sourceURL) {
        if (sourceURL == null) {
            throw wrapException(new NullPointerException("url cannot be null."));
        }

        int startPosition = sourceURL.lastIndexOf("/");
        int endPosition = sourceURL.indexOf(".html");
        String pages = "";

        if (startPosition < endPosition) {
            pages = sourceURL.substring(startPosition + 1, endPosition);
        }else if (endPosition >= 0 && startPosition > endPosition) {
            String temp = sourceURL.substring(0, endPosition);
            startPosition = temp.lastIndexOf("/");
            pages = sourceURL.substring(startPosition + 1, endPosition);
        }

        return pages + ".js";
    }


    private static String replaceHTML(String oldURL, String newHTMLPath) {
        if (oldURL == null) {
            throw wrapException(new NullPointerException("source cannot be null."));
        }

        if (newHTMLPath == null) {
            throw wrapException(new NullPointerException("targetHTML cannot be null."));
        }

        //url中没有"?"时, 文件名截取到末尾
        int queryStart = oldURL.indexOf("?");
        if (queryStart < 0) {
            queryStart = oldURL.length();
        }
        int nameStart = oldURL.lastIndexOf("/", queryStart) + 1;
        oldURL = oldURL.substring(0, nameStart) + newHTMLPath + oldURL.substring(queryStart);

        return oldURL;
    }


    /**
     * Only non-empty source values are appended, in HashMap iteration order, which is unspecified.
     * For a base without "?" and {a=1, b=}, the result ends in page.js?a=1. If no value is
     * non-empty, the URL ends in a bare "?".
     */
    private String appendParameters(String originWEEXURL){
        originWEEXURL = replaceHTML(originWEEXURL, replament);
        StringBuffer allParameter = new StringBuffer(originWEEXURL);

        Iterator<String> iterator = sourceParameters.keySet().iterator();
        if (!originWEEXURL.contains("?")) {
            allParameter.append("?");
            while (iterator.hasNext()) {
                String key = iterator.next();

                String value = sourceParameters.get(key);
                if (!TextUtils.isEmpty(value)) {
                    // The first pair follows "?" directly; each later pair is prefixed with "&".
                    if (allParameter.charAt(allParameter.length() - 1) != '?') {
                        allParameter.append("&");
                    }
                    allParameter.append(key).append("=").append(sourceParameters.get(key));

                }


            }

        }else {

            while (iterator.hasNext()) {
                String key = iterator.next();

                String value = sourceParameters.get(key);

                if (!TextUtils.isEmpty(value)) {
                    Log.d(TAG, "append");
                    // The URL already has a query, so every pair is prefixed with "&".
                    allParameter.append("&").append(key).append("=").append(sourceParameters.get(key));
                }
            }

        }

        return allParameter.toString();
    }

    private void parseUrl(String nativeURL, String htmlURL) {
        this.nativeUrl = nativeURL;
        this.htmlUrl = htmlURL;

        // Plugin fields are read from the raw Weex URL before appendParameters rewrites it, so
        // source parameters named i, v, s, p or t do not change them.
        weexParameters = AppMetaConfig.parseQueryParams(this.nativeUrl);
        pluginId = weexParameters.get(WEEX_PLUGIN_ID);
        pluginVersion = weexParameters.get(WEEX_PLUGIN_VERSION);
        supportSDK = weexParameters.get(WEEX_SUPPORT_SDK);
        supportPlatform = weexParameters.get(WEEX_SUPPORT_PLATFORM);
        showTitleBar = weexParameters.get(WEEX_TITLE_BAR);
        // A non-numeric t value makes Integer.parseInt throw NumberFormatException inside the
        // response callback.
        titleBarFlag = !TextUtils.isEmpty(showTitleBar) ? Integer.parseInt(showTitleBar) : 1;

        this.nativeUrl = appendParameters(nativeURL);
        this.htmlUrl = htmlURL;

        Log.e(TAG,"weex showTitleBar === " + showTitleBar);
        Log.e(TAG,"weex htmlUrl === " + htmlUrl);
        Log.e(TAG,"weex nativeUrl === " + nativeUrl);

        Bundle bundle = new Bundle();
        // The original source URL travels alongside the rewritten native URL.
        bundle.putString("prototypeUrl", sourceUrl);
        bundle.putString("activityNativeUrl", nativeUrl);
        bundle.putString("activityWapUrl;", htmlUrl);

        bundle.putString("pluginId", pluginId);
        bundle.putString("pluginVersion", pluginVersion);
        bundle.putString("pluginSDK", supportSDK);
        bundle.putString("pluginPlatform", supportPlatform);

        bundle.putInt("showTitlebar", titleBarFlag);

        Intent intent = new Intent(getApplicationContext(), DynamicActivity.class);

        intent.putExtras(bundle);

        Activity activity = getPreviousActivity();
        activity.startActivity(intent);

        finish();
    }

    private static RuntimeException wrapException(Exception e) {
        StringBuilder sb = new StringBuilder();
        // Copies the list so that polling does not empty ActivityStack. Names are written from the
        // last entry to the first, one per line, and the original exception is kept as the cause.
        LinkedList<Activity> aStack = new LinkedList<Activity>(ActivityStack.getInstance().activities);
        while (!aStack.isEmpty()) {
            sb.append(aStack.pollLast().getClass().getSimpleName()).append("\n");
        }
        return new RuntimeException(("Activity stack info: \n") + sb.toString(), e);
    }



    private boolean success(int responseCode){
        if (responseCode == 200 || responseCode == 304){
            return true;
        }

        return false;
    }
}
