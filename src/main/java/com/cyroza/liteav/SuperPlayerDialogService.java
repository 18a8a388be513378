package com.cyroza.liteav;

import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

/**
 * 播放弹窗路由
 */
@IService(value = "superplayer/playdialog")
public class SuperPlayerDialogService extends BaseRouteService {

}
