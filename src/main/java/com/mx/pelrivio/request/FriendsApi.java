/*
 * Static factory for the friend and remark service interfaces. Each service is obtained from
 * MApi.instance().getService against one shared base URL, AppUrls.getImFriendUrl.
 */
package com.mx.pelrivio.request;

import com.cyroza.common.urls.AppUrls;
import com.mx.ixtero.MApi;
import com.mx.pelrivio.friends.FriendsService;
import com.mx.pelrivio.remark.RemarkService;

public class FriendsApi {
    public static FriendsService getFriendsService() {
        return getService(FriendsService.class);
    }

    public static RemarkService getRemarkService() {
        return getService(RemarkService.class);
    }

    /**
     * Any service interface type can be passed; the two getters above are shortcuts for the known
     * ones.
     */
    public static <T> T getService(final Class<T> service) {
        return MApi.instance().getService(service, AppUrls.getImFriendUrl());
    }
}
