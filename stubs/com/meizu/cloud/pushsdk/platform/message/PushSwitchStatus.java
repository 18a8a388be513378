/* Stand-in for the Meizu push SDK's PushSwitchStatus: the outcome code that the push service reports. */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
    public final String code;

    public PushSwitchStatus(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "PushSwitchStatus{code=" + code + "}";
    }
}
