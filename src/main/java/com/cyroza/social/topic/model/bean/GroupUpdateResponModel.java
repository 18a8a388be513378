package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a notice deleted (DELETE social/notices).
 */
public class GroupUpdateResponModel extends MResponse {
}
