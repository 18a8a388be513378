/*
 * Classifies a scheme URL into a numeric result code by running its checks in a fixed order: parse
 * validity, host whitelist, same-name dynamic registry, then native route lookup with a
 * dynamic-config fallback. The first check that decides a code ends the method.
 */
package cn.cyroza.staff.buss.scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.cyroza.staff.buss.scheme.link.SchemeRegistry;
import cn.cyroza.staff.buss.scheme.link.UrlMatcher;

import com.cyroza.mobile.frame.router.Router;

/**
 * <p>
 * Title: SchemeValidator
 * </p>
 * <p>
 * Description: scheme 校验器
 * </p>
 */

public class SchemeValidator {
	/**
	 * 返回值：0 原生页面，1 地址错误，2 host 不在白名单，4 未找到原生页面，5 动态化配置，6 动态化同名拦截
	 */
	public static int checkScheme(Context context, String sourceUrl) {
		if (TextUtils.isEmpty(sourceUrl)) {
			return 1;
		}
		Uri uri = Uri.parse(sourceUrl);
		String host = uri.getHost();
		String scheme = uri.getScheme();
		String path = uri.getPath();
		if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
			return 1;
		}
		//host 是否在白名单中
		if (!SchemeHostWhitelist.isHostWhitelisted(context,
				uri.getHost())) {
			return 2;
		}
		// 动态化同名的判断拦截
		if (SchemeRegistry.contains(sourceUrl)) {
			return 6;
		}
		String routerPath = SchemeJumper.getRealPagePath(sourceUrl);
		if (!Router.getInstance().hasRoute(routerPath)) {//原生页面Router里统一定义规则
			//判断是否配置为动态化
			if (UrlMatcher.matches(sourceUrl)) {
				return 5;
			}
			return 4;
		}else{
			return 0;
		}
	}
}
