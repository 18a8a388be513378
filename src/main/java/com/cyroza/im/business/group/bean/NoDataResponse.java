package com.cyroza.im.business.group.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * 服务端无数据返回
 */
public class NoDataResponse extends MResponse {
}
