/*
 * Request carrying one query key, supplied through its only constructor.
 */
package com.cyroza.friend.request;

import retrofit2.BaseRequest;

public class UserSearchRequest extends BaseRequest {
    public String queryKey;

    public UserSearchRequest(String queryKey) {
        this.queryKey = queryKey;
    }

}
