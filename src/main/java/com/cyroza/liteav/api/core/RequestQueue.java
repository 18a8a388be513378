package com.cyroza.liteav.api.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cacheable requests with the same cache key run one at a time. The first goes to the network queue,
 * and later ones wait until it finishes.
 */
public class RequestQueue {
    /** 序列号生成 */
    private AtomicInteger sequenceGenerator = new AtomicInteger();
    /**
     * 维护缓存键相同的请求队列 key是缓存键，value是缓存键相同的请求队列 To serialize disk-cache-bound requests. A request
     * is in this list if its cache key is being fetched. 如果一个请求的缓存键正在抓取，那么该请求就会插入到等待队列
     */
    private final Map<String, Queue<Request<?>>> waitingByCacheKey = new HashMap<String, Queue<Request<?>>>();
    /** 维护 (cache- or network- enqueued or running) 请求整个队列 */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
    /** 维护缓存队列 */
    private final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<Request<?>>();
    /** 维护请求队列 */
    private final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<Request<?>>();
    /** 网络请求分发器组 */
    private NetworkDispatcher[] dispatchers;
    /** 缓存实例 */
    private final Cache cache;
    /** 网络请求执行器 */
    private final Network network;
    /** 执行响应分发器 */
    private final ResponseDelivery delivery;
    /** 完成请求监听器集合 */
    private List<RequestFinishedListener> finishedListeners = new ArrayList<RequestFinishedListener>();

    /**
     * @param cache Cache interface for retrieving and storing responses.
     *          缓存，用于取出或者保留响应的缓存
     * @param network Network interface for performing requests.
     *          网络，用于执行请求
     * @param threadPoolSize Number of network dispatcher threads to create.
     *          网络请求调度线程池个数
     * @param delivery A ResponseDelivery interface for posting responses and errors.
     *          请求分发
     */
    public RequestQueue(Cache cache, Network network, int threadPoolSize, ResponseDelivery delivery) {
        this.cache = cache;
        this.network = network;
        // The pool size fixes the number of network threads. A size of 0 leaves network requests
        // unprocessed, and a negative value throws NegativeArraySizeException.
        this.dispatchers = new NetworkDispatcher[threadPoolSize];
        this.delivery = delivery;
    }

