/*
 * Declares the two sides of a request round trip: a Presenter that sends a request by method and
 * URL, and a View that has a presenter attached and is then fed results, errors and release.
 */
package com.cyroza.liteav.api.presenter;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public interface NetworkContract {

    interface Presenter {
        void pushRequestToServer(int method, String url) throws NoSuchAlgorithmException, KeyManagementException;

        void pushRequestToServer(int method, String url, boolean isWithoutCallBack) throws NoSuchAlgorithmException, KeyManagementException;
    }

    interface View extends PresenterHost<Presenter> {
        void onResult(InputStream resultStr);
        void onError(String msg);

        void release();
    }
}
