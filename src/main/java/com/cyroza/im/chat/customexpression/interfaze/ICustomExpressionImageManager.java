package com.cyroza.im.chat.customexpression.interfaze;

/**
 * The interface declares no methods; it only scopes the Type enum.
 */
public interface ICustomExpressionImageManager {

    // 图片类型【GIF, ORG - 原图，OVER_LENGTH - 超过最大长度, NOT_EXIST - 文件不存在】
    enum Type {
        GIF,
        ORG,
        OVER_LENGTH,
        NEED_COMPRESS,
        INVALID,
        NOT_EXIST,
    }

}
