/*
 * Data binding adapter: a layout that sets friendCircleDetailCommentProxy on a TextView passes
 * that view to the detail-comment proxy through setProxyRaw on each bind.
 */
package com.cyroza.ecmall.friendcircle.view.adapter;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.cyroza.ecmall.friendcircle.viewmodel.proxy.FriendCircleDetailCommentProxy;

public class DetailCommentBindingAdapter {
    @BindingAdapter("friendCircleDetailCommentProxy")
    public static void bindDetailCommentProxy(TextView textView, FriendCircleDetailCommentProxy proxy) {
        proxy.setProxyRaw(textView);
    }
}
