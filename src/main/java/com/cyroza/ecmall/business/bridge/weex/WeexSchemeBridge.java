/*
 * Recognizes URLs meant for a dynamic page container and opens them there. isDynamicScheme accepts
 * only URLs on four fixed hosts whose path contains dy_, and openJumpPage passes such a URL to the
 * container activity. For shop pages, extractShopKey pulls the number from a mall-N.html URL and
 * openBrandPage appends it as shopKey to the static brandUrl. If starting the container throws,
 * both open methods fall back to a named web page.
 */
package com.cyroza.ecmall.business.bridge.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 *     desc :  动态化协议桥接
 * </p>
 */

public class WeexSchemeBridge {

    public static String appName = "appName";//项目名称

    public static String brandPrefix = "";//项目特征

    /**
     * Read at each openBrandPage call; with the empty default the built URL is just shopKey=42 for
     * key 42.
     */
    public static String brandUrl = "";//url地址

    public static String brandName = "Storefront";//事件Name

    /** 品牌提前组装url避免程序出现问题重新组装用于退出app放进Net页面 */
    private static StringBuffer brandUrlBuffer;

    /**
     * Returns the digits between mall- and .html when the whole URL matches. For example, a URL
     * ending in /mall-42.html gives 42, while null, empty or non-matching input gives an empty
     * string.
     */
    public static String extractShopKey(String url){
        //判断是否为品牌
        //http(s)://(\w+\.)+(\w+)/mall-\d+\.html
        String result = "";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        // matches() requires the whole string to fit, so a query or fragment after .html makes it
        // fail.
        String rule = "http(s)?://(\\w+\\.)+(\\w+)/mall-\\d+\\.html";
        //验证Brand地址是否合法
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            Log.i("WeexSchemeBridge", "matches");
            String temp = "mall-";
            // The host pattern allows no hyphen, so the first mall- is always in the path.
            int indexOfTemp = url.indexOf(temp) + temp.length();
            int indexOfTempLast = url.indexOf(".html");
            // This guard covers a host containing .html before the path: the end index then comes
            // before the start and the result stays empty.
            if (indexOfTemp >= 0 && indexOfTemp <= indexOfTempLast) {
                result = url.substring(indexOfTemp, indexOfTempLast);
            }
        }else {
            Log.i("WeexSchemeBridge", "non-matches");
        }

        return result;

    }


    public static boolean isBrandUrl(String url){
        Log.i("WeexSchemeBridge", "brand weex scheme bridge url = " + url);
        String shopkey = extractShopKey(url);
        // True exactly when extractShopKey found a match.
        return !TextUtils.isEmpty(shopkey);
    }


    /**
     * 动态化打开品牌：
     * 若拼接出来的地址或打开适配类出现异常使用net页打开
     * @param url 需拼接的url
     */
    public static void openBrandPage(Context context, String url){

        try {
            String shopKey = extractShopKey(url);
            // Rebuilt on every call from the current brandUrl and kept in the static field so the
            // catch block can reuse it.
            brandUrlBuffer = new StringBuffer(brandUrl);
            brandUrlBuffer.append("shopKey=").append(shopKey);
            Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.weex_bridge_activity);
            intent.putExtra("activityHtmlUrl", brandUrlBuffer.toString());
            Log.i("WeexSchemeBridge", "brandUri = " + brandUrlBuffer.toString());
            context.startActivity(intent);
        } catch (Exception e) {
            // Falls back to a web page named Brand with the assembled URL.
            Log.e("WeexSchemeBridge" , e.toString());
            //net 页面
            HybridNavigator.openWapSalesWithName(context, "Brand", brandUrlBuffer.toString());
        }


    }


    /**
     * 打开新活动页面：
     * 若在url打开适配类出现异常使用net页打开
     * @param url
     */
    public static void openJumpPage(Context context, String url){
        try {
            Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.weex_bridge_activity);
            intent.putExtra("activityHtmlUrl", url);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("WeexSchemeBridge" , e.toString());
            // The fallback opens the raw URL in a web page named Jump.
            HybridNavigator.openWapSalesWithName(context, "Jump", url);
        }
    }

    /**
     * 动态化，弱网相关
     * @param url
     * @return
     */
    public static boolean isDynamicScheme(String url) {
        Log.e("WeexSchemeBridge", "new isDynamicScheme ######################################################");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isUrlMath = false;
        boolean isDy = false;
        try {
            // Uri.parse does not validate; a string without a scheme gives a null host, which
            // matches no listed host.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();
            // Exact, case-sensitive host comparison, so a subdomain of a listed host does not
            // qualify.
            if ("shop-test.example".equals(host)
                    || "shop.example".equals(host)
                    || "mobile-test.example".equals(host)
                    || "mobile.example".equals(host)){
                isUrlMath = true;
            }
            // dy_ may appear anywhere in the path, for example /x/dy_sale.html; the query is not
            // checked.
            if (!TextUtils.isEmpty(path) && path.contains("dy_")){
                isDy = true;
            }
        }catch (Exception e){
            return false;
        }

        // Both the host and the path test must pass.
        return (isDy && isUrlMath);
    }

}
