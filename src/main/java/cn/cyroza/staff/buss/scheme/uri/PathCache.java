package cn.cyroza.staff.buss.scheme.uri;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PathCache {

    /**
     * Static, so one map is shared by all callers; each single call on it is synchronized. A
     * HashMap also accepts the null key that toPath can return.
     */
    private static Map<String, String> store = Collections.synchronizedMap(new HashMap<String, String>());

    public static void storeValue(String url, String value) {
        store.put(toPath(url), value);
    }

    public static boolean containsPath(String url) {
        return store.containsKey(toPath(url));
    }

    public static String getValue(String url) {
        return store.get(toPath(url));
    }

    private static String toPath(String url) {
        Uri uri = Uri.parse(url);
        return uri.getPath();
    }
}
