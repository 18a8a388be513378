/*
 * Static helpers for the payment SDK: reading sub codes and messages out of JSON response strings,
 * URL encoding and query building, filling a sign template and comparing signatures on order
 * results, and connectivity and app-version lookups. It also has a warning flow that combines the
 * Wi-Fi check in NetworkUtils with a root check to show DialogUtils dialogs. The methods share no
 * state. isEmpty is the null-or-zero-length test the others use for their early returns.
 */
package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dornezo.gomepaybsdk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommonUtils2 工具类
 */
public class CommonUtils2 {
    /**
     * The body is empty, so the debug text built by verifySignature and NetworkUtils is never
     * written anywhere.
     */
    public static void logDebug(String msg){
    }

    /**
     * 字符串是否为空
     */
    public static boolean isEmpty(String text){
        return text == null || text.length() == 0;
    }

    /**
     * 从返回结果中获取子返回码
     */
    public static String getSubCode(String sSrc){
        // Null or empty input gives null, while malformed JSON or a body with neither key gives
        // the empty string, so callers can tell the two apart.
        if (CommonUtils2.isEmpty(sSrc)) {
            return null;
        }
        String sub_code = "";
        if (!isEmpty(sSrc)) {
            try {
                JSONObject object = new JSONObject(sSrc);
                // sub_code wins over op_ret_code when both are present; e.g.
                // {"sub_code":"A1","op_ret_code":"9"} yields A1.
                if (object.has("sub_code")) {
                    sub_code = object.optString("sub_code");
                }else if (object.has("op_ret_code")) {
                    sub_code = object.optString("op_ret_code");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sub_code;
    }

    /**
     * 获取返回计算中的错误描述信息
     */
    public static String getSubMsg(Object sSrc){
        if (sSrc == null) {
            return null;
        }
        String sub_msg = null;
        // Any object is accepted and turned into text first, so a JSONObject or a raw String both
        // work; text that is not JSON ends in the catch and yields null.
        String sSrc_Str = String.valueOf(sSrc);
        if (!isEmpty(sSrc_Str)) {
            try {
                JSONObject object = new JSONObject(sSrc_Str);
                // sub_msg is preferred to err_text; with neither key the result stays null.
                if (object.has("sub_msg")) {
                    sub_msg = object.getString("sub_msg");
                }else  if (object.has("err_text")) {
                    sub_msg = object.getString("err_text");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return sub_msg;
    }

    /**
     * 对URL字符串进行编码.
     *
     * @param strSrc 要编码的URL字符串
     * @return 编码完成后的字符串
     */
    public static String urlEncode(String strSrc) {
        if (isEmpty(strSrc)) {
            return "";
        }
        try {
            // UTF-8 form encoding turns a space into + and a literal + into %2B; if the charset
            // lookup throws, the input comes back unmodified.
            strSrc = URLEncoder.encode(strSrc, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strSrc;
    }
    public static String urlDecode(String strSrc) {
        if (isEmpty(strSrc)) {
            return "";
        }
        try {
            // Reverses urlEncode: + becomes a space and %XX sequences are read as UTF-8 bytes; on
            // the checked exception the input comes back unchanged.
            strSrc = URLDecoder.decode(strSrc, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strSrc;
    }
    /**
     * 字符串编码 "+" 处理.
     *
     * @param strSrc 要处理的字符串
     * @return 处理完成后的字符串
     */
    public static String escapePlus(String strSrc) {
        if (isEmpty(strSrc)) {
            return "";
        }
        if (strSrc.contains("+")) {
            // replaceAll takes a regex, so the plus must be escaped; e.g. a+b becomes a%2Bb, and
            // no other character is touched.
            strSrc = strSrc.replaceAll("\\+", "%2B");
        }
        return strSrc;
    }

    /**
     * 判断网络是否可用.
     *
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = null;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the connectivity service is missing or no network is active.
        if (connectivity != null) {
            info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                // 注意，这个函数只判断是否有网络数据连接，而无法获得是否能正常通信，如果要测试是否能正常通信，需要将程序放到子线程里面 
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取应用版本名
     *
     * @param context 上下文
     * @return 应用版本名
     */
    public static String getAppVersionName(Context context) {
        // Any failure, such as the package lookup throwing, is swallowed and yields the empty
        // string.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     产生随机数
     */
    public static String randomDigits(){
        String ds = "";
        for(int i=0; i<6; i++){
            // Each pass appends one digit from 0 to 9, e.g. Math.random() = 0.734 gives 7;
            // building a string keeps leading zeros, so the result is always six characters such
            // as 048213.
            ds += String.valueOf((int)(Math.random() * 10));
        }
        return ds;
    }

    /**
     * 验证签名.
     * @param paramMap 包含signature的Map.
     * @return 签名验证通过则返回 <code>true</code> .
     */
    public static boolean verifySignature(Map<String, String> paramMap){
        if(paramMap == null){
            return false;
        }
        String signature = paramMap.get("signature");
        // Only the part of signature before the first | is compared; e.g. abc|xyz compares abc. A
        // pipe at index 0 leaves the value whole.
        int len = signature.indexOf("|");
        if(len > 0){
            signature = signature.substring(0, len);
        }
        // The expected value is computed from the map exactly as passed in, with its signature
        // entry still present.
        String ex_signature = com.dornezo.gomepaybsdk.util.network2.util.SignUtils.computeOrderSign(paramMap);
        logDebug("--dstbdatasign--" +signature);
        logDebug("--signature--" + ex_signature);
        boolean b = false;
        // An empty received signature fails even when the computed one is also empty.
        if (!isEmpty(signature)) {
            if (signature.equals(ex_signature)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 根据模版组装要获取的订单验签sign.
     * @param template 模版.
     * @param paramMap 订单支付结果，包含SIGN.
     * @param sAid 替换AID的值，为空时使用paramMap中的aid.
     * @param bizType 替换BIZTYPE的业务类型.
     * @return 返回完整的sign.
     */
    public static String fillTemplate(String template, Map<String, String> paramMap, String sAid, String bizType){
        String signature = "";
        // A null or empty map yields the empty string before the template is touched.
        if(paramMap == null || paramMap.size() == 0){
            return "";
        }
        // signature is preferred to sign; only signature is cut at the first |, while sign is used
        // as is.
        if(paramMap.containsKey("signature")){
            signature = paramMap.get("signature");
            int len = signature.indexOf("|");
            if(len > 0){
                signature = signature.substring(0, len);
            }
        }else if(paramMap.containsKey("sign")){
            signature = paramMap.get("sign");
        }

        // String.replace swaps every occurrence, not just the first; when sAid is empty, the aid
        // entry of the map is used.
        if (isEmpty(sAid)) {
            template = template.replace("AID", paramMap.get("aid"));
        }else {
            template = template.replace("AID", sAid);
        }

        template = template.replace("BIZTYPE", bizType);
        // data_sign blanks the SIGN placeholder and verify_sign fills it; any other bizType leaves
        // the literal SIGN in place. E.g. the template aid=AID&t=BIZTYPE&s=SIGN with sAid 7,
        // bizType verify_sign and signature abc|x gives aid=7&t=verify_sign&s=abc.
        if("data_sign".equals(bizType)){
            template = template.replace("SIGN", "");
        }else if ("verify_sign".equals(bizType)) {
            template = template.replace("SIGN", signature);
        }

        return template;
    }

    /**
     * 移除键
     * @param map 需要移除的集合.
     * @param key 需要移除的key.
     * @return 移除后的集合.
     */
    public static Map<String, String> removeKey(Map<String, String  > map, String key){
        // Removal goes through the iterator, so the key set changes during iteration without a
        // concurrent modification error; the given map itself is changed and returned.
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()){
            String keyStr = iterator.next();
            if(key.equals(keyStr)){
                iterator.remove();
                map.remove(keyStr);
            }
        }
        return map;
    }

    /**
     * 该链接上添加对应的参数字段
     * @param url 链接值.
     * @param paramKey 字段key.
     * @param paramsValue 字段value.
     * @return 添加参数后的链接，url为空时返回"".
     */
    public static String appendQueryParam(String url, String paramKey, String paramsValue){
        if(isEmpty(url)){
            return "";
        }
        // Key and value are appended without encoding; e.g. /pay becomes /pay?k=v, and /pay?a=1
        // becomes /pay?a=1&k=v.
        if(url.indexOf("?") != -1){ // 有查询字段的
            url = url + "&" + paramKey + "=" + paramsValue;
        }else {
            url = url + "?" + paramKey + "=" + paramsValue;
        }
        return url;
    }

    /**
     * 当前时间.
     * @return "yyyy-MM-dd HH:mm:ss"格式的时间.
     */
    public static String currentDateTime(){
        long now = System.currentTimeMillis();
        // A new formatter per call keeps the non-thread-safe SimpleDateFormat from being shared;
        // the device's default time zone and locale apply.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(now));
    }

    /**
     * 显示网络设置提示
     */
    public static void showNetworkWarning(
            final Context context
            , DialogInterface.OnClickListener onClickListener
    ){
        // getWifiSecurityState returns 1 only when the connected network is found in the scan
        // results with no security marker.
        boolean wifiOpen = NetworkUtils.getWifiSecurityState(context) == 1;
        if(wifiOpen){
            DialogUtils.showDialog(context
                    , ResourceUtils.getString(context, R.string.gomepay_b_sdk_dialog_title_close)
                    , ResourceUtils.getString(context, R.string.gomepay_b_sdk_dialog_network_insecurity)
                    , ResourceUtils.getString(context, R.string.gomepay_b_sdk_dialog_btn_continue_pay)
                    , ResourceUtils.getString(context, R.string.gomepay_b_sdk_dialog_btn_confirm_leave)
                    , true
                    , null
                    , onClickListener);
        }

        // This check runs regardless of the Wi-Fi result, so an open network on a device with a su
        // binary shows two dialogs, both wired to the same listener.
        boolean hasBinary = ShellUtils.hasSuBinary();
        if(hasBinary){
            DialogUtils.showDialog(context
                    , ResourceUtils.getString(context, R.string.gomepay_b_sdk_dialog_title_close)
                    , ResourceUtils.getString(context, R.string.gomepay_b_sdk_dialog_phone_root)
                    , ResourceUtils.getString(context, R.string.gomepay_b_sdk_dialog_btn_continue_pay)
                    , ResourceUtils.getString(context, R.string.gomepay_b_sdk_dialog_btn_confirm_leave)
                    , true
                    , null
                    , onClickListener);
        }
    }

    /**
     * The body is empty, so calls record nothing.
     */
    public static void reportEvent(Context context, String eventId){
    }
}
