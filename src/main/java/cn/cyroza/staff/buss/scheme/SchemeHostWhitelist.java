/*
 * Decides whether a URI host is allowed by matching it against a string-array resource chosen by
 * the static debug flag. The list is loaded once into a shared cache under a lock. Set debug
 * before the first lookup, because the cached list is never reloaded.
 */
package cn.cyroza.staff.buss.scheme;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * <p>
 * Title: SchemeHostWhitelist
 * </p>
 * <p>
 * Description: 校验协议白名单
 * </p>
 */

public class SchemeHostWhitelist {

	private static final Object lock = new Object();

	private static String[] hostWhitelist;

	/**
	 * host 是否在白名单中.
	 * 
	 * @param context
	 * @param host
	 * @return
	 */
	public static boolean isHostWhitelisted(final Context context,
			final String host) {
		if (context == null || TextUtils.isEmpty(host))
			return false;

		synchronized (lock) {
			if (hostWhitelist == null) {
				int hostList = debug ? R.array.sch_uri_host_white_debug
						: R.array.sch_uri_host_white_release;
				hostWhitelist = context.getResources().getStringArray(
						hostList);

				if (hostWhitelist == null || hostWhitelist.length == 0)
					return false;
			}
		}
		for (final String hostRule : hostWhitelist) {
			if (matchesHost(host, hostRule)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matchesHost(String host, String hostRule) {
		if (TextUtils.isEmpty(hostRule)) {
			return false;
		}
		String h = host.trim().toLowerCase(Locale.US);
		String r = hostRule.trim().toLowerCase(Locale.US);
		if (r.startsWith(".")) {
			r = r.substring(1);
		}
		if (r.length() == 0) {
			return false;
		}
		// Matches the exact host or any subdomain: the rule "example.com" accepts "a.example.com"
		// but rejects "badexample.com".
		return h.equals(r) || h.endsWith("." + r);
	}

	// 为 true 时使用 debug 白名单
	public static boolean debug;
}
