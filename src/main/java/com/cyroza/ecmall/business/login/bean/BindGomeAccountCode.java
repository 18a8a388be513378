/*
 * Turns a raw bind-account response string into a BindGomeAccountCode. The string is wrapped in
 * JsonResult, which supplies the session and success flags, and the remaining fields plus a list
 * of CheckReason entries are read from its jsContent object. Null comes back for null, empty or
 * "FAIL" input and also when jsContent is missing, so callers must null-check the result.
 */
package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.task.response.JsonResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindGomeAccountCode extends BaseResponse{
    public String bindTitle;
    public String bindContent;
    public String status;
    public List<CheckReason> checkReason;
    public String bindUser;
    public String shanyanBindUUid;
    public String isNewUser;
    public String mobileNum;

    public static BindGomeAccountCode parseBindGomeAccountCode(String str) {
        if (str == null || str.length() == 0 || "FAIL".equals(str)) {
            return null;
        }
        JsonResult result = new JsonResult(str);
        BindGomeAccountCode response = new BindGomeAccountCode();
        response.isSessionExpired = result.getIsSessionExpired();
        // Success is kept as the string "Y" or "N", not as a boolean.
        response.isSuccess = result.isSuccess ? "Y" : "N";
        JSONObject json = result.jsContent;
        if (json == null) {
            return null;
        }
        // failReason and failCode are read from the content object here, not from the JsonResult
        // wrapper; absent keys become empty strings through optString.
        response.failReason = json.optString("failReason");
        response.failCode = json.optString("failCode");
        response.status = json.optString("status");
        response.bindTitle = json.optString("bindTitle");
        response.bindContent = json.optString("bindContent");
        response.serverTime = json.optString("serverTime");
        response.bindUser = json.optString("bindUser");
        response.shanyanBindUUid = json.optString("shanyanBindUUid");
        response.isNewUser = json.optString("isNewUser");
        // The JSON key "shanyanMobileNumber" fills the field mobileNum.
        response.mobileNum = json.optString("shanyanMobileNumber");

        JSONArray checkReasonArray = json.optJSONArray("checkReason");
        // checkReason stays null, not an empty list, when the array is absent or empty.
        if (checkReasonArray != null && checkReasonArray.length() > 0) {
            response.checkReason = new ArrayList<>();
            for (int i = 0; i < checkReasonArray.length(); i++) {
                JSONObject jso = checkReasonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so an array of 3 with one plain
                // string yields 2 CheckReason items; each is built with solution first, question
                // second.
                if (jso != null) {
                    String _solution = jso.optString("solution");
                    String _question = jso.optString("question");
                    response.checkReason.add(new CheckReason(_solution, _question));
                }
            }
        }

        return response;
    }
}
