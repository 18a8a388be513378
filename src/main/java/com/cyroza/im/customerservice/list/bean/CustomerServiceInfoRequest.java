package com.cyroza.im.customerservice.list.bean;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.manager.ServerUrls;

import java.util.Random;

/**
 * Request body for a group's customer-service info, built with a random traceId.
 */
public class CustomerServiceInfoRequest {
    public String groupId;//群id
    public String appId = ServerUrls.configHostUrl;
    public int userType = CommonConfig.getIntConfig();
    public String traceId;

    public CustomerServiceInfoRequest() {
        // Only strings longer than 13 chars are cut to the 11 chars after "0."; a shorter string
        // is kept whole, so 0.5 stays "0.5".
        String traceId = String.valueOf(new Random().nextDouble());
        if (traceId.length() > 13) {
            traceId = traceId.substring(2, 13);
        }
        this.traceId=traceId;
    }
}
