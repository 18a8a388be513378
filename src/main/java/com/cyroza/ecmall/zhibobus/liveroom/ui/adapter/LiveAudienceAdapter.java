/*
 * Lists live-room audience members in a RecyclerView, with one LiveAudienceItemHolder per row,
 * showing at most the first 200 entries of its list.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudienceInfo;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.LiveAudienceItemHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveAudienceAdapter extends RecyclerView.Adapter {

	private List<LiveAudienceInfo> audiences;
	private final Context context;

	public LiveAudienceItemHolder createHolder(ViewGroup parent, int position) {
		return new LiveAudienceItemHolder(context, parent);
	}

	public void bindHolder(LiveAudienceItemHolder holder, final int position) {
		holder.bindData(audiences.get(position), position);
	}

	@Override
	public int getItemCount() {
		// Caps the row count at 200: with 350 audience members, RecyclerView binds only positions
		// 0 to 199, while the full list stays stored.
		return audiences.size() > 200 ? 200 : audiences.size();
	}

	public LiveAudienceAdapter(Context context) {
		this.context = context;
		audiences = new ArrayList<>();
	}

	public void setAudiences(List<LiveAudienceInfo> items) {
		// A null or empty list is ignored, keeping the previous audience.
		if (null != items && items.size() > 0) {
			this.audiences.clear();
			this.audiences.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createHolder(parent, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((LiveAudienceItemHolder) holder, position);
	}

}
