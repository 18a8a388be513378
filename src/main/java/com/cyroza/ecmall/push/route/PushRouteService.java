/*
 * Registers an empty BaseRouteService subclass under the router path /gpush/pushservice.
 */
package com.cyroza.ecmall.push.route;

import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

@IService("/gpush/pushservice")
public class PushRouteService extends BaseRouteService {
}
