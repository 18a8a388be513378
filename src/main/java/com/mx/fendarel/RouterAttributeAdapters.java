/*
 * Lets layouts set a RouteView's route Uri through data binding, parsing String values.
 */
package com.mx.fendarel;

import android.net.Uri;

import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingConversion;

/**
 * xml中加入<code>app:uri</code>，会经过该适配器,
 * Router中配置了根据页面采用何种规则，而类型转换器convertUri则会把String的uri转成Uri Parse类
 */

public class RouterAttributeAdapters {
    @BindingAdapter("uri")
    public static void bindUri(RouteView view, Uri uri) {
        view.setRouteUri(uri);
    }

    @BindingConversion
    public static Uri convertUri(String uri) {
        // Uri.parse does no validation, so a malformed string still yields a Uri, while a null
        // string throws.
        return Uri.parse(uri);
    }
}
