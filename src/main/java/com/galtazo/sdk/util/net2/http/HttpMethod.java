/*
 * Six distinct int codes, 0 to 5, each naming one HTTP request method.
 */
package com.galtazo.sdk.util.net2.http;

/**
 * 请求方式
 */
public final class HttpMethod {

	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;
	public static final int HEAD = 4;
	public static final int PATCH = 5;
}
