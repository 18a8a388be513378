/*
 * Shows a list of GroupInfo conversations as RecyclerView rows, all inflated from the same
 * share-channel item layout. onCreateViewHolder inflates a row, and the view holder looks up its
 * text and icon views once. onBindViewHolder passes the entry at the bound position to
 * populateItem, which writes the row's name, icon and tag. Every row shares the one
 * ViewClickListener given to the constructor, so a click handler tells rows apart only by the
 * GroupInfo stored as the row's tag.
 */
package com.cyroza.bus.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.router.im.bean.GroupInfo;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

public class ShareConversationRVCommonAdapter extends RecyclerView.Adapter<ShareConversationRVCommonAdapter.ShareConversationViewHolder> {
    private static String TAG = ShareConversationRVCommonAdapter.class.getSimpleName();
    private final List<GroupInfo> conversations;
    private final ViewClickListener listener;
    private final ShareRequest request;

    public ShareConversationRVCommonAdapter(final List<GroupInfo> conversations, final ViewClickListener listener, final ShareRequest request) {
        this.conversations = conversations;
        this.listener = listener;
        this.request = request;
    }

    @NonNull
    @Override
    public ShareConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent passed to inflate, the layout_ attributes on the item layout's root are
        // not applied when the row is created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_share_channel, null, false);
        return new ShareConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareConversationViewHolder holder, int position) {
        populateItem(holder.itemView.getContext(), holder, conversations.get(position), listener, request);
    }

    private static void populateItem(final Context context, final ShareConversationViewHolder holder, final GroupInfo info, final ViewClickListener listener, final ShareRequest request) {
        ImageView iv_icon = holder.iv_icon;
        TextView tv_text = holder.tv_text;

        String text = info.getName();
        // The GroupInfo goes into the tag so that the shared click listener can find out which
        // conversation was tapped.
        holder.itemView.setTag(info);
        tv_text.setText(text);

        String icon = info.getIcon();
        // Only icon strings starting with "http" are loaded as remote images. Any other value, an
        // empty string for example, shows the fixed share_more_friend drawable instead.
        if (icon.startsWith("http")) {
            iv_icon.setVisibility(View.VISIBLE);
            // Glide crops the image to fill the view and then rounds its corners by 10 px. The
            // default head drawable shows while the image loads and stays if the load fails.
            Glide.with(holder.itemView)
                    .applyDefaultRequestOptions(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .load(icon)
                    .error(R.drawable.share_custom_channel_default_head)
                    .placeholder(R.drawable.share_custom_channel_default_head).into(iv_icon);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.drawable.share_more_friend);
        }
        // This is set on every bind and replaces the listener from any earlier bind of a recycled
        // row.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public static class ShareConversationViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final ImageView iv_icon;

        public ShareConversationViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
