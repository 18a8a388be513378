/* Stand-in for the Meizu push SDK's SubAliasStatus: the outcome code and the install's push id. */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
    public final String code;
    private final String pushId;

    public SubAliasStatus(String code, String pushId) {
        this.code = code;
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return "SubAliasStatus{code=" + code + ", pushId=" + pushId + "}";
    }
}
