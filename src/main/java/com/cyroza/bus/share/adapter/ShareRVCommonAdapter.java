/*
 * Shows share channels as RecyclerView rows, each a title with an icon. populateItem first clears
 * anything a recycled row may still hold. It then fills the row from the channel's own
 * ChannelConfig. When that config is missing, it uses the CustomChannelDescriptions in the
 * ShareRequest whose title equals the channel's name. Configured icons are drawable resources
 * drawn above the text. Custom icons are either resource names drawn the same way or http
 * addresses that Glide loads into the separate image view. The row tag records which source filled
 * the row, and every row shares one click listener.
 */
package com.cyroza.bus.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.cyroza.bus.share.bean.CustomChannelDescriptions;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.Utils;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

public class ShareRVCommonAdapter extends RecyclerView.Adapter<ShareRVCommonAdapter.ShareRVCommonViewHolder> {
    private static String TAG = ShareRVCommonAdapter.class.getSimpleName();
    private final List<ShareChannel> channels;
    private final ViewClickListener listener;
    private final ShareRequest request;

    public ShareRVCommonAdapter(final List<ShareChannel> channels, final ViewClickListener listener, final ShareRequest request) {
        this.channels = channels;
        this.listener = listener;
        this.request = request;
    }

    @NonNull
    @Override
    public ShareRVCommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_share_channel, null, false);
        return new ShareRVCommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareRVCommonViewHolder holder, int position) {
        populateItem(holder.itemView.getContext(), holder, channels.get(position), listener, request);
    }

    private static void populateItem(final Context context, final ShareRVCommonViewHolder holder, final ShareChannel channel, final ViewClickListener listener, final ShareRequest request) {
        ChannelConfig config = null;
        ImageView iv_icon = holder.iv_icon;
        TextView tv_text = holder.tv_text;
        // These four resets are needed because each branch below sets only some of the tag, the
        // image view and the top drawable. Without them, a recycled row could keep the icon or tag
        // of the channel it showed before.
        holder.itemView.setTag(null);
        iv_icon.setVisibility(View.GONE);
        // Clearing the Glide target cancels an older load, so its image cannot land in this row
        // after the row has been bound to another channel.
        Glide.with(holder.itemView).clear(iv_icon);
        tv_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        try {
            // A ShareException here is only printed. config stays null and the custom-description
            // branch below is tried instead.
            config = channel.getChannelConfig();
        } catch (ShareException e) {
            e.printStackTrace();
        }

        // The config branch wins whenever a config exists. The request's custom descriptions are
        // only consulted when no config could be read.
        if (config != null) {
            // The tag is the ShareChannel here but the CustomChannelDescriptions in the fallback
            // branch, and it is null when nothing matches. Click handling must check the tag's
            // type.
            holder.itemView.setTag(channel);
            String title = config.getTitle();
            // Every configured title gets the same grey, and the colour is parsed again on each
            // bind.
            int textColor = Color.parseColor("#999999");
            tv_text.setText(title);
            tv_text.setTextColor(textColor);
            int resId;
            // A disabled channel shows its disable icon name instead of the normal one. Both are
            // drawable names looked up at runtime.
            String icon = channel.isEnable() ? config.getIcon() : config.getDisableIcon();
            // A result of 0 counts as "not found". In that case the title shows with no icon and
            // an error naming the icon is logged.
            if ((resId = Utils.getResId(context, icon, "drawable")) != 0) {
                tv_text.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            } else {
                ShareLog.e(TAG, icon + "：对应的图片资源未找到，请检查分享配置");
            }
        } else if (request != null) {
            // This chain of getters needs universalParam, channelSelect and the description list
            // to be non-null whenever a channel has no config.
            List<CustomChannelDescriptions> customChannelDescriptions = request.getUniversalParam().getChannelSelect().getCustomChannelDescriptions();
            String title = channel.getName();
            CustomChannelDescriptions descriptions = null;
            // The first description whose title equals the channel name wins, and later duplicates
            // are ignored. TextUtils.equals also treats two null titles as equal. For example, a
            // channel named "Link" takes the first description titled "Link".
            for (CustomChannelDescriptions ccd : customChannelDescriptions) {
                if (TextUtils.equals(title, ccd.getTitle())) {
                    descriptions = ccd;
                    break;
                }
            }

            if (descriptions != null) {
                holder.itemView.setTag(descriptions);
                tv_text.setText(descriptions.getTitle());
                String iconUrl = descriptions.getIconName();
                // An icon name starting with "http" is a URL that Glide loads, cropped and with 10
                // px corners, with no placeholder. Any other name is a drawable put above the
                // text. If that drawable is not found, no icon shows and nothing is logged.
                if (iconUrl.startsWith("http")) {
                    iv_icon.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView)
                            .applyDefaultRequestOptions(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                            .load(iconUrl).into(iv_icon);
                } else {
                    int resId = Utils.getResId(context, iconUrl, "drawable");
                    if (resId != 0) {
                        tv_text.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                    }
                }
            }
        }
        // The listener is attached in every case, including rows whose tag stayed null.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public static class ShareRVCommonViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final ImageView iv_icon;

        public ShareRVCommonViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
