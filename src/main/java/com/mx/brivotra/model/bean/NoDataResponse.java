package com.mx.brivotra.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * 返回结果中无data数据
 */
public class NoDataResponse extends MResponse {
}
