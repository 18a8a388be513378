/*
 * Worker thread that keeps taking a Request from a shared blocking queue, runs it through the
 * Network, parses the result on this thread and posts the outcome through ResponseDelivery. quit
 * sets a flag, interrupts the thread and nulls the queue, network, cache and delivery. run checks
 * the queue, network and delivery for null at each stage and returns when it finds one. Failures
 * are timed and posted as errors rather than thrown, so one bad request does not end the loop.
 */
package com.cyroza.liteav.api.core;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.util.concurrent.BlockingQueue;

public class NetworkDispatcher extends  Thread {

    // 退出标志
    private volatile boolean quit = false;
    // 请求队列
    private BlockingQueue<Request<?> > queue;
    // 基于框架网络
    private Network network;
    // 缓存
    private Cache cache;
    // 分发结果
    private ResponseDelivery delivery;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    /**
     * 退出线程
     */
    public void quit() {
        // 设置退出标志
        quit = true;
        interrupt();// 中断循环

        // Nulling also stops a loop that was already past take when interrupted: run returns at
        // its next null check.
        queue = null;
        network = null;
        cache = null;
        delivery = null;
    }

    /**
     * 用于设置Traffic Stats Tag，在API 14有效
     * @param request Request<?> 请求
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void applyTrafficStats(Request<?> request) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
        }
    }

    @Override
    public void run() {
        // 设置线程优先级 无法获得最高优先级 设定优先级为THREAD_PRIORITY_BACKGROUND
        // ，桌面应用要为UI预留CPU时间片
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            // Recorded before take, so the time put on an error includes any wait for a request.
            long startTimeMs = SystemClock.elapsedRealtime();// 记录请求开始的时间
            // 声明一个Request对象
            Request<?> request;
            try {
                // 获取一个Request
                synchronized (NetworkDispatcher.class) {
                    if(queue == null) {
                        return;
                    }
                    request = queue.take();// 如果队列头中没有元素，则让当前线程一直处于阻塞状态
                }
            } catch (InterruptedException e) {
                if(quit) {
                    return;
                }
                // An interrupt without quit is ignored, and the loop waits again.
                continue;
            }
            try {
                // 获取一个Request 如果其已经取消发送，则直接返回
                if(request.isCanceled()) {
                    request.finish("network-discard-cancelled");
                    continue;
                }
                // 设置线程的TrafficStats tag 设置Thread Tag
                applyTrafficStats(request);
                // 通过网络处理请求
                if(network == null) {
                    return;
                }
                // 处理完成后分析Response
                Response<?> response = request.parseNetworkResponse(network.performRequest(request));
                request.markDelivered();
                // Post回主线程中
                if(delivery == null) {
                    return;
                }
                delivery.postResponse(request, response);
            } catch (NetError e) {
                e.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                handleError(request, e);
            } catch (Exception e) {
                NetError error = new NetError(e);
                error.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                if(delivery == null) {
                    return;
                }
                delivery.postError(request, error);
            }
        }
    }

    /**
     * 处理异常
     * @param request Request
     * @param error NetError
     */
    private void handleError(Request<?> request, NetError error) {
        if(delivery == null) {
            return;
        }
        error = request.parseNetworkError(error);
        delivery.postError(request, error);
    }
}
