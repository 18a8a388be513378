/*
 * Holds a process-wide, synchronized map from link path to target, filled by register and queried
 * by URL path.
 */
package cn.cyroza.staff.buss.scheme.link;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SchemeRegistry {

    private static Map<String, String> routes = Collections.synchronizedMap(new HashMap<>());

    public static void register(String path, String target) {
        routes.put(path, target);
    }

    public static boolean isRegistered(String url) {
        return routes.containsKey(getPath(url));
    }

    public static String getTarget(String url) {
        return routes.get(getPath(url));
    }

    /**
     * Only the path counts, so the same path on any host or scheme matches.
     */
    private static String getPath(String url) {
        return Uri.parse(url).getPath();
    }
}
