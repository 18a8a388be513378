package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer to a change of a circle's name or introduction; a refused change names its reason's
 * code in error.
 */
public class CircleInfoUpdateResponse extends MResponse {
}
