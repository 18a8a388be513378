/*
 * Lazily builds one shared RequestQueue with an HttpUrlConnectionStack, the helper's SSL factory,
 * a BasicNetwork and no cache, and starts it on first use. Both lazy checks run without locking.
 */
package com.cyroza.liteav.api.core;

import com.cyroza.liteav.api.config.SslSocketHelper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;

/**
 * RequestQueue管理器
 */

public class RequestQueueManager {

    private static RequestQueueManager instance;
    private RequestQueue requestQueue;

    private RequestQueueManager() {
    }

    public  static RequestQueueManager getInstance() {
        if(instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    /**
     * 重置
     */
    public void reset() {
        // Drops the references only; the started queue is not stopped here, and the next
        // getInstance builds a new manager.
        instance = null;
        requestQueue = null;
    }

    public RequestQueue getRequestQueue() throws KeyManagementException, NoSuchAlgorithmException {
        if(requestQueue == null) {
            // If SSL setup throws, the field stays null and the next call tries again.
            requestQueue = createRequestQueue();
        }
        return requestQueue;
    }

    /**
     * 创建并启动RequestQueue
     * @return RequestQueue
     */
    private RequestQueue createRequestQueue() throws NoSuchAlgorithmException, KeyManagementException {
        // https请求使用的SSL工厂
        SSLSocketFactory socketFactory = SslSocketHelper.getSslSocketFactory();
        HttpStack httpStack = new HttpUrlConnectionStack(socketFactory);
        Network network = new BasicNetwork(httpStack);
        // The cast selects the RequestQueue constructor that takes a Cache.
        RequestQueue requestQueue = new RequestQueue((Cache) null, network);
        requestQueue.start();
        return requestQueue;
    }
}
