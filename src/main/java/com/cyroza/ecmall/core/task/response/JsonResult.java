package com.cyroza.ecmall.core.task.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mall server's JSON reply read by hand: its common flags (isSuccess "Y", isSessionExpired,
 * failReason, failCode) and the reply object itself as jsContent, whose other keys the parsers
 * read. A reply that is no JSON object gives isSuccess false and no content.
 */
public class JsonResult {
    public boolean isSuccess;
    public String failReason;
    public String failCode;
    public JSONObject jsContent;

    public JsonResult(String json) {
        try {
            jsContent = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        isSuccess = BaseResponse.sY.equalsIgnoreCase(jsContent.optString("isSuccess"));
        failReason = jsContent.optString("failReason");
        failCode = jsContent.optString("failCode");
    }

    public String getIsSessionExpired() {
        return jsContent == null ? "" : jsContent.optString("isSessionExpired");
    }
}
