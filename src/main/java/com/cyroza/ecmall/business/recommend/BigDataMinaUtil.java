/*
 * Produces the intcmp tracking string for a recommended product in one of two ways. It can read
 * the string from the query parameter named by AnalysisKeys.intcmpKey in a product URL. It can
 * also compose the string from a box id, a pipe-separated parameter string and the item's
 * position. The object overloads only guard against null or empty input and then hand the URL to
 * getIntcmp(String).
 */
package com.cyroza.ecmall.business.recommend;

import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.ecmall.business.recommend.bean.RecItemResponse;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;

public class BigDataMinaUtil {

    public static String getIntcmp(SimilarProductInfo info){
       if(info==null||TextUtils.isEmpty(info.purl)){
           return null;
       }
       return  getIntcmp(info.purl);
    }

    public static String getIntcmp(RecItemResponse  response){
        try {
            if(response==null||TextUtils.isEmpty(response.productDetailUrl)){
                return null;
            }
            return  getIntcmp(response.productDetailUrl);
        } catch (Exception e) {
            // Any exception here yields an empty string, whereas the null and empty checks yield
            // null.
            return "";
        }
    }

    public static String getIntcmp(String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(AnalysisKeys.intcmpKey);
        } catch (Exception e) {
         return null;
        }
    }

   public static String getIntcmp(String boxId,String maima_param,int index) {
        return  getIntcmp(boxId,maima_param, index, -1);
    }

    public static String getIntcmp(String boxId, String maima_param, int index, int total) {
        String params = getMaimaParams(maima_param);
        // Without a positive total, the position is written as 0_index: box b, field x, index 3
        // and total -1 give b-x-0_3, while total 10 gives b-x-3_10.
        if (total <= 0)
            return boxId + "-" + params + "-0_" + index;
        return boxId + "-" + params + "-" + index + "_" + total;
    }

    private static String getMaimaParams(String maima_param) {
        if (TextUtils.isEmpty(maima_param)) {
            return "";
        }
        // The pipe is escaped because split takes a regex, and split drops trailing empty fields.
        // Only input with at least 15 fields returns the field at index 13; anything shorter
        // returns an empty string.
        String[] params = maima_param.split("\\|");
        if (params.length > 14) {
            return params[13];
        }
        return "";
    }
}
