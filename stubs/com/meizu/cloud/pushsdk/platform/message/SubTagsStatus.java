/* Stand-in for the Meizu push SDK's SubTagsStatus: the outcome code that the push service reports. */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
    public final String code;

    public SubTagsStatus(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "SubTagsStatus{code=" + code + "}";
    }
}
