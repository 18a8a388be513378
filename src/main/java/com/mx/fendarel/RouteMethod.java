/*
 * Lists the four request verbs a route can carry.
 */
package com.mx.fendarel;

public enum  RouteMethod {
    POST,
    PUT,
    DELETE,
    GET
}
