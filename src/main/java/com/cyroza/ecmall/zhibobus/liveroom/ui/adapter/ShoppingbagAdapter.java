/*
 * Shows the live room's shopping bag goods in a RecyclerView and keeps them in step with room
 * messages. handleMessage dispatches on msgType to a batch insert, move, removal, replacement,
 * keep-only filter or field update; each of these ends in a full refresh, and unknown types are
 * ignored. The holder kind comes from GZhiboBusConfig's audience id. When hidePrice is set, price
 * text is blanked on each bean as it is bound.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.BBShoppingbagHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ShoppingbagHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingbagAdapter extends RecyclerView.Adapter {

	private List<ShoppingbagBean> items;
	private final Context context;

	private final String roomId;

	/**
	 * When true, bindHolder sets priceDesc and mPriceD to empty strings on the bean in items
	 * itself, so the price text stays blank on that object from then on.
	 */
	private boolean hidePrice;

	public ZbBaseHolder createHolder(ViewGroup parent, int position) {
		// View type 2 gets a BBShoppingbagHolder; 1 and any other value get a ShoppingbagHolder.
		if (position == 1) {
			return new ShoppingbagHolder(context, parent, roomId, hidePrice);
		}
		if (position == 2) {
			return new BBShoppingbagHolder(context, parent, roomId, hidePrice);
		}
		return new ShoppingbagHolder(context, parent, roomId, hidePrice);
	}

	public void bindHolder(ZbBaseHolder holder, int position) {
		ShoppingbagBean bagBean = items.get(position);
		if (hidePrice) {
			bagBean.priceDesc = "";
			bagBean.mPriceD = "";
		}
		holder.bindData(bagBean, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Audience id 2 gives type 2, while 0 or any other id gives 1; the type never depends on
		// position, so all rows share it at a given moment.
		if (GZhiboBusConfig.getInstance().getAudienceId() == 0) {
			return 1;
		} else if (GZhiboBusConfig.getInstance().getAudienceId() == 2) {
			return 2;
		}
		return 1;
	}

	public ShoppingbagAdapter(Context context, String roomId) {
		this(context, roomId, false);
	}

	public ShoppingbagAdapter(Context context, String roomId, boolean hidePrice) {
		this.context = context;
		this.roomId = roomId;
		items = new ArrayList<>();
		this.hidePrice = hidePrice;
	}

	public void setItems(List<ShoppingbagBean> items) {
		// A null or empty list is ignored and the current items stay; updateItems goes through
		// this too.
		if (null != items && items.size() > 0) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * sortNumber must lie between 0 and the current size, or List.add throws
	 * IndexOutOfBoundsException.
	 */
	public void insertItem(int sortNumber, ShoppingbagBean bagBean) {
		if (null != bagBean) {
			items.add(sortNumber, bagBean);
			notifyDataSetChanged();
		}
	}

	/**
	 * The whole batch goes in at the first element's sortNumber, clamped into range: with 4 items,
	 * a sortNumber of 9 appends the batch at 4 and -2 puts it at 0; a null first element also puts
	 * it at 0.
	 */
	public void insertItems(List<ShoppingbagBean> items) {
		if (null != items && items.size() > 0) {
			int sortNumber = 0;
			if (null != items.get(0)) {
				sortNumber = items.get(0).sortNumber;
				if (sortNumber > getItemCount()) {
					sortNumber = getItemCount();
				} else if (sortNumber < 0) {
					sortNumber = 0;
				}
			}
			this.items.addAll(sortNumber, items);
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

	public void handleMessage(CustomMessageData message) {
		switch (message.msgType) {
			case 131:// 0x83商品批量添加
				insertItems(message.dataInfo);
				break;
			case 132:// 商品顺序调整
				// Takes out the item with the same id and reinserts it at the new sortNumber,
				// capped at the shortened size: in a five-item list, a target of 7 lands at index
				// 4, the end. An unknown id changes nothing.
				int tempIndex = indexOfItem(message.dataInfo.get(0));
				if (tempIndex != -1) {
					ShoppingbagBean noticeBean = items.get(tempIndex);
					items.remove(tempIndex);
					insertItem(Math.min(message.dataInfo.get(0).sortNumber, items.size()), noticeBean);
				}
				break;
			case 133://  0x85删除商品
				removeItems(message);
				break;
			case 135://  0x87编辑商品
				// Replaces the matching item with the message's bean at the same position; only
				// the first bean in dataInfo is used.
				int tempIndex1 = indexOfItem(message.dataInfo.get(0));
				if (tempIndex1 != -1) {
					items.set(tempIndex1, message.dataInfo.get(0));
					notifyDataSetChanged();
				}
				break;
			case 136:// 0x88商品上下架
				retainItems(message);
				break;
			case 137:// 更新商品的某些属性
				updateItems(message);
				break;
		}
	}

	/**
	 * For each id in the message, removes the first item with that id; ids not in the list and
	 * null entries are passed over.
	 */
	private void removeItems(CustomMessageData message) {
		for (int i = 0, length = message.dataInfo.size(); i < length; i++) {
			int delGoodsId = message.dataInfo.get(i).id;
			for (Iterator it = items.iterator(); it.hasNext(); ) {
				ShoppingbagBean bean = (ShoppingbagBean) it.next();
				if (null != bean) {
					if (delGoodsId == bean.id) {
						it.remove();
						break;
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Matches by id and returns the first match, or -1 when none matches.
	 */
	private int indexOfItem(ShoppingbagBean noticeBean) {
		int result = -1;
		for (int i = 0, count = items.size(); i < count; i++) {
			if (items.get(i).id == noticeBean.id) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Keeps only the items whose ids appear in the message, in the message's order rather than the
	 * old order: items A, B, C with a message listing C, A leave C, A. An id listed twice adds its
	 * item twice, null entries are dropped, and a message listing nothing empties the list.
	 */
	private void retainItems(CustomMessageData message) {
		int targetSize = message.dataInfo.size();
		int originSize = items.size();
		List<ShoppingbagBean> filterItems = new ArrayList<>(originSize);
		for (int i = 0, length = targetSize; i < length; i++) {
			int shelfGoodsId = message.dataInfo.get(i).id;
			for (ShoppingbagBean bean : items) {
				if (null != bean) {
					if (shelfGoodsId == bean.id) {
						filterItems.add(bean);
						break;
					}
				}
			}
		}
		// items now refers to the new filtered list.
		items = filterItems;
		notifyDataSetChanged();
	}

	/**
	 * Copies only the non-empty fields of each matching update onto the existing bean, so an
	 * update that carries just a new price leaves the name, picture and links as they were. Beans
	 * are changed in place, and newItems holds the same objects in the same order.
	 */
	private void updateItems(CustomMessageData message) {
		int originSize = items.size();
		List<ShoppingbagBean> newItems = new ArrayList<>(originSize);
		for (ShoppingbagBean bean : items) {
			for (ShoppingbagBean updateGood : message.dataInfo) {
				if (null != bean) {
					if (updateGood.id == bean.id) {
						if (!TextUtils.isEmpty(updateGood.priceDesc)) {
							bean.priceDesc = updateGood.priceDesc;
						}
						if (!TextUtils.isEmpty(updateGood.name)) {
							bean.name = updateGood.name;
						}
						if (!TextUtils.isEmpty(updateGood.remark)) {
							bean.remark = updateGood.remark;
						}
						if (!TextUtils.isEmpty(updateGood.appLink)) {
							bean.appLink = updateGood.appLink;
						}
						if (!TextUtils.isEmpty(updateGood.minCD)) {
							bean.minCD = updateGood.minCD;
						}
						if (!TextUtils.isEmpty(updateGood.maxCD)) {
							bean.maxCD = updateGood.maxCD;
						}
						if (!TextUtils.isEmpty(updateGood.pic)) {
							bean.pic = updateGood.pic;
						}
						if (!TextUtils.isEmpty(updateGood.mPriceD)) {
							bean.mPriceD = updateGood.mPriceD;
						}
						if (!TextUtils.isEmpty(updateGood.livePriceDesc)) {
							bean.livePriceDesc = updateGood.livePriceDesc;
						}
						if (!TextUtils.isEmpty(updateGood.priceType)) {
							bean.priceType = updateGood.priceType;
						}
					}
				}
			}
			newItems.add(bean);
		}
		setItems(newItems);
	}
}
