/*
 * Route service registered under "business/view" that forwards a BusinessViewConfig into the
 * BusinessViewManager singleton, where the module's getters read it.
 */
package com.cyroza.business.view;

import com.cyroza.ecmall.businessview.BusinessViewContract;
import com.cyroza.ecmall.businessview.config.BusinessViewConfig;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

@IService("business/view")
public class BusinessViewService extends BaseRouteService implements BusinessViewContract {
    @Override
    public void setConfig(BusinessViewConfig config) {
        // Views created after this call read the stored config.
        BusinessViewManager.getInstance().setConfig(config);
    }
}
