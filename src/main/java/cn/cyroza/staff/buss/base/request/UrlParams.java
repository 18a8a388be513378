/*
 * Bundles a URL with its string parameter map in public mutable fields.
 */
package cn.cyroza.staff.buss.base.request;

import java.util.Map;

public class UrlParams {
    public String url;
    public Map<String, String> params;

    public UrlParams(String _url, Map<String, String> map) {
        params = map;
        url = _url;
    }

}
