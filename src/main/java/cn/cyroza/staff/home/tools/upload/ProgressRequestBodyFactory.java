package cn.cyroza.staff.home.tools.upload;

import okhttp3.RequestBody;

/**
 * Checks that neither argument is null, throwing IllegalArgumentException otherwise, and returns
 * the body wrapped in a ProgressRequestBody2 that reports to the listener.
 */
public class ProgressRequestBodyFactory {
    public static RequestBody wrap(RequestBody requestBody, ProgressListener progressListener) {
        if (requestBody == null) {
            throw new IllegalArgumentException("requestBody == null");
        }
        if (progressListener == null) {
            throw new IllegalArgumentException("progressListener == null");
        }
        return new ProgressRequestBody2(requestBody, progressListener);
    }

}
