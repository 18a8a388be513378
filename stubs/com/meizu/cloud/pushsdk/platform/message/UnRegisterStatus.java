/* Stand-in for the Meizu push SDK's UnRegisterStatus: the outcome code that the push service reports. */
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
    public final String code;

    public UnRegisterStatus(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "UnRegisterStatus{code=" + code + "}";
    }
}
