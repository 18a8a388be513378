package com.galtazo.sdk.util;

/**
 * SDK 运行时配置：商户的接入编号与服务编号，登录令牌，终端签到得到的 tid 与 tkey
 */
public final class AppConfig {

	public static String aid = "";
	public static String appCode = "";
	public static String serviceCode = "";
	public static String loginToken = "";
	/** 接入方传入的附加值，页面重建时随登录令牌一起保存 */
	public static String extraValue;
	public static String tid;
	public static String tkey;
	/** 接入方（宿主）应用的包名 */
	public static String hostPackageName;
	/** 调起支付的应用的包名 */
	public static String callerPackage;
	/** 为 true 时 ApiUrls.buildUrl 不在链接末尾加 "&" */
	public static boolean noTrailingAmpersand;
}
