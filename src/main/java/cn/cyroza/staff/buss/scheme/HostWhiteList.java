/*
 * Decides whether a host is on an allowed list kept in string-array resources. The list is read on
 * the first call that has a usable context and is then kept for the process. In debug mode the
 * debug entries come before the release ones. A host passes when it equals an entry or is a
 * subdomain of one, and both sides are trimmed and lower-cased before the comparison.
 */
package cn.cyroza.staff.buss.scheme;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class HostWhiteList {

    /**
     * Null until first loaded. Once it holds a non-null array it is never reassigned, so changing
     * debugMode afterwards has no effect.
     */
    private static String[] whiteHosts;
    private static final Object lock = new Object();

    public static boolean debugMode = false;

    public static boolean isHostAllowed(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        synchronized (lock) {
            if (whiteHosts == null) {
                if (debugMode) {
                    whiteHosts = mergeArrays(
                            context.getResources().getStringArray(R.array.sch_uri_host_white_debug),
                            context.getResources().getStringArray(R.array.sch_uri_host_white_release)
                    );
                } else {
                    whiteHosts = context.getResources().getStringArray(R.array.sch_uri_host_white_release);
                }
                // An empty list stays cached, so every later call loops over nothing and also
                // returns false.
                if (whiteHosts == null || whiteHosts.length == 0) {
                    return false;
                }
            }
        }

        // Locale.US keeps lower-casing independent of the device language.
        String candidate = url.trim().toLowerCase(Locale.US);
        for (String host : whiteHosts) {
            if (matchesHost(candidate, host)) {
                return true;
            }
        }

        return false;
    }

    private static boolean matchesHost(String candidate, String allowedHost) {
        if (TextUtils.isEmpty(allowedHost)) {
            return false;
        }
        String allowed = allowedHost.trim().toLowerCase(Locale.US);
        if (allowed.startsWith(".")) {
            allowed = allowed.substring(1);
        }
        if (allowed.isEmpty()) {
            return false;
        }
        // The added dot stops look-alike hosts: with the entry "example.com", "api.example.com"
        // passes but "badexample.com" does not.
        return candidate.equals(allowed) || candidate.endsWith("." + allowed);
    }


    /**
     * If either array is null, the other is returned as the same reference. Otherwise a new array
     * holds arr1's entries followed by arr2's.
     */
    private static String[] mergeArrays(String[] arr1, String[] arr2) {
        if (arr1 == null) {
            return arr2;
        }
        if (arr2 == null) {
            return arr1;
        }
        String[] result = new String[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, result, 0, arr1.length);
        System.arraycopy(arr2, 0, result, arr1.length, arr2.length);
        return result;
    }

}
