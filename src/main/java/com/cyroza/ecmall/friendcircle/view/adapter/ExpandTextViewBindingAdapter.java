/*
 * Data binding adapter: a layout that sets expandableTextViewProxy on an ExpandableTextView passes
 * that widget to the proxy through setProxyRow each time the attribute is bound.
 */
package com.cyroza.ecmall.friendcircle.view.adapter;

import androidx.databinding.BindingAdapter;

import com.cyroza.ecmall.friendcircle.viewmodel.proxy.FriendCircleExpandTextViewProxy;
import com.cyroza.ecmall.friendcircle.widget.ExpandableTextView;

public class ExpandTextViewBindingAdapter {
    @BindingAdapter("expandableTextViewProxy")
    public static void bindExpandTextViewProxy(ExpandableTextView textView, FriendCircleExpandTextViewProxy proxy) {
        proxy.setProxyRow(textView);
    }
}
