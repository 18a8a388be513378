/*
 * Lists coupons in a RecyclerView with one holder kind, CouponHolder, for every row. setCoupons
 * copies the given coupons into a list owned by the adapter and refreshes the view.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.CouponHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

	private List<CouponBean> coupons;
	private final Context context;

	public ZbBaseHolder createHolder(ViewGroup parent, int position) {
		return new CouponHolder(context, parent);
	}

	public void bindHolder(ZbBaseHolder msgHolder, final int finalPosition) {
		CouponBean data = coupons.get(finalPosition);
		msgHolder.bindData(data, finalPosition);
	}

	@Override
	public int getItemCount() {
		return coupons.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row shares view type 1, so createHolder ignores its argument.
		return 1;
	}

	public CouponAdapter(Context context) {
		this.context = context;
		coupons = new ArrayList<>();
	}

	public void setCoupons(List<CouponBean> coupons) {
		if (null != coupons && coupons.size() > 0) {
			this.coupons.clear();
			this.coupons.addAll(coupons);
			notifyDataSetChanged();
		} else {
			// A null or empty input clears the list, so the view shows no coupons.
			this.coupons.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return (RecyclerView.ViewHolder) createHolder(parent, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ZbBaseHolder) holder, position);
	}
}
