/*
 * Hands request outcomes to an Executor. The Handler constructor builds one that posts to the
 * handler's thread; RequestQueue's shorter constructors pass a main-looper handler. postResponse
 * marks the request delivered and then schedules delivery, while postError only wraps the error in
 * Response.error before scheduling it. Each ResponseDeliveryRunnable checks cancellation when it
 * runs, delivers the result or the error, and finishes the request unless the response is
 * intermediate. It then runs the optional extra runnable.
 */
package com.cyroza.liteav.api.core;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorDelivery implements ResponseDelivery {
    /**
     * 用于投递请求响应的执行器
     */
    private final Executor executor;

    /**
     * 将响应投递到 handler 关联的线程中去
     *
     * @param handler Handler
     */
    public ExecutorDelivery(final Handler handler) {
        // 使 runnable 运行在 handler 关联的线程上
        executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                // post only queues the runnable, so execute returns at once and delivery happens
                // later on the looper's thread.
                handler.post(runnable);
            }
        };
    }

    /**
     * 创建带有指定Executor形参的ExecutorDelivery对象 指定Executor让我们可以重置将runnable post到哪个线程上
     */
    public ExecutorDelivery(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        // 标记请求已经投递
        request.markDelivered();
        // 通过 executor 投递响应
        executor.execute(new ResponseDeliveryRunnable(request, response, runnable));
    }

    /**
     * 处理传送中的请求错误
     */
    @Override
    public void postError(Request<?> request, NetError error) {
        // Errors are not marked delivered and never carry an extra runnable.
        Response<?> response = Response.error(error);
        executor.execute(new ResponseDeliveryRunnable(request, response, null));
    }

    /**
     * 在请求UI线程上传送响应。确保如果请求被取消，不会被传送
     */
    @SuppressWarnings("rawtypes")
    private class ResponseDeliveryRunnable implements Runnable {
        private final Request mRequest;
        private final Response mResponse;
        private final Runnable mRunnable;

        public ResponseDeliveryRunnable(Request request, Response response, Runnable runnable) {
            mRequest = request;
            mResponse = response;
            mRunnable = runnable;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // 如果请求被取消，则表示请求执行完成，不再执行传送。
            if (mRequest.isCanceled()) {
                mRequest.finish("canceled-at-delivery");
                return;
            }

            // 传送响应，如果成功则设置结果，否则设置错误
            if (mResponse.isSuccess()) { //成功
                mRequest.deliverResponse(mResponse.result);
            } else { //失败
                mRequest.deliverError(mResponse.error);
            }

            // An intermediate response delivers its result without finishing, which leaves the
            // request open for a later response.
            if (!mResponse.intermediate) {
                mRequest.finish("done");
            }
            // 如果提供了Runnable，则执行
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }
}
