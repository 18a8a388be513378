/*
 * Carries one route request to its handler, exposing Uri parameters, the method, a Context and
 * ActivityStarter, and ending it by success, optional data, cancellation or failure with an
 * optional code.
 */
package com.mx.fendarel;

import android.content.Context;

import com.mx.brivevel.view.ui.ActivityStarter;

/**
 * 管道传入RouteWork时，会同时传入需要的环境对象，比如路由的结果需要回调，则需要一个Callback
 * 而在整个路由过程中，会经过不同的Interceptor，但是不论怎样，都最终需要用到路由前的环境对象，
 * 比如启动界面，则需要Context.当然所有的封装都是根据需求来的。
 *
 */

public interface Pipe extends UriAccess {
    void success();

    void success(Object data);

    void cancel();

    Context getContext();

    ActivityStarter getActivityStarter();

    boolean needInstantReturn();

    void fail(String message, Throwable throwable);

    void fail(int errorCode, String message, Throwable throwable);

    RouteMethod getMethod();
}
