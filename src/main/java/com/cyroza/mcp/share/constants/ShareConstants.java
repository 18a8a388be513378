/*
 * Share result codes: 2xx values for success, cancel and a general error, and negative values for
 * specific failures. Also holds a per-share channel limit, the image keep time and the saved image
 * prefix.
 */
package com.cyroza.mcp.share.constants;

public interface ShareConstants {

    // 分享返回code
    int ST_CODE_SUCCESSED = 200; // 成功
    int ST_CODE_ERROR_CANCEL = 201; // 取消
    int ST_CODE_ERROR = 202; // 其他错误


    int ST_CODE_SHARE_ERROR_NOT_CONFIG = -233; // 未配置渠道
    int ST_CODE_SHARE_ERROR_NOT_INSTALL = -234; // 未安装手机应用
    int ST_CODE_SHARE_ERROR_PARAM_INVALID = -235; // 参数无效
    int ST_CODE_SHARE_ERROR_PARAM_UNSUPPORTED = -241; // 参数不支持
    int ST_CODE_SHARE_ERROR_IMAGE = -242; // 图片无效
    int ST_CODE_SHARE_ERROR_THREAD = -243; // 新线程


    int CHANNEL_COUNT_MAX_BY_SINGLE = 5;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day; this fits in int arithmetic before widening to
     * long.
     */
    long IMAGE_SAVE_TIME_DELAY = 1000 * 60 * 60 * 24; //  图片本地保存时间

    String IMAGE_SAVE_PATH_PREFIX_TAG = "gome_share_sdk_image_";

}
