/*
 * Lists ranking entries in a RecyclerView with one RankListItemHolder per row. setRanks copies the
 * given data into a list owned by the adapter and refreshes the whole view each time it replaces
 * the list.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankInfo;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.RankListItemHolder;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter {

	private List<LiveRankInfo> ranks;
	private final Context context;

	public RankListItemHolder createHolder(ViewGroup parent, int position) {
		return new RankListItemHolder(context, parent);
	}

	public void bindHolder(RankListItemHolder holder, final int position) {
		holder.bindData(ranks.get(position), position);
	}

	@Override
	public int getItemCount() {
		return ranks.size();
	}

	public RankListAdapter(Context context) {
		this.context = context;
		ranks = new ArrayList<>();
	}

	public void setRanks(List<LiveRankInfo> coupons) {
		// A null or empty list keeps the ranks already shown.
		if (null != coupons && coupons.size() > 0) {
			this.ranks.clear();
			this.ranks.addAll(coupons);
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createHolder(parent, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((RankListItemHolder) holder, position);
	}

}
