/*
 * Chooses between UAT, PRE and production server settings and exposes build information from
 * AccountManager. The chosen environment is stored as an int in SettingsCache under "isProduct" (0
 * UAT, 1 PRE, 2 production), and release builds always use 2. initBaseUrls reads it to fill the
 * static URL fields that other classes copy. A switch made through showEnvironmentDialog therefore
 * logs the user out, clears the stored fingerprint and exits the app, and it takes effect on the
 * next start. Debug builds also get an environment list, per-environment MCP keys and an
 * account-to-phone lookup.
 */
package cn.cyroza.staff.buss.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.base.ui.ActivityStack;

import com.cyroza.buildinfo.AccountManager;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.dialog.builder.SimpleItemsDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
* 类描述：环境配置类
*/
public class EnvironmentConfig {

    /**
     * Built eagerly when the class loads, and the constructor calls isDebugBuild, so
     * AppBuss.mApplication must already be set by then.
     */
    private static EnvironmentConfig instance = new EnvironmentConfig();

    /**
     * The URL fields stay unset until initBaseUrls runs and then hold the last values it wrote.
     */
    public static String apiBaseUrl;
    public static String arkBaseUrl;
    public static String laigouBaseUrl;
    public static String webBaseUrl;
    public static String mcpBaseUrl;
    /**
     * The only field that the staff.baseUrl override in initBaseUrls leaves alone.
     */
    public static String cookieDomain;
    public static String promBaseUrl;
    public static String mobileBaseUrl;
    /** Set when the host points every call at a server on this machine. */
    public static String localBaseUrl;
    /**
     * Positions 0 to 2 match the stored environment values, and position 3 is the Wap test entry.
     * The list is built only in debug builds and stays null in release builds, so the dialog and
     * getEnvironmentName are for debug builds only.
     */
    private List<String> environmentNames;
    private EnvironmentConfig() {
        if(isDebugBuild()){
            environmentNames = new ArrayList<String>(8);
            environmentNames.add("UAT环境");
            environmentNames.add("PRE环境");
            environmentNames.add("PRD环境");
            environmentNames.add("进入Wap测试页");
        }
    }

    public static EnvironmentConfig getInstance(){
        return instance;
    }

    /**
     * 是否打印日志
     */
    public static boolean isDebugBuild() {
        // Reads the debug flag from the AccountManager config keyed by the running package name;
        // every Logger2 call and most methods here go through it.
        return AccountManager.getConfig(AppBuss.mApplication.getPackageName()).debug;
    }

    public static String getUserAgent() {
        // Gives "android ShopAssist <version name>;".
        return "android ShopAssist " + getVersionName() + ";";
    }

    public static String getBuildChannel() {
        return AccountManager.getConfig(AppBuss.mApplication.getPackageName()).buildChannel;
    }

    public static int getVersionCode() {
        return AccountManager.getConfig(AppBuss.mApplication.getPackageName()).versionCode;
    }

    public static String getVersionName() {
        // Unlike the other getters, this looks up the config under a fixed package name rather
        // than the running application's.
        return AccountManager.getConfig("cn.cyroza.staff").versionName;
    }

    /**
     * 0:UAT,1:PRE,2:Prod
     */
    public static int setEnvironment(int value) {

        // Only 0, 1 and 2 are stored; any other value leaves the stored environment unchanged, yet
        // the logout and fingerprint clearing below still run.
        if(value == 0) {
            SettingsCache.getInstance().putInt("isProduct", 0);
        } else if (value == 1) {
            SettingsCache.getInstance().putInt("isProduct", 1);
        } else if (value == 2) {
            SettingsCache.getInstance().putInt("isProduct", 2);
        }
        UserSessionManager.getInstance().logout();//切换环境时注销用户
        // The empty value keeps ChannelUtils.getDeviceFingerprint from reading a fingerprint from
        // the previous environment back out of the cache.
        SbussCache.getInstance().putString("deviceFingerprint", "");
        // Returns what is stored after the write, so setEnvironment(5) returns the previous value.
        return SettingsCache.getInstance().getInt("isProduct");
    }

    public static int getEnvironment() {

        if(!isDebugBuild()){
            // Release builds ignore the stored value and always use production.
            return 2;
        }

        // SettingsCache.getInt defaults to 0, so a debug build with nothing stored runs against
        // UAT.
        return SettingsCache.getInstance().getInt("isProduct");
    }

