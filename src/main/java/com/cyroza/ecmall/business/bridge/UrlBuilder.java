/*
 * Builds page addresses for the bridge classes and gives subclasses a helper that starts an
 * activity for a result. buildUrl joins four parts in order: a base address (or
 * WapUrls.wapServerUrl when the base is empty), a path, optional dash-joined path values and an
 * optional query string.
 */
package com.cyroza.ecmall.business.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;

public class UrlBuilder {
    /**
     * @param baseUrl    基础地址，为空时使用wap服务器地址
     * @param secondPath 如果有带参数的path，需要按照“-”拼接   参数直接用在param中传送值
     */
    public static String buildUrl(String baseUrl, String secondPath) {
        // Passes no path values and no query, so the result is the base plus a slash-prefixed
        // path. For example, ("", "a.html") gives wapServerUrl + "/a.html".
        return buildUrl(baseUrl, secondPath, null, null);
    }

    public static String buildUrl(String baseUrl, String secondPath, LinkedHashMap<String, String> partnameAndValue, LinkedHashMap<String, String> param) {
        StringBuffer url = new StringBuffer();

        if (!TextUtils.isEmpty(baseUrl)) {
            url.append(baseUrl);
        } else {
            url.append(WapUrls.wapServerUrl);
        }

        // Without path values the path is used as it is and gains a leading slash only when it
        // lacks one; an empty path yields just "/".
        if(null==partnameAndValue||partnameAndValue.size()==0){
            if(!TextUtils.isEmpty(secondPath)){
                if(secondPath.startsWith("/")){
                    url.append(secondPath);
                }else{
                    url.append("/");
                    url.append(secondPath);
                }
            }else{
                url.append("/");
            }
        }else{
            if(!TextUtils.isEmpty(secondPath)){
                // With path values the path is split at dots, and the values go between the first
                // two pieces in the map's insertion order. For example, "/list.html" with {id=5,
                // p=2} gives "/list-5-2.html"; the keys are not written.
                String[] path=secondPath.split("\\.");
                if(null!=path && path.length>1){
                    url.append(path[0]);
                    for (String partName : partnameAndValue.keySet()) {
                        url.append("-");
                        url.append(partnameAndValue.get(partName));
                    }
                    url.append(".");
                    url.append(path[1]);
                }
            }else{
                url.append("/");
            }
        }

        if (null != param && param.size() != 0) {
            url.append("?");
            for (String key : param.keySet()) {
                url.append(key);
                url.append("=");
                url.append(param.get(key));
                url.append("&");
            }
            // Every pair ends with "&", so the last character is cut: {k=v} gives "?k=v".
            return url.substring(0, url.length() - 1);
        }

        return url.toString();
    }

    /**
     * Expects context to be an Activity. Either branch starts the intent, so the result comes back
     * to that activity's onActivityResult.
     */
    protected static void startActivityForResult2(Context context, Intent intent, int requestCode) {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
