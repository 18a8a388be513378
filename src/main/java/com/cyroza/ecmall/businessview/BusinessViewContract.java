package com.cyroza.ecmall.businessview;

import com.cyroza.ecmall.businessview.config.BusinessViewConfig;

/**
 * The service that the router hands out under "business/view": the app gives it its config once.
 */
public interface BusinessViewContract {
    void setConfig(BusinessViewConfig config);
}
