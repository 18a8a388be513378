/*
 * Request for one customer's user info in a group, with appId and userType read from config at
 * construction.
 */
package com.cyroza.im.customerservice.list.bean;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.manager.ServerUrls;

import java.util.Random;

public class CustomerServiceUserInfoRequest {
    public String appId = ServerUrls.configHostUrl;
    public int userType = CommonConfig.getIntConfig();
    public String groupId;
    public String traceId;

    public long customerId;

    public CustomerServiceUserInfoRequest() {
        String traceIdTem = String.valueOf(new Random().nextDouble());
        // traceId stays null if the random string has 2 chars or fewer. Otherwise it keeps up to
        // 11 chars after "0.", so 0.25 gives "25".
        if (traceIdTem.length() > 2) {
            if (traceIdTem.length() > 13) {
                traceIdTem = traceIdTem.substring(2, 13);
            } else {
                traceIdTem = traceIdTem.substring(2);
            }
            this.traceId = traceIdTem;
        }
    }
}
