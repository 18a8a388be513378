/*
 * Holds the coupon list shown in a RecyclerView and keeps it in step with live-room messages. The
 * list is created once in the constructor and then changed only in place by setCoupons,
 * prependCoupons, removeCoupons and updateCouponState. Each of these ends with
 * notifyDataSetChanged, so every row rebinds. handleMessage routes message types 140 and 141 to
 * prepend and remove. Every row is built as a ShoppingbagCouponHolder and filled through
 * ZbBaseHolder.bindData with the coupon at its position.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ShoppingbagCouponHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingbagCouponAdapter extends RecyclerView.Adapter {
	private final Context context;
	private List<CouponBean> coupons;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast always holds because createHolder only ever returns a ShoppingbagCouponHolder,
		// which is a ZbBaseHolder.
		ZbBaseHolder zh = (ZbBaseHolder) viewHolder;
		this.bindHolder(zh, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return this.createHolder(viewGroup, viewType);
	}


	public ShoppingbagCouponAdapter(Context context) {
		this.context = context;
		coupons = new ArrayList<>();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the single view type 1, which is why createHolder ignores viewType.
		return 1;
	}

	public ZbBaseHolder createHolder(ViewGroup parent, int viewType) {
		return new ShoppingbagCouponHolder(context, parent);
	}

	public void bindHolder(ZbBaseHolder holder, int position) {
		holder.bindData(coupons.get(position), position);
	}

	@Override
	public int getItemCount() {
		return coupons.size();
	}

	/**
	 * 用新列表替换当前优惠券列表
	 *
	 * @param coupons 列表
	 */
	public void setCoupons(List<CouponBean> coupons) {
		// A null or empty list leaves the current coupons untouched instead of clearing them.
		if (null != coupons && coupons.size() > 0) {
			this.coupons.clear();
			this.coupons.addAll(coupons);
			this.notifyDataSetChanged();
		}

	}

	/**
	 * 收到优惠券消息后刷新列表使用
	 *
	 * @param coupons 列表
	 */
	public void prependCoupons(List<CouponBean> coupons) {
		if (coupons != null && coupons.size() > 0) {
			// Inserting at index 0 keeps the new coupons in their given order ahead of the old
			// ones; for example, [A, B] prepended to [C] gives [A, B, C].
			this.coupons.addAll(0, coupons);
			this.notifyDataSetChanged();
		}
	}

	// 140: 新增优惠券, 141: 移除优惠券
	public void handleMessage(CustomMessageData customMessageData) {
		switch (customMessageData.msgType) {
			case 140:
				prependCoupons(customMessageData.couponInfo);
				break;
			case 141:
				removeCoupons(customMessageData);
				break;
			default:
				break;
		}
	}

	private void removeCoupons(CustomMessageData customMessageData) {
		// For each released coupon, only the first local coupon with the same couponParam is
		// removed, and a released entry with an empty couponParam matches nothing. For example,
		// two released entries with param X against local [X, X, Y] leave [Y].
		int releasedCouponSize = customMessageData.couponInfo.size();
		for (int i = 0; i < releasedCouponSize; i++) {
			String couponParam = customMessageData.couponInfo.get(i).couponParam;
			Iterator<CouponBean> iterator = this.coupons.iterator();
			while (iterator.hasNext()) {
				CouponBean couponBean = iterator.next();
				if (couponBean != null && !TextUtils.isEmpty(couponParam)) {
					if (couponParam.equals(couponBean.couponParam)) {
						iterator.remove();
						break;
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 改变本地优惠券状态
	 */
	public void updateCouponState(String couponCode, String couponType) {
		int couponIndex = -1;
		int couponCount = getItemCount();
		// The loop stops at the first coupon whose couponParam equals couponCode, and couponIndex
		// stays -1 when none matches.
		for (int i = 0; i < couponCount; i++) {
			if (coupons.get(i).couponParam.equals(couponCode)) {
				couponIndex = i;
				break;
			} else
				couponIndex = -1;
		}
		// 找到对应优惠券时按类型更新状态
		if (couponIndex > -1) {
			// Types "0" and "1" both set state "4", type "3" sets state "3", and any other type
			// leaves the state as it was; the list is refreshed in every case.
			if ("0".equals(couponType))
				coupons.get(couponIndex).state = "4";
			else if ("1".equals(couponType))
				coupons.get(couponIndex).state = "4";
			else if ("3".equals(couponType))
				coupons.get(couponIndex).state = "3";
		}
		notifyDataSetChanged();
	}
}