    /**
     * Must run before any class copies these fields, as ImageUploader's constructor does. In debug
     * builds a stored value outside 0 to 2 matches no branch and leaves every field as it was.
     */
    public static void initBaseUrls () {
        if (EnvironmentConfig.isDebugBuild()) {
            int environment = EnvironmentConfig.getEnvironment();

            // The production set here is the same as the release set in the else branch.
            if (environment == 2) {//0:UAT,1:PRE,2:Prod
                apiBaseUrl = "https://sellerapi.mobile.store.example/";
                laigouBaseUrl = "https://seller.m.store.example/";
                webBaseUrl = "https://m.store.example/";
                mcpBaseUrl = "https://mcp.m.store.example/";
                promBaseUrl = "https://prom.mobile.store.example/";
                cookieDomain = ".store.example";
                arkBaseUrl = "https://ark.store.example/";
                mobileBaseUrl = "https://mobile.store.example/";
            } else if (environment == 1) {//0:UAT,1:PRE,2:Prod
                apiBaseUrl = "http://sellerapi.m.prelive.example/";
                laigouBaseUrl = "http://seller.m.prelive.example/";
                webBaseUrl = "https://m.store.example/";
                mcpBaseUrl = "https://mcp.m.store.example/";
                promBaseUrl = "http://prom.mobile.prelive.example/";
                cookieDomain = ".prelive.example";
                arkBaseUrl = "https://ark.store.example/";
                mobileBaseUrl = "https://mobile.prelive.ec.example/";
            } else if (environment == 0) {//0:UAT,1:PRE,2:Prod
                apiBaseUrl = "http://seller.mobile.uat.example/";
                laigouBaseUrl = "http://seller.m.uat.example/";
                webBaseUrl = "http://m.storeuat.example/";
                mcpBaseUrl = "http://mcp.m.storeuat.example/";
                promBaseUrl = "http://prom.mobile.apptest.example/";
                cookieDomain = ".uat.example";
                arkBaseUrl = "http://ark.uat.ds.store.example/";
                mobileBaseUrl = "http://mobile.apptest.example/";
            }
        } else {
            apiBaseUrl = "https://sellerapi.mobile.store.example/";
            laigouBaseUrl = "https://seller.m.store.example/";
            webBaseUrl = "https://m.store.example/";
            mcpBaseUrl = "https://mcp.m.store.example/";
            promBaseUrl = "https://prom.mobile.store.example/";
            cookieDomain = ".store.example";
            arkBaseUrl = "https://ark.store.example/";
            mobileBaseUrl = "https://mobile.store.example/";
        }
        // A stand-in server on this machine: the host sets -Dstaff.baseUrl=http://127.0.0.1:<port>/
        localBaseUrl = System.getProperty("staff.baseUrl");
        // A non-empty staff.baseUrl property points all seven URL fields at one address, so every
        // service path resolves against the same server; cookieDomain keeps the environment's
        // value.
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            apiBaseUrl = laigouBaseUrl = webBaseUrl = mcpBaseUrl = promBaseUrl = arkBaseUrl = mobileBaseUrl = localBaseUrl;
        }
    }

    /**
     * The context must be an Activity, because the Wap entry casts it for navigation.
     */
    public void showEnvironmentDialog(final Context context){

        new SimpleItemsDialogBuilder<String>(context)
                .setListCallback(new SimpleItemsDialogBuilder.ListCallback() {
                    @Override
                    public void onSelection(long itemId, int position) {
                        // Copied to a final local so the nested confirm callback can capture it.
                        final int index = position;

                        // The Wap entry only opens the test page and returns, leaving the
                        // environment unchanged.
                        if("进入Wap测试页".equals(environmentNames.get(index))){
                            GRouter.getInstance().build("/wap/BaseWapActivity")
                                    .withString("wap_url", "http://203.0.113.81:8000/index.html?p1=loadNoCache")
                                    .navigation(((Activity)context));
                            return;
                        }

                        new CommonDialogBuilder(context)
                                .setContent("确定切换为" + environmentNames.get(index) + "，需重启后生效")
                                .setTitle("切换环境")
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setPositiveText("好的")
                                .setPositiveCallback(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The value is stored before the app exits, so
                                        // initBaseUrls reads the new environment on the next
                                        // start. The list position doubles as the 0 to 2 value
                                        // because the list order matches.
                                        setEnvironment(index);
                                        ActivityStack.getInstance().exitApp();
                                    }
                                })
                                .setNegativeText("再想想")
                                .build()
                                .show();
                    }
                })
                .setItems(environmentNames)
                .build()
                .show();
    }

    public String getEnvironmentName(){
        int envIndex =  getEnvironment();
        // Indexes the list by the environment value, so a stored 1 gives the second entry.
        return environmentNames.get(envIndex);
    }

    public static String getAppName(){
        return "ShopAssist";
    }

    /**
     * 获取动态装修的AppKey
     */
    public static String getMcpAppKey(Context context){
        // Release builds always get the mcp_app_key meta-data value.
        String MCP_APP_KEY = AppUtils.getMetaDataString(context, "mcp_app_key");
        if (!EnvironmentConfig.isDebugBuild()){
            return MCP_APP_KEY;
        } else {
            // 0 and 1 pick the UAT and PRE meta-data keys; 2 falls through to the default key
            // below.
            switch (EnvironmentConfig.getEnvironment()){
                case 0:
                    return AppUtils.getMetaDataString(context, "mcp_app_key_uat");
                case 1:
                    return AppUtils.getMetaDataString(context, "mcp_app_key_pre");
            }
        }
        return MCP_APP_KEY;
    }


    /**
     * 获取用户手机号码，用于登陆验证用
     */
    public static final String getAccountPhone(String accountName){
        // Anything other than a debug build set to UAT gets an empty string.
        if(!isDebugBuild() || getEnvironment() != 0){
            return "";
        }

        // Filled on first use; later calls reuse the same map.
        if(accountPhoneMap == null){
            accountPhoneMap = new HashMap<String, String>(32);
            accountPhoneMap.put("STAFF0001","10000000001");
            accountPhoneMap.put("STAFF0002","10000000002");
            accountPhoneMap.put("STAFF0003","10000000003");
            accountPhoneMap.put("STAFF0004","10000000004");
            accountPhoneMap.put("STAFF0005","10000000005");
            accountPhoneMap.put("STAFF0006","10000000006");
            accountPhoneMap.put("STAFF0007","10000000007");
            accountPhoneMap.put("STAFF0008","10000000008");
            accountPhoneMap.put("STAFF0009","10000000009");
            accountPhoneMap.put("STAFF0010","10000000010");
            accountPhoneMap.put("STAFF0011","10000000011");
            accountPhoneMap.put("STAFF0012","10000000012");
            accountPhoneMap.put("STAFF0013","10000000013");
            accountPhoneMap.put("STAFF0014","10000000014");
            accountPhoneMap.put("STAFF0015","10000000015");
            accountPhoneMap.put("STAFF0016","10000000016");
            accountPhoneMap.put("STAFF0017","10000000017");
            accountPhoneMap.put("STAFF0018","10000000018");
            accountPhoneMap.put("STAFF0019","10000000019");
            accountPhoneMap.put("STAFF0020","10000000020");
            accountPhoneMap.put("STAFF0021","10000000021");
            accountPhoneMap.put("STAFF0022","10000000022");
            accountPhoneMap.put("STAFF0023","10000000023");
            accountPhoneMap.put("STAFF0024","10000000024");
            accountPhoneMap.put("STAFF0025","STAFF0025");
            accountPhoneMap.put("STAFF0026","STAFF0026");
            accountPhoneMap.put("STAFF0027","STAFF0027");
            accountPhoneMap.put("STAFF0028","STAFF0028");
            accountPhoneMap.put("STAFF0029","STAFF0029");
            accountPhoneMap.put("STAFF0030","STAFF0030");
            accountPhoneMap.put("STAFF0031","STAFF0031");
            accountPhoneMap.put("STAFF0032","STAFF0032");
            accountPhoneMap.put("STAFF0033","STAFF0033");
            accountPhoneMap.put("STAFF0034","STAFF0034");
            accountPhoneMap.put("STAFF0035","STAFF0035");
            accountPhoneMap.put("STAFF0036","STAFF0036");
        }

        // An account name that isn't in the map gives null, unlike the empty string returned
        // above.
        return accountPhoneMap.get(accountName);
    }

    private static volatile Map<String, String> accountPhoneMap;
}
