/*
 * Names the channel config XML resource and the param names that channel handlers look up in
 * ChannelConfig.getKeys(). Several constants share one string, such as "app_id" for the wechat, qq
 * and wwork keys. They do not clash because each channel's keys live in its own map.
 */
package com.cyroza.mcp.share.constants;

public class ChannelConfigConstants {

    /**
     * Resource name without extension; the parser resolves it as
     * res/xml/share_sdk_channel_config.xml.
     */
    public static final String CHANNEL_CONFIG_FILE_NAME = "share_sdk_channel_config";

    // 微信开放平台
    public static final String config_key_wechat_app_id = "app_id";
    public static final String config_key_wechat_mini_user_name = "mini_user_name";


    public static final String config_key_qq_app_id ="app_id";
    public static final String config_key_qq_scope = "scope";

    public static final String config_key_weibo_app_key = "app_key";
    public static final String config_key_weibo_redirect_url = "redirect_url";
    public static final String config_key_weibo_scope = "scope";

    public static final String config_key_wwork_app_id = "app_id";
    public static final String config_key_wwork_app_name = "app_name";
    public static final String config_key_wwork_agentid = "agentid";
    public static final String config_key_wwork_schema = "schema";
    public static final String config_key_wwork_mini_user_name = "mini_user_name";



}
