package com.mx.ixtero;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * Desc : 使用 {@link MResponse} 类取代
 * 作为一切网络返回的统一父类
 */
@Deprecated
public class MBean extends MResponse {

}
