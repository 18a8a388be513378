/*
 * One rule's handler, which acts on the route through the given Pipe.
 */
package com.mx.fendarel;

/**
 * 处理按照Uri规则获取到需要进行的路由操作，然后进行相关操作的对象。
 *
 */
public interface RouteRule {
    void handleRoute(Pipe pipe);
}
