/*
 * Receives a route's outcome: success with typed data, or failure.
 */
package com.mx.fendarel;

/**
 * 代码RouteWork如果产生结果，会通过Callback告知调用者
 *
 */

public interface Callback<T> {
    void onRouteSuccess(Route touter, T data);

    void onRouteFailure(Route touter);
}
