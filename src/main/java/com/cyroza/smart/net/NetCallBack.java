/*
 * Callback contract for a request result: onSuccess with a tag, a code and the parsed value, or
 * onFail with a message.
 */
package com.cyroza.smart.net;

public abstract class NetCallBack<T> {
    public abstract void onSuccess(String tag, int code, T result);

    public abstract void onFail(String errorMsg);
}
