package com.cyroza.ecmall.friendcircle.model.bean.response;

/**
 * A place the user adds.
 */
public class LocationCreateRequest {
}
