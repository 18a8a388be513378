/*
 * Passes only the response body and the failure to subclasses through onResponse and onFailure,
 * and drops the status code; start and finish do nothing.
 */
package com.dornezo.gomepaybsdk.util.network2.callback;

public class SimpleCallback extends ResponseCallback {

    @Override
    public void response(String statusCode, String response) {
        onResponse(response);
    }

    @Override
    public void failure(String error, Exception exception) {
        onFailure(error, exception);
    }

    @Override
    public void finish() {

    }

    @Override
    public void start() {

    }

    public void onResponse(String response) {

    }

    public void onFailure(String error, Exception exception) {

    }

}
