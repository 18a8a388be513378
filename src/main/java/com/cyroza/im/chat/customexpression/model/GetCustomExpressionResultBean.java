package com.cyroza.im.chat.customexpression.model;

import com.cyroza.im.common.http.im.model.BaseData;

/**
 * @desc 获取 自定义表情的 Bean
 */

public class GetCustomExpressionResultBean extends BaseData<GetCustomExpressionResultEntity> {
}
