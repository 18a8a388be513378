/*
 * Server reply to a log upload, carrying the member flag, the session id and the level name that
 * the upload callbacks read.
 */
package com.cyroza.ecmall.core.log.statistics.membership;

import android.text.TextUtils;

public class MembershipInfo {
    public String vipFlag;
    public String sessionId;
    public String levelName;

    public boolean isValid() {
        // True only when vipFlag is "Y" in any letter case; the polling uploader treats anything
        // else as a failed upload.
        return !TextUtils.isEmpty(vipFlag) && "Y".equalsIgnoreCase(vipFlag);
    }

    /**
     * 获取会员等级id
     */
    public int getLevelCode() {
        int code;
        if ("general".equals(levelName)) {
            code = 0;
        } else if ("golden".equals(levelName)) {
            code = 1;
        } else if ("diamond".equals(levelName)) {
            code = 2;
        } else {
            code = 2;
        }
        return code;
    }
}
