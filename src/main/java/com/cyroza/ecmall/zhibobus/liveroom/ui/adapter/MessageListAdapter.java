/*
 * Displays live-room chat messages in a RecyclerView, picking one of three holder layouts from
 * each message's msgType and passing row clicks to an optional listener. getItemViewType maps a
 * message to a type, createItemHolder builds the matching holder, and bindItem fills it and
 * attaches the click handler. Messages can be replaced, added one at a time or appended in
 * batches, and each change is followed by a full refresh.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.CommentAsistantHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.CommentCommonHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.NoticeHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<CustomMessageData> messages;
    /**
     * Optional; while it is null, clicks are only tracked.
     */
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ZbBaseHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MessageListAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    /**
     * Type 0 builds the common comment row, 1 the assistant row and 2 the notice row;
     * getItemViewType only yields these three.
     */
    public ZbBaseHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CommentCommonHolder(context, parent);
        } else if (viewType == 1) {
            return new CommentAsistantHolder(context, parent);
        } else if (viewType == 2) {
            return new NoticeHolder(context, parent);
        } else {
            return null;
        }
    }

    public void bindItem(final ZbBaseHolder holder, final int position) {
        final CustomMessageData message = messages.get(position);
        holder.bind(message, position);

        // A new listener is set on every bind and captures this message and the position it had
        // when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(message, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // msgType 101 maps to 0, 102 to 1 and 100 to 2; any other value falls back to the common
        // comment type 0.
        if (messages.get(position).msgType == 101) {
            return 0;
        } else if (messages.get(position).msgType == 102) {
            return 1;
        } else if (messages.get(position).msgType == 100) {
            return 2;
        }
        return 0;
    }

    public void setData(List<CustomMessageData> data) {
        // Null or empty input leaves the current messages in place, whereas CouponListAdapter's
        // setData clears its list.
        if (data != null && data.size() > 0) {
            messages.clear();
            messages.addAll(data);

            notifyDataSetChanged();
        }
    }

    /**
     * A null message is ignored; each add redraws the whole list.
     */
    public void addMessage(CustomMessageData data) {
        if (data != null) {
            messages.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing messages; null or empty input changes nothing.
     */
    public void appendData(List<CustomMessageData> data) {
        if (data != null && data.size() > 0) {
            messages.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CustomMessageData bean, int position);
    }
}
