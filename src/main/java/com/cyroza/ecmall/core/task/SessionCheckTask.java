/*
 * Task that asks the lottery user-validation URL whether the session has expired and yields the
 * raw isSessionExpired string from the JSON reply. parser returns null for the literal FAIL, for
 * empty input and for an unsuccessful JsonResult.
 */
package com.cyroza.ecmall.core.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.response.JsonResult;

public class SessionCheckTask extends ProgressTask<String> {

    public SessionCheckTask(Context context, boolean isShow) {
        super(context, isShow);
    }

    @Override
    public String parser(String jsonString) {
        // The literal "FAIL" is checked before any parsing, so it never reaches JsonResult.
        if ("FAIL".equals(jsonString)) {
            return null;
        }

        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        JsonResult jsonResult = new JsonResult(jsonString);

        if (!jsonResult.isSuccess) {
            return null;
        }
        return jsonResult.jsContent.optString("isSessionExpired");
    }

    @Override
    public String getServerUrl() {
        return AppConfig2.URL_WAP_LOTTERY_USER_VALIDATION;
    }

}
