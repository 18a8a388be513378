package com.cyroza.ecmall.friendcircle;

import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

/**
 * 好友圈模块初始化
 */
@IService("social/initFriendCircle")
public class InitFriendCircleService extends BaseRouteService {
}
