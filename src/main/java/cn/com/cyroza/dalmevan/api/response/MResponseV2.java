package cn.com.cyroza.dalmevan.api.response;

/**
 * An answer whose payload is its type parameter (the data field), for the calls that name the
 * payload in their signature rather than in a subclass.
 */
public class MResponseV2<T> extends com.cyroza.mobile.core.http.MResponseV2 {
    private T data;

    public T getData() {
        return data;
    }
}
