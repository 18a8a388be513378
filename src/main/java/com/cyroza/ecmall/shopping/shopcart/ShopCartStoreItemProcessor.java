/*
 * Binds the store header row of the shopping cart list. A holder inflated from the store-title
 * layout gets its checkbox, shop name, icon, coupon button and promotion entry from a
 * GroupInfoModel. bindStoreHead first clears listeners, then branches on the static
 * ShopCartMainAdapter.cartMode, the isGome flag and the shop type to set visibility and click
 * handling, with bindStorePromotions feeding showPreferentialEntry. Clicks go to one
 * ShopStoreClickListner per bind, which sends broadcasts or creates a ShopCouponHelperNew that is
 * kept so callers can refresh or close it. currentGroup is overwritten on every bind and on coupon
 * taps, so the promotion listener reads the group bound last.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.coupon.ShopCouponHelperNew;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShopCartStoreItemProcessor {
    private Context context;
    private LayoutInflater inflater;
    private ShopCouponHelperNew couponHelper;
    /**
     * Group of the last bound header or last coupon tap; showPreferentialEntry copies it into the
     * promotion listener, so it must be set before bindStorePromotions runs.
     */
    private GroupInfoModel currentGroup;
    /**
     * Time in milliseconds of the last accepted coupon tap, used to drop taps that come within 500
     * ms of it; starting at zero lets the first tap through.
     */
    private long lastCouponClickTime = 0L;
    private ShopCartMainAdapter adapter;// 此处adapter主要用于收起长按弹层
    /**
     * Told the new checked state when a store checkbox is clicked in cartMode 91; while it is
     * null, such a click only updates the model.
     */
    private IStoreCheckListener storeCheckListener;
    /**
     * Handed to every ShopCouponHelperNew made on a coupon tap, so it should be set before the
     * first tap.
     */
    private ShopCartGoodsItemProcessor.IGoodsCheckListener goodsCheckListener;

    /**
     * Built this way, store clicks skip hiding the long-press popup because adapter stays null.
     */
    public ShopCartStoreItemProcessor(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // 此处adapter主要用于收起长按弹层
    public ShopCartStoreItemProcessor(Context context, ShopCartMainAdapter adapter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
    }

    public void setGoodsCheckListener(ShopCartGoodsItemProcessor.IGoodsCheckListener goodsCheckListener) {
        this.goodsCheckListener = goodsCheckListener;
    }

    /**
     * A null group returns before any view is touched, so the holder keeps its earlier content.
     * Listeners are cleared first so a holder bound before does not keep the handlers of a
     * previous group; each branch then attaches only what it needs.
     */
    protected void bindStoreHead(StoreHeadHolderView holder, int position, final GroupInfoModel groupModel) {
        this.currentGroup = groupModel;
        if(null == currentGroup){
            return;
        }
        // Prefers the group's own shopInfo, then the goods item's bbcShopInfo, else null; only the
        // arrow checks use this value, while the name, icon and shop-type checks read
        // groupModel.shopInfo directly.
        final ShopCartModel.Store3InfoModel shopInfo = (groupModel.shopInfo != null ? groupModel.shopInfo : (groupModel.goodsItemInfoModel == null ? null : groupModel.goodsItemInfoModel.bbcShopInfo));
        // Promotions are bound first so that the isGome Y branch below can read the carriage and
        // promotion-entry visibility when it decides on the divider.
        bindStorePromotions(holder, groupModel);
        // Removing the change listener before the setChecked calls below keeps the restored state
        // from firing a handler.
        holder.ch_shopCheckbox.setOnCheckedChangeListener(null);
        holder.ch_shopCheckbox.setOnClickListener(null);
        holder.tv_shopName.setOnClickListener(null);
        holder.ch_shopCheckbox.setEnabled(true);

        if (91 == ShopCartMainAdapter.cartMode) {// 如果是选择赠品模式，均可选中
            if (holder.ch_shopCheckbox.getVisibility() != View.VISIBLE) {
                holder.ch_shopCheckbox.setVisibility(View.VISIBLE);
            }
            // In mode 91 the box shows the local isSelect flag rather than the server's
            // shopIsAllSelected.
            holder.ch_shopCheckbox.setChecked(groupModel.isSelect);
            holder.rl_carriage_container.setVisibility(View.GONE);
            holder.tv_all_preferential.setVisibility(View.GONE);
            holder.divider_line.setVisibility(View.GONE);
            // 处理复选框，实现赠品选择多店单选
            holder.ch_shopCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The CheckBox has already toggled when onClick runs, so isChecked is the new
                    // state; the model is updated before the listener is called so it sees the
                    // change.
                    boolean isChecked = (((CheckBox)v).isChecked());
                    groupModel.isSelect = isChecked;
                    if (null != storeCheckListener) {
                        storeCheckListener.onCheck(isChecked, groupModel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_shopName.setCompoundDrawables(null, null, null, null);
            holder.tv_shopName.setOnClickListener(null);
        } else {// 其他模式下走正常处理流程
            // One listener serves the checkbox, the coupon button and the shop name; onClick tells
            // them apart by comparing v with the holder's views.
            ShopStoreClickListner listner = new ShopStoreClickListner(holder, groupModel);
            // A group that cannot be selected shows unchecked and disabled with no click listener,
            // whatever shopIsAllSelected says.
            if (TextConverter.isAffirmative(groupModel.shopIsCanSelect)) {
                holder.ch_shopCheckbox.setChecked("Y".equals(groupModel.shopIsAllSelected));
                holder.ch_shopCheckbox.setEnabled(true);
                holder.ch_shopCheckbox.setOnClickListener(listner);
            } else {
                holder.ch_shopCheckbox.setChecked(false);
                holder.ch_shopCheckbox.setEnabled(false);
            }
            holder.tv_shop_getCoupon.setOnClickListener(listner);
            holder.tv_shopName.setOnClickListener(listner);
            // The arrow appears only when a shop URL exists; its bounds must be set before
            // setCompoundDrawables, which draws with the bounds already on the drawable.
            Drawable nav_up = context.getResources().getDrawable(R.drawable.sc_shopcart_shop_name_icon);
            if (nav_up != null && shopInfo!=null && !TextUtils.isEmpty(shopInfo.bbcShopUrl)) {
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                holder.tv_shopName.setCompoundDrawables(null, null, nav_up, null);
            } else {
                holder.tv_shopName.setCompoundDrawables(null, null, null, null);
            }
        }

        // For groups whose isGome is not Y, the checkbox is made visible unless the shop is
        // offlineShop, and the arrow may be added again; a kdpShop loses both the arrow and the
        // name click, even though the name listener was set above.
        if (!"Y".equals(groupModel.isGome)) {
            boolean isOffLineShop = groupModel.shopInfo != null && "offlineShop".equalsIgnoreCase(groupModel.shopInfo.shopType);//线下品牌
            if (!isOffLineShop) {
                holder.ch_shopCheckbox.setVisibility(View.VISIBLE);
                Drawable nav_up = context.getResources().getDrawable(R.drawable.sc_shopcart_shop_name_icon);
                if (nav_up != null) {
                    boolean isKdpShop = groupModel.shopInfo != null && "kdpShop".equalsIgnoreCase(groupModel.shopInfo.shopType);
                    if (!isKdpShop) {
                        // cartMode 91 is checked again because the 91 branch above cleared the
                        // arrow.
                        if (ShopCartMainAdapter.cartMode != 91 && shopInfo!=null && !TextUtils.isEmpty(shopInfo.bbcShopUrl)) {
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            holder.tv_shopName.setCompoundDrawables(null, null, nav_up, null);
                        }
                    } else {//kdp店不显示箭头和点击事件
                        holder.tv_shopName.setCompoundDrawables(null, null, null, null);
                        holder.tv_shopName.setOnClickListener(null);
                    }
                }
            } else {
                // Offline shops never show the arrow, but the name listener from the branch above
                // stays; for isGome N, onClick returns early for them.
                holder.tv_shopName.setCompoundDrawables(null, null, null, null);
            }

            // The coupon button shows only when canFetchCoupon is exactly Y, outside mode 91 and
            // outside bag mode.
            if (ShopCartMainAdapter.cartMode != 91 && !AccountManager.getInstance().bagMode) {
                holder.tv_shop_getCoupon.setVisibility(("Y".equals(groupModel.canFetchCoupon) ? View.VISIBLE: View.GONE));
            } else {
                holder.tv_shop_getCoupon.setVisibility(View.GONE);
            }
        } else {
            // For isGome Y groups the name is never a link. Coupon visibility follows
            // canFetchCoupon when it is non-empty, and otherwise whether gccTicket has ticket
            // infos. Example: an empty canFetchCoupon and a gccTicket with two ticketInfos show
            // the button, plus the divider if carriage or the promotion entry is visible.
            holder.ch_shopCheckbox.setVisibility(View.VISIBLE);
            holder.tv_shopName.setCompoundDrawables(null, null, null, null);
            holder.tv_shopName.setOnClickListener(null);

            if (ShopCartMainAdapter.cartMode == 91) {// 如果是选择赠品模式，不显示优惠均摊、运费和优惠券
                holder.tv_shop_getCoupon.setVisibility(View.GONE);
                holder.rl_carriage_container.setVisibility(View.GONE);
                holder.divider_line.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(groupModel.canFetchCoupon)) {
                holder.tv_shop_getCoupon.setVisibility(("Y".equals(groupModel.canFetchCoupon) ? View.VISIBLE: View.GONE));
            } else if (groupModel.gccTicket == null || ListUtils.isEmpty(groupModel.gccTicket.ticketInfos)) {
                holder.tv_shop_getCoupon.setVisibility(View.GONE);
            } else {
                holder.tv_shop_getCoupon.setVisibility(View.VISIBLE);
                holder.divider_line.setVisibility((holder.rl_carriage_container.getVisibility() == View.VISIBLE) || (holder.tv_all_preferential.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
            }
        }

        if (groupModel.shopInfo != null && groupModel.shopInfo.bbcShopName != null) {
            holder.tv_shopName.setText(groupModel.shopInfo.bbcShopName);
        } else {
            holder.tv_shopName.setText("");
        }

        // The icon loads only for a non-empty shopIcon; otherwise the image view is hidden rather
        // than cleared.
        if ((groupModel.shopInfo == null) || (TextUtils.isEmpty(groupModel.shopInfo.shopIcon))) {
            holder.iv_shop_image.setVisibility(View.GONE);
        } else {
            ImageUtils.getInstance(context).loadImage(groupModel.shopInfo.shopIcon, holder.iv_shop_image);
            holder.iv_shop_image.setVisibility(View.VISIBLE);
        }
        // Bag mode swaps the checkbox background and, below, strips the name link after every
        // earlier branch, so bag mode overrides them.
        holder.ch_shopCheckbox.setBackgroundResource(AccountManager.getInstance().bagMode ? R.drawable.sc_check_btn_bg_shoppingcart_bag_selector : R.drawable.sc_check_btn_bg_shoppingcart_selector);

        if(AccountManager.getInstance().bagMode){
            holder.tv_shopName.setCompoundDrawables(null, null, null,null);
            holder.tv_shopName.setOnClickListener(null);
        }
    }

	public void setStoreCheckListener(IStoreCheckListener storeCheckListener) {
		this.storeCheckListener = storeCheckListener;
	}

	/**
	 * Null until the first accepted coupon tap; each later tap replaces it with a new helper.
	 */
	public ShopCouponHelperNew getCouponHelper() {
		return this.couponHelper;
	}

	/**
	 * Passes fresh groups to the latest coupon helper; before the first coupon tap it does
	 * nothing.
	 */
	public void setCouponGroups(List<GroupInfoModel> groups) {
		if (this.couponHelper != null) {
			this.couponHelper.onGroupsChanged(groups);
		}
	}

	/**
	 * Closes only the most recent helper, because each coupon tap overwrites the field.
	 */
	public void dismissCouponHelper() {
		if (this.couponHelper != null) {
			this.couponHelper.close();
		}
	}

	/**
	 * Each call inflates a new store-title layout using the context given to the constructor.
	 */
	public StoreHeadHolderView createStoreHeadView() {
		return new StoreHeadHolderView(context);
	}

	/**
	 * Hides the carriage row and divider and clears the carriage listener, then builds the
	 * promotion entry only when cartMode is 92; in any other mode this method leaves
	 * tv_all_preferential as it was.
	 */
	protected void bindStorePromotions(StoreHeadHolderView storeHeadHolderView, GroupInfoModel groupInfoModel) {
		boolean hasFreeMail =  ( (!TextUtils.isEmpty(groupInfoModel.freeMailTip)) && ("Y".equals(groupInfoModel.isGome)));//是否显示运费
		storeHeadHolderView.rl_carriage_container.setVisibility(View.GONE);
		storeHeadHolderView.divider_line.setVisibility(View.GONE);
		storeHeadHolderView.rl_carriage_container.setOnClickListener(null);
		storeHeadHolderView.divider_line.setVisibility(View.GONE);

		if (ShopCartMainAdapter.cartMode == 92) {// 不显示选择赠品模式
			// shopPromList is copied only when isGome is exactly Y or N; any other value leaves
			// the list empty.
			List<ShopCartModel.PromotionModel> manzengPromotions = new ArrayList<ShopCartModel.PromotionModel>();
			if (!ListUtils.isEmpty(groupInfoModel.shopPromList) && "Y".equals(groupInfoModel.isGome)) {
				manzengPromotions.addAll(groupInfoModel.shopPromList);
			} else if (!ListUtils.isEmpty(groupInfoModel.shopPromList) && "N".equals(groupInfoModel.isGome)) {
				manzengPromotions.addAll(groupInfoModel.shopPromList);
			}

			// shopOrderPromList goes in as the manzengModels argument, so an order-level list on
			// its own is enough to build the entry.
			showPreferentialEntry(storeHeadHolderView,
					manzengPromotions,
					groupInfoModel.shopPromSelectList,
					groupInfoModel.shopPromUnappliedList,
					groupInfoModel.shopOrderPromList,
					groupInfoModel.shippingId,
					groupInfoModel.isGome,
					110, groupInfoModel.promotionEditLable);
		}
	}

    /**
     * 显示优惠均摊入口
     * @param manzengPromotions 满赠促销信息
     * @param promotions 促销信息
     * @param unappliedPromotions 未应用的促销信息
     * @param manzengModels 赠品列表
     * @param shippingId 配送id
     * @param isGome 是否国美店（Y/N）
     * @param requestType 请求类型
     */
	private void showPreferentialEntry(StoreHeadHolderView holder, List<ShopCartModel.PromotionModel> manzengPromotions, List<ShopCartModel.PromotionModel> promotions, List<ShopCartModel.PromotionModel> unappliedPromotions, List<ShopCartModel.Prom3ManzengModel> manzengModels, String shippingId, String isGome, int requestType, String promTxt) {
		// Hides the entry and builds no listener unless there is at least one store promotion or
		// one order promotion model.
		if (ListUtils.isEmpty(manzengPromotions) && ListUtils.isEmpty(manzengModels)) {
			holder.tv_all_preferential.setVisibility(View.GONE);
			return;
		}

		// A new listener is built on each bind to carry the lists and the group, with 13 and
		// requestType passed to its constructor as given.
		PromotionExpandListner promotionExpandListner = new PromotionExpandListner(context, 13, requestType);
		promotionExpandListner.isGome = isGome;
		promotionExpandListner.shippingId = shippingId;
		promotionExpandListner.promotions = promotions;
		promotionExpandListner.unappliedPromotions = unappliedPromotions;
		promotionExpandListner.manzengPromotions = manzengPromotions;
		promotionExpandListner.manzengModels = manzengModels;
		// Reads the field set by bindStoreHead rather than a parameter, so the group must be the
		// one bound last.
		promotionExpandListner.groupInfo = currentGroup;
		promotionExpandListner.promTxt = promTxt;

		// Even with promotions present, the entry shows only when promTxt is non-empty, since that
		// text is the entry's label.
		if (!TextUtils.isEmpty(promTxt)) {
			holder.tv_all_preferential.setText(promTxt);
			holder.tv_all_preferential.setVisibility(View.VISIBLE);
			holder.tv_all_preferential.setOnClickListener(promotionExpandListner);
		} else {
			holder.tv_all_preferential.setOnClickListener(null);
			holder.tv_all_preferential.setVisibility(View.GONE);
		}
	}

	/**
	 * Callback for store checkbox clicks in cartMode 91; isChecked is the state after the tap.
	 */
	public static interface IStoreCheckListener {
		public void onCheck(boolean isChecked, GroupInfoModel groupModel);
	}

	/**
	 * Looks up its child views once, after inflating into itself, and leaves the fields
	 * package-private so the processor binds them directly; it is an inner class because it uses
	 * the outer inflater.
	 */
	class StoreHeadHolderView extends HolderView {
		RelativeLayout rl_container;
		View divider_line;
		FrescoDraweeView iv_shop_image;
		CheckBox ch_shopCheckbox;
		TextView tv_shopName;
		TextView tv_all_preferential;
		TextView tv_shop_getCoupon;
		RelativeLayout rl_carriage_container;

		public StoreHeadHolderView(Context context) {
			super(context);
			View view = inflater.inflate(R.layout.sc_shop_cart_store_title, this);
			rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
			divider_line = view.findViewById(R.id.divider_line);
			rl_carriage_container=(RelativeLayout)view.findViewById(R.id.rl_carriage_container);
			iv_shop_image = (FrescoDraweeView) view.findViewById(R.id.iv_shop_image);
			ch_shopCheckbox = (CheckBox) view.findViewById(R.id.shop_title_checkbox);
			tv_shopName = (TextView) view.findViewById(R.id.shop_name);
			tv_all_preferential = (TextView) view.findViewById(R.id.tv_openall);
			tv_shop_getCoupon = (TextView) view.findViewById(R.id.tv_shop_getCoupon);
		}
	}

	// 店铺点击事件
	class ShopStoreClickListner implements View.OnClickListener {
		StoreHeadHolderView holder;
		GroupInfoModel groupModel;

		public ShopStoreClickListner(StoreHeadHolderView holder, final GroupInfoModel groupModel) {
			this.holder = holder;
			this.groupModel = groupModel;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Every path below ends in trackViewOnClick, early returns included, so each tap is
			// recorded.
			if (adapter != null && adapter.getLongClickHelper() != null) {// 点击事件先解决长按事件
				adapter.getLongClickHelper().hide();// 收起长按弹层
			}

			// Name taps act only for isGome N groups with shopInfo; any other name tap falls
			// through every check and is only tracked.
			if ("N".equals(groupModel.isGome) && groupModel.shopInfo != null && v == holder.tv_shopName) {// 点击非国美店铺名称
				if (AccountManager.getInstance().bagMode) {// 购物袋模式下店铺名称不能点击
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// An fnShop with a URL opens that URL through a bind-view broadcast with code 201;
				// without a URL it falls through to the generic shop page below.
				boolean isFnShop = "fnShop".equalsIgnoreCase(groupModel.shopInfo.shopType);
				if (isFnShop && !TextUtils.isEmpty(groupModel.shopInfo.fnShopUrl)) {//飞牛网店
					Intent action = new Intent();
					action.putExtra("shopcart_bind_view_code", 201);
					action.putExtra("promote_title_txt", "飞牛网店");
					action.putExtra("urlPromote", groupModel.shopInfo.fnShopUrl);
					BroadcastHelper.sendBroadcast2(context,
							"shoppingcart_action_bind_view", action);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				boolean isOffLineShop = "offlineShop".equalsIgnoreCase(groupModel.shopInfo.shopType);
				if (isOffLineShop) {//线下店品牌
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Sends merchant id, shop type and URL under code 206; navigation is left to
				// whatever receives shoppingcart_action_bind_view.
				Intent action = new Intent();// 其他店铺：跳转店铺页面
				action.putExtra("shopcart_bind_view_code", 206);
				action.putExtra("merchantId", groupModel.shopInfo.bbcShopId);
				action.putExtra("shopType", groupModel.shopInfo.shopType);
				action.putExtra("bbcShopUrl", groupModel.shopInfo.bbcShopUrl);
				BroadcastHelper.sendBroadcast2(context,
						"shoppingcart_action_bind_view", action);
			} else if (v == holder.ch_shopCheckbox) {
				// chStatusCode is 3 when the box is now checked and 2 when it is now unchecked;
				// isGome Y groups and groups without shopInfo send an empty bbcShopId.
				boolean isChecked = holder.ch_shopCheckbox.isChecked();
				boolean isGome = "Y".equals(groupModel.isGome);
				String chStatusCode = isChecked ?  "3":"2";
				String bbcShopId = (isGome || groupModel.shopInfo == null ?  "" : groupModel.shopInfo.bbcShopId);

				Intent action = new Intent();
				action.putExtra("shopcart_request_current_code", 106);
				action.putExtra("shippingId", groupModel.shippingId);
				action.putExtra("chStatusCode", chStatusCode);
				action.putExtra("bbcShopId", bbcShopId);
				action.putExtra("requestType", 110);
				if(null != groupModel.shopInfo){
					action.putExtra("commerceItemId", groupModel.shopInfo.itemIds);
				}

				BroadcastHelper.sendBroadcast2(context,
						"shoppingcart_action_request_data", action);
				// After the request is sent, the box is flipped back so it shows the old state
				// until a later bind sets it from shopIsAllSelected.
				holder.ch_shopCheckbox.setChecked(!holder.ch_shopCheckbox.isChecked());
			} else if (v == holder.tv_shop_getCoupon) {
				// Taps within 500 ms of the last accepted one are ignored. Example: last tap at
				// 10000 ms and a new tap at 10300 gives 300 < 500, so it returns; a tap at 10600
				// goes on.
				if (System.currentTimeMillis() - lastCouponClickTime < 500) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				if (this.groupModel != null) {
					currentGroup = this.groupModel;
					// The cast needs an Activity context; a processor built with any other context
					// fails here on a coupon tap.
					couponHelper = new ShopCouponHelperNew((Activity) context, goodsCheckListener);
					couponHelper.updateGroupInfo(this.groupModel);
					couponHelper.refreshAllCoupons();
					couponHelper.setDismissTime(System.currentTimeMillis());
				}

				// The timestamp is updated even when groupModel is null, so the 500 ms window
				// still applies.
				lastCouponClickTime = System.currentTimeMillis();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
}
