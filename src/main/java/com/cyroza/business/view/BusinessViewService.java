package com.cyroza.business.view;

import com.cyroza.ecmall.bridge.BusinessViewContract;
import com.cyroza.ecmall.bridge.api.AppConfig;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;
import com.cyroza.mobile.widget.toast.ToastUtils;

@IService("business/view")
public class BusinessViewService extends BaseRouteService implements BusinessViewContract {
    @Override
    public void initConfig(AppConfig config) {
        // The config is stored before anything else, so views created after this call read it.
        BusinessViewManager.getInstance().setConfig(config);
        ToastUtils.showText(config.context);
    }
}
