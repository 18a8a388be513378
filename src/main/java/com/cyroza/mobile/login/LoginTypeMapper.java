/*
 * Maps between login type codes and names: a configured login way string to a numeric type, and a
 * numeric type to a display label.
 */
package com.cyroza.mobile.login;

/**
 * logintype 中文表示转换类
 */
public class LoginTypeMapper {
    /**
     * 根据外部配置的登录方式参数,返回一个loginType
     */
    public static final int toLoginType(String loginWay) {
        // Matching is exact and case-sensitive, and unknown ways fall back to 101, e.g. "QQ" or
        // "weixin" both give 101. A null loginWay throws NullPointerException from the string
        // switch.
        switch (loginWay) {
            case "normal":
                return 101;
            case "qq":
                return 203;
            case "weibo":
                return 204;
            case "alipay":
                return 205;
            case "gomePay":
                return 206;
            case "jixin":
                return 207;
            default:
                return 101;
        }
    }

    /**
     * 根据loginType, 返回对应登录方式的中文名称
     *
     * @param loginType 登录类型
     */
    public static String toLoginName(int loginType) {
        switch (loginType) {
            case 101:
                return "账号";
            case 102:
                return "手机号";
            case 103:
                return "注册";
            case 104:
                return "自动";
            case 202:
                return "微信";
            case 203:
                return "QQ";
            case 204:
                return "微博";
            case 205:
                return "支付宝";
            case 206:
                return "国美支付";
            case 209:
                return "真快乐";
            case 207:
                return "极信通信";
            case 201:
                return "门店会员";
            case 210:
                return "手机一键登录";
            default:
                // Codes that are not listed, e.g. 208, return this fallback label instead of
                // failing.
                return "未知" + " - err err err";
        }
    }
}
