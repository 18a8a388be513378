/*
 * Receives either the raw response stream or an error message for a media data request.
 */
package com.cyroza.liteav.api.presenter;

import java.io.InputStream;

public interface PlayerCallback {

    interface GetMediaDataCallback {
        void onResponse(InputStream resultStr);

        void onNetError(String msg);
    }

}
