/*
 * Registers a router service under the path "social/initTopic" with no members of its own, so all
 * its behavior comes from BaseRouteService.
 */
package com.cyroza.social;

import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

@IService("social/initTopic")
public class TopicRouteService extends BaseRouteService {
}
