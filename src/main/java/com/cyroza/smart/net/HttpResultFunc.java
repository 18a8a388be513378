/*
 * RxJava mapping step that unwraps a server envelope. Code "0" yields its data, and any other code
 * becomes an RxException carrying the server's code and message, which RxSubscriber passes on
 * unchanged.
 */
package com.cyroza.smart.net;

import android.text.TextUtils;

import io.reactivex.functions.Function;

public class HttpResultFunc<T> implements Function<HttpResult<T>, T> {

    @Override
    public T apply(HttpResult<T> tHttpResult) throws Exception {
        if (tHttpResult == null) {
            throw new RxException(null, "880002", "HttpResult is null!");
        }

        // TextUtils.equals makes a null code count as a failure instead of throwing.
        if (TextUtils.equals(tHttpResult.getCode(), "0")) {
            return tHttpResult.getData();
        } else {
            throw new RxException(null, tHttpResult.getCode(), tHttpResult.getMsg());
        }
    }

}
