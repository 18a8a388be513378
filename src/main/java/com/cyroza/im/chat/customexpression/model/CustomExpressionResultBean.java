package com.cyroza.im.chat.customexpression.model;

import com.cyroza.im.common.http.im.model.BaseData;

/**
 * @desc 增加自定表情的返回实体类
 */

public class CustomExpressionResultBean extends BaseData<CustomExpressionEntity> {
}
