/*
 * Shows live-room chat messages in a RecyclerView, picking one of four holder kinds from each
 * message's msgType and forwarding item clicks to an optional listener. getItemViewType maps
 * msgType to a view type, which RecyclerView hands to onCreateViewHolder and then to createHolder.
 * onBindViewHolder binds the message at that position and sets a click listener that also reports
 * the click to the Sensors Data tracker. The adapter owns a single message list: setMessages
 * replaces it, addMessage and appendMessages add to its end, and each change refreshes the whole
 * list.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.CommentAsistantHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.CommentAttentionHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.CommentCommonHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.NoticeHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

	private List<CustomMessageData> messages;
	private final Context context;
	private OnItemClickListener itemClickListener;

	/**
	 * The int here is the view type from getItemViewType, not an adapter position: 0 is a common
	 * comment, 1 the assistant, 2 a notice and 3 attention; any other value gives null.
	 */
	public ZbBaseHolder createHolder(ViewGroup parent, int position) {
		if (position == 0) {
			return new CommentCommonHolder(context, parent);
		} else if (position == 3) {
			return new CommentAttentionHolder(context, parent);
		}else if (position == 1){
			return new CommentAsistantHolder(context, parent);
		}else if (position == 2){
			return new NoticeHolder(context, parent);
		}
		return null;
	}

	public void bindHolder(ZbBaseHolder msgHolder, final int finalPosition) {
		final CustomMessageData customMessageData = messages.get(finalPosition);
		msgHolder.bindData(customMessageData, finalPosition);

		// The listener is set on every bind so that it captures this position's message; a
		// recycled holder gets a fresh listener for its new item.
		msgHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				if (null != itemClickListener) {
					itemClickListener.onItemClick(customMessageData, finalPosition);
				}
				// Click tracking runs whether or not a listener is set.
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Maps msgType 101 to 0, 102 to 1, 100 to 2 and 103 to 3; any other msgType falls back to
		// 0, the common comment holder.
		if (messages.get(position).msgType == 101) {
			return 0;
		} else if (messages.get(position).msgType == 102) {
			return 1;
		}else if (messages.get(position).msgType == 100) {
			return 2;
		}else if (messages.get(position).msgType == 103) {
			return 3;
		}

		return 0;
	}

	public CommentAdapter(Context context) {
		this.context = context;
		messages = new ArrayList<>();
	}

	public void setMessages(List<CustomMessageData> messages) {
		// A null or empty list leaves the current messages shown.
		if (null != messages && messages.size() > 0) {
			this.messages.clear();
			this.messages.addAll(messages);
			notifyDataSetChanged();
		}
	}

	public void addMessage(CustomMessageData message) {
		if (null != message) {
			// Each add refreshes the whole data set rather than a single inserted row.
			messages.add(message);
			notifyDataSetChanged();
		}
	}

	public void appendMessages(List<CustomMessageData> msgs) {
		if (null != msgs && msgs.size() > 0) {
			messages.addAll(msgs);
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createHolder(parent, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ZbBaseHolder) holder, position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(CustomMessageData message, int position);
	}
}
