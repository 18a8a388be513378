/*
 * Request body that adds a single filter type string to BaseRequest.
 */
package com.cyroza.friend.request;

import retrofit2.BaseRequest;

public class FriendFilterRequest extends BaseRequest {
    public String filterType;
}
