package com.mx.fendarel;

import android.net.Uri;

/**
 * A view that a layout gives a route with <code>app:uri</code>: RouterAttributeAdapters hands it the URI.
 */
public interface RouteView {
    void setRouteUri(Uri uri);
}
