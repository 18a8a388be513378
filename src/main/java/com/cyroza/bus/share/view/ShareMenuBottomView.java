/*
 * A horizontal RecyclerView that shows one button for each share channel. Every call to
 * setShareChannel builds a new ShareRVCommonAdapter, which replaces the previous channels and
 * listener.
 */
package com.cyroza.bus.share.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.share.adapter.ShareRVCommonAdapter;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

/**
 * 海报页底部的横向分享渠道栏
 */
public class ShareMenuBottomView extends RecyclerView {

    public ShareMenuBottomView(Context context) {
        this(context, null);
    }

    public ShareMenuBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the two-argument constructor, which the one-argument constructor also goes
        // through, so the layout is horizontal however the view is made.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** One button a channel; a click reaches listener with the channel as the view's tag. */
    public void setShareChannel(List<ShareChannel> channels, ViewClickListener listener) {
        setAdapter(new ShareRVCommonAdapter(channels, listener, null));
    }
}
