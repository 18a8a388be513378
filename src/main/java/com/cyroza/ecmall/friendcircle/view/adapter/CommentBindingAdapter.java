/*
 * Data binding adapter: a layout that sets friendDynamicCommentProxy on a TextView passes that
 * view to the comment proxy through setProxyRaw.
 */
package com.cyroza.ecmall.friendcircle.view.adapter;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.cyroza.ecmall.friendcircle.viewmodel.proxy.FriendCircleCommentProxy;

public class CommentBindingAdapter {
    @BindingAdapter("friendDynamicCommentProxy")
    public static void bindCommentProxy(TextView textView, FriendCircleCommentProxy commentProxy) {
        commentProxy.setProxyRaw(textView);
    }
}
