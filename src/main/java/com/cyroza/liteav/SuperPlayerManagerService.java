package com.cyroza.liteav;

import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

/**
 * 播放管理器路由
 */
@IService(value = "superplayer/manager")
public class SuperPlayerManagerService extends BaseRouteService {

}
