/*
 * Describes one routing attempt: its Uri, method, router and result details.
 */
package com.mx.fendarel;

public interface Route extends UriAccess {
    Object route();

    Throwable getReason();

    String getMessage();

    int getResultCode();

    RouteMethod getMethod();

    Router getRouter();
}
