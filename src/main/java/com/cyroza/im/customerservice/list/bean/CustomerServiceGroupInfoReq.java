/*
 * Request body for group info, with appId and userType read from config at construction.
 */
package com.cyroza.im.customerservice.list.bean;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.manager.ServerUrls;

import java.util.Random;

public class CustomerServiceGroupInfoReq {
    public String groupId;//群id
    public int userType = CommonConfig.getIntConfig();
    String appId = ServerUrls.configHostUrl;
    String traceId;
    public int[] groupChatTypes;//需要查询的类型
    public int groupType;
    public int osType;

    public CustomerServiceGroupInfoReq() {
        // traceId keeps up to 11 digits after the leading "0." of a random double; for example,
        // 0.7231098452617734 gives 72310984526.
        String traceIdTem = String.valueOf(new Random().nextDouble());
        if (traceIdTem.length() < 13) {
            traceIdTem = traceIdTem.substring(2);
        } else {
            traceIdTem = traceIdTem.substring(2, 13);
        }
        this.traceId = traceIdTem;
    }
}
