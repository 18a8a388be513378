/*
 * Read access to a route Uri: the whole Uri, the Uri without its query, the query parameter names
 * and values, and typed lookups that take a default value.
 */
package com.mx.fendarel;

import android.net.Uri;

import java.util.List;
import java.util.Set;

/**
 * 定义了获取Uri中参数的基本方法，<code>Pipe</code>和<code>Route</code>都包含了Uri。
 *
 */

public interface UriAccess {
    Uri getUri();

    Uri getUriWithoutQuery();

    String getStringParameter(String k, String def);

    Set<String> getParameterNames();

    List<String> getParameters(String k);

    double getDoubleParameter(String k, double def);

    float getFloatParameter(String k, float def);

    long getLongParameter(String k, long def);

    int getIntParameter(String k, int def);

    boolean getBooleanParameter(String k, boolean def);

    boolean containsParameter(String k);
}