    /**
     * @param cache Cache interface for retrieving and storing responses.
     *          缓存，用于保留响应
     * @param network Network interface for performing requests.
     *          网络，用于执行请求
     * @param threadPoolSize Number of network dispatcher threads to create.
     *          网络请求调度线程池个数
     */
    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        // Responses are delivered on the main thread by default.
        this(cache, network, threadPoolSize,
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    /**
     * @param cache Cache interface for retrieving and storing responses.
     *          缓存，用于保留响应
     * @param network Network interface for performing requests.
     *          网络，用于执行请求
     * 默认网络请求调度线程个数为20个
     */
    public RequestQueue(Cache cache, Network network) {
        this(cache, network, 20);
    }

    /**
     * 开始网络调度线程，先停止已有的调度线程，再创建并启动新的调度线程
     */
    public void start() {
        // Asking the old dispatchers to quit first keeps a repeated start from leaving earlier
        // threads running.
        stopDispatchers();
        // Network. 初始化网络调度线程并启动
        for (int i = 0; i < dispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(networkQueue, network,
                    cache, delivery);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    public void stopDispatchers() {
        // Network.
        for (int i = 0; i < dispatchers.length; i++) {
            if (dispatchers[i] != null) {
                dispatchers[i].quit();
            }
        }
    }

    /**
     * Cancels all requests and stops the network dispatchers.
     */
    public void shutdown() {
        cancelAll();
        stopDispatchers();
        // After shutdown, start and stopDispatchers hit the null array, so the queue cannot be
        // restarted.
        this.dispatchers = null;
    }

    /**
     * Gets a sequence number.
     */
    public int getSequenceNumber() {
        // Starts at 1 and wraps to negative values after Integer.MAX_VALUE.
        return sequenceGenerator.incrementAndGet();
    }

    /**
     * 请求入队列，不同的请求放入到不同的队列之中，通过请求对象方法来判断
     */
    public <T> Request<T> add(Request<T> request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        // 标记该请求所属的队列并将其添加到当前请求的集合。
        request.setRequestQueue(this);

        // 添加到当前请求队列集合，维持队列整体
        synchronized (currentRequests) {
            // The request is tracked before it is queued, so cancelAll can reach it even if it
            // never runs.
            currentRequests.add(request);
        }

        // 设置请求的序列号
        request.setSequence(getSequenceNumber());

        // 如果请求不需要缓存，直接添加到网络请求队列
        if (!request.shouldCache()) {
            // Non-cacheable requests skip the per-key serialization entirely.
            networkQueue.add(request);
            return request;
        }

        /**
         * This request is capable of being cached.
         * Process all queued up requests that use the same cache key
         * Insert 'request' into the per-cacheKey queue.
         * If there is already a related request in flight, this new one will wait for it to finish before being dispatched.
         * 如果这个请求被缓存，把所有使用相同缓存键的请求进入队列，如果当前已经有相关的请求被执行，这个新请求将要被阻塞直到之前的执行完成
         */
        synchronized (waitingByCacheKey) {
            String cacheKey = request.getCacheKey();
            // 如果已经有相似的请求存在，则将这个请求放入等待队列
            if (waitingByCacheKey.containsKey(cacheKey)) {
                // There is already a request in flight. Queue.
                Queue<Request<?>> stagedRequests = waitingByCacheKey.get(cacheKey);
                // A key present with a null value means one request is in flight and nobody is
                // waiting yet.
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<Request<?>>();
                }
                stagedRequests.add(request);
                waitingByCacheKey.put(cacheKey, stagedRequests);
            } else {
                // Example: A, B and C share key k. A goes to the network queue and stores k→null; B
                // and then C are staged as k→[B, C].
                waitingByCacheKey.put(cacheKey, null);//保存该等待队列
                networkQueue.add(request);
            }
            return request;
        }
    }

    /**
     * 请求任务结束后的最后需要收尾的工作
     */
    <T> void finish(Request<T> request) {
        // Runs for every finished request. Removal is a no-op if cancelAll already removed the
        // request.
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }

        // Listeners run while this lock is held, on the thread that calls finish.
        synchronized (finishedListeners) {
            for (RequestFinishedListener<T> listener : finishedListeners) {
                listener.onRequestFinished(request);
            }
        }

        if (request.shouldCache()) {
            synchronized (waitingByCacheKey) {
                //移除同一缓存键的等待队列，并将其中的请求加入网络请求队列
                String cacheKey = request.getCacheKey();
                // Releasing the key hands all waiters to the network queue at once. They are no
                // longer serialized against each other, and a newer request with that key also
                // goes straight to the network queue.
                Queue<Request<?>> waitingRequests = waitingByCacheKey.remove(cacheKey);
                if (waitingRequests != null) {
                    networkQueue.addAll(waitingRequests);
                }
            }
        }
    }

    /**
     * 取消所有的请求任务
     */
    private void cancelAll() {
        // Cancels every tracked request and empties the set. Removal uses a copy, so the set is
        // not changed while it is being iterated.
        synchronized (currentRequests) {
            Set<Request<?>> toCancel = new HashSet<>();
            for (Request<?> request : currentRequests) {
                toCancel.add(request);
                request.cancel();
            }
            try {
                currentRequests.removeAll(toCancel);
            }catch (Exception ignored){
            }
        }
    }

    /**
     * A simple predicate or filter interface for Requests.
     */
    public interface RequestFilter {
        /**
         * Returns true for requests the filter selects.
         */
        boolean apply(Request<?> request);
    }

    /**
     * Callback invoked when a request has finished.
     */
    public interface RequestFinishedListener<T> {

        void onRequestFinished(Request<T> request);
    }

}
