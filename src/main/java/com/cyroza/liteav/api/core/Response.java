package com.cyroza.liteav.api.core;

/**
 * Encapsulates a parsed response for delivery.
 */
public class Response<T> {

    /**
     * 回调接口
     */
    public interface Listener<T> {
        /** Called when a response is received */
        void onResponse(T response);
    }

    /**
     * 异常监听接口
     */
    public interface ErrorListener {

        void onErrorResponse(NetError error);
    }

    /**
     * Returns a successful response containing the parsed result.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error.
     */
    public static <T> Response<T> error(NetError error) {
        return new Response<T>(error);
    }

    /** 数据处理结果 */
    public final T result;

    /** 请求缓存实体 */
    public final Cache.Entry cacheEntry;

    /** 执行请求的错误或异常. */
    public final NetError error;

    /**
     * When true, delivery passes the result on but does not finish the request, so another
     * response may follow.
     */
    public boolean intermediate = false;//是否只是中间响应

    /** 如果成功则返回True */
    public boolean isSuccess() {
        // Success means only that no error is set; a success may still carry a null result.
        return error == null;
    }

    /**
     * Exactly one of result and error is meaningful, and errors never carry a cache entry.
     */
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(NetError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
