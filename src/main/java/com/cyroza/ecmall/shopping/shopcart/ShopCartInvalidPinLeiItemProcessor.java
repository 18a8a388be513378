/*
 * Binds the promotion header row of a cart goods group, driven by the group's first general
 * promotion. createView must build the holder before bindPinLei is called. bindPinLei first styles
 * the row with applyPromotionStyle: a suit layout with a tag, or a single-item layout with labels.
 * It then adjusts dividers, the container and the texts according to the static
 * ShopCartMainAdapter.cartMode, so later steps override what the style step set. Check-box clicks
 * outside mode 92 go to an optional ITaoZhuangGoodsCheckListener. PromotionItemClick turns a
 * promotion into an intent broadcast.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShopCartInvalidPinLeiItemProcessor {

	final String className = getClass().getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null unless assigned; the click handler in bindPinLei checks for null, so without it
	 * clicks are only tracked.
	 */
	private ITaoZhuangGoodsCheckListener checkListener;

	public ShopCartInvalidPinLeiItemProcessor(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only groupModel's promotions drive the styling, and listItemData is only read when cartMode
	 * is 92. The style step runs before the mode branch, so the branch's visibility calls win. For
	 * example, a dapei group keeps the INVISIBLE vertical line set by applyPromotionStyle in mode
	 * 92, but gets GONE in any other mode.
	 */
	protected void bindPinLei(final InvalidPinLeiHolderView holder, final GroupInfoModel groupModel, final GroupInfoModel listItemData, int position) {
		List<ShopCartModel.PromotionModel> promotions = groupModel.generalPromotions;
		final ShopCartModel.PromotionModel promotion;
		// Only the first promotion is used. With a null or empty list no style is applied, and the
		// holder keeps whatever style and texts it had before.
		if (promotions != null && promotions.size() > 0) {
			promotion = promotions.get(0);
			applyPromotionStyle(holder, promotion, groupModel);
		}else{
			promotion = null;
		}

		// cartMode is static state shared through ShopCartMainAdapter, not passed in, so every row
		// bound afterwards sees the same mode.
		if (ShopCartMainAdapter.cartMode == 92) {
			if(listItemData != null && 3 == listItemData.item_type){
				holder.top_divide.setVisibility(View.GONE);
			}else{
				holder.top_divide.setVisibility(View.GONE);
			}
			// The line is never set VISIBLE for groups with dapei goods, which leaves the
			// INVISIBLE state from applyPromotionStyle in place.
			if(!groupModel.hasDapeiGouGoods){
				holder.pinlei_divide_vertical_line.setVisibility(View.VISIBLE);
			}
			// Overrides the container visibility and the promotion texts using the same first
			// promotion.
			applyPinleiPromotions(holder, groupModel);
		} else {
			holder.top_divide.setVisibility(View.GONE);
			holder.pinlei_divide_vertical_line.setVisibility(View.GONE);
			// Re-enables the check box and the tag, which the suit branch of applyPromotionStyle
			// disables, but only for suit groups.
			if (!groupModel.isTaoZhuang) {
				holder.layout_pinlei_container.setVisibility(View.GONE);
			} else {
				// With no promotion the text view keeps its previous text.
				if(promotion != null){
					holder.tv_promotion_txt.setText(promotion.promDesc);
				}
				holder.layout_pinlei_container.setVisibility(View.VISIBLE);
				holder.cb_taozhang_select.setEnabled(true);
				holder.iv_taozhuang_tag.setEnabled(true);
			}
			// Replaces the ShopCartGoodsItemListener that applyPromotionStyle may have attached;
			// in mode 92 that listener stays in place.
			holder.cb_taozhang_select.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// The cast requires the view with id ch_taozhuanggoods_select to be a CheckBox
					// at runtime, even though the field is typed TextView.
					CheckBox checkBox = (CheckBox) view;
					boolean checked = checkBox.isChecked();
					if (checkListener != null) {
						// The first argument is always true here.
						checkListener.onCheck(true, checked, groupModel);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
	}

	/**
	 * The label falls back from promLabel to promType to an empty string. For example, an empty
	 * promLabel with promType "X" gives the label "X". The coupon label is hidden in this mode
	 * even when the single-item style showed it.
	 */
	private void applyPinleiPromotions(InvalidPinLeiHolderView holder, GroupInfoModel data) {
		List<ShopCartModel.PromotionModel> promotions = data.generalPromotions;
		if (promotions == null || promotions.isEmpty()) {
			holder.layout_pinlei_container.setVisibility(View.GONE);
		} else {
			holder.layout_pinlei_container.setVisibility(View.VISIBLE);
			if (promotions.size() > 0) {
				ShopCartModel.PromotionModel promotion = promotions.get(0);
				String lableText = "";
				if (!TextUtils.isEmpty(promotion.promLabel)) {
					lableText = promotion.promLabel;
				} else if (!TextUtils.isEmpty(promotion.promType)) {
					lableText = promotion.promType;
				}
				holder.tv_promotion_txt.setText(promotion.promDesc);
				holder.tv_single_item_promotion1.setText(lableText);
				holder.tv_coudan_promotion_label.setVisibility(View.GONE);
			} else {
				holder.layout_pinlei_container.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Chooses the suit layout when promType is "Coordines_Promotion" or the group has dapei goods,
	 * and the single-item layout otherwise. Each layout anchors tv_promotion_txt to a different
	 * view: the tag with a 7dp margin, or the single-item label with a 10dp margin.
	 */
	private void applyPromotionStyle(InvalidPinLeiHolderView holder, ShopCartModel.PromotionModel promotion, GroupInfoModel groupInfoModel) {
		if ("Coordines_Promotion".equals(promotion.promType) || groupInfoModel.hasDapeiGouGoods) {
			// Dapei groups hide the hint; other suit groups show a fixed hint text.
			if(groupInfoModel.hasDapeiGouGoods){
				holder.pinlei_divide_vertical_line.setVisibility(View.INVISIBLE);
				holder.tv_hint.setVisibility(View.GONE);
			}else{
				holder.tv_hint.setVisibility(View.VISIBLE);
				holder.tv_hint.setText("此套装已下架");
			}
			ShopCartGoodsItemListener listener = new ShopCartGoodsItemListener(context, groupInfoModel, null);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_promotion_txt.getLayoutParams();
			// addRule mutates the existing params in place. Both branches set the same two verbs,
			// so each bind replaces the anchor left by the previous one.
			layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_taozhuang_tag);
			layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_taozhuang_tag);
			layoutParams.leftMargin = DensityUtils2.dp2px(context, 7.0F);
			holder.cb_taozhang_select.setVisibility(View.VISIBLE);
			// Clearing the listeners makes the tag and the container inert in the suit layout.
			holder.iv_taozhuang_tag.setOnClickListener(null);
			holder.iv_taozhuang_tag.setVisibility(View.VISIBLE);
			// An empty label leaves the tag's earlier text.
			if (!TextUtils.isEmpty(promotion.promLabel)) {
				holder.iv_taozhuang_tag.setText(promotion.promLabel);
			}
			holder.single_item_promotion_container.setOnClickListener(null);
			// The listener below is attached while the box is disabled; bindPinLei re-enables it
			// only for suit groups outside mode 92.
			holder.cb_taozhang_select.setEnabled(false);
			holder.iv_taozhuang_tag.setEnabled(false);
			holder.iv_downarrows.setVisibility(View.GONE);
			holder.tv_coudan_promotion_label.setVisibility(View.GONE);
			holder.tv_single_item_promotion1.setVisibility(View.GONE);
			listener.setShopInfo(groupInfoModel.shippingId, groupInfoModel.shopInfo, groupInfoModel.isGome);
			holder.cb_taozhang_select.setOnClickListener(listener);

		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_promotion_txt.getLayoutParams();
			layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_single_item_promotion1);
			layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_single_item_promotion1);
			layoutParams.leftMargin = DensityUtils2.dp2px(context, 10.0F);
			holder.tv_hint.setVisibility(View.GONE);
			holder.iv_taozhuang_tag.setVisibility(View.GONE);
			holder.cb_taozhang_select.setVisibility(View.VISIBLE);
			holder.iv_downarrows.setVisibility(View.GONE);
			holder.tv_coudan_promotion_label.setVisibility(View.VISIBLE);
			holder.tv_single_item_promotion1.setVisibility(View.VISIBLE);
		}

	}

	public InvalidPinLeiHolderView createView() {
		return new InvalidPinLeiHolderView(context);
	}

	/**
	 * Inflates the layout directly into this HolderView and caches its child views. Fields are
	 * looked up once, so every bind only sets state on them.
	 */
	class InvalidPinLeiHolderView extends HolderView {
		View layout_pinlei_container;
		View top_divide;
		View pinlei_divide_vertical_line;
		TextView tv_single_item_promotion1; // 凑件促销标签
		TextView tv_coudan_promotion_label;
		TextView tv_promotion_txt; // 凑件促销内容
		TextView cb_taozhang_select;    // 套装商品
		ImageView iv_downarrows;    // 凑件下拉箭头
		View single_item_promotion_container;
		TextView iv_taozhuang_tag;  // 套装标签
		TextView tv_hint;
		TextView tv_huangou_label;

		public InvalidPinLeiHolderView(Context context) {
			super(context);
			View pinlei_view = inflater.inflate(R.layout.sc_shop_cart_invalid_pinlei, this);

			top_divide = pinlei_view.findViewById(R.id.top_divide);
			pinlei_divide_vertical_line = pinlei_view.findViewById(R.id.pinlei_divide_vertical_line);
			tv_single_item_promotion1 = (TextView) pinlei_view.findViewById(R.id.tv_single_item_promotion1);
			tv_promotion_txt = (TextView) pinlei_view.findViewById(R.id.tv_promotion_txt);
			tv_coudan_promotion_label = (TextView) pinlei_view.findViewById(R.id.tv_coudan_promotion_label);
			// The field is bound to the view with id ch_taozhuanggoods_select.
			cb_taozhang_select = (TextView) pinlei_view.findViewById(R.id.ch_taozhuanggoods_select);
			iv_downarrows = (ImageView) pinlei_view.findViewById(R.id.iv_downarrow);
			single_item_promotion_container = pinlei_view.findViewById(R.id.single_item_promotion_container);
			layout_pinlei_container = pinlei_view.findViewById(R.id.layout_pinlei_container);
			iv_taozhuang_tag = (TextView) pinlei_view.findViewById(R.id.tv_taozhuang_tag);
			tv_hint = (TextView) pinlei_view.findViewById(R.id.tv_hint);

		}
	}

	/**
	 * Receives the suit flag, the box's new checked state and the group whose check box was
	 * clicked.
	 */
	public interface ITaoZhuangGoodsCheckListener {

		void onCheck(boolean isTaoZhuang, boolean checked, GroupInfoModel groupModel);

	}

	/**
	 * Carries one promotion and its shop data. Only a click on single_item_promotion_container
	 * sends anything; a click on any other view is only tracked.
	 */
	class PromotionItemClick implements View.OnClickListener {

		private String storeId;
		private String shopType;
		private String isGome;
		private ShopCartModel.PromotionModel currentItemPromotion;

		PromotionItemClick(ShopCartModel.PromotionModel currentItemPromotion, String isGome, String storeId, String shopType) {
			this.currentItemPromotion = currentItemPromotion;
			this.isGome = isGome;
			this.storeId = storeId;
			this.shopType = shopType;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			if (v.getId() == R.id.single_item_promotion_container) {// 促销点击
				Intent itemPullbackIntent = new Intent();
				itemPullbackIntent.putExtra("promotionId", currentItemPromotion.promId);
				itemPullbackIntent.putExtra("isGome", isGome);
				itemPullbackIntent.putExtra("isZp", currentItemPromotion.promFlagCode);//赠品
				itemPullbackIntent.putExtra("storeId", storeId);
				itemPullbackIntent.putExtra("shopType", shopType);
				itemPullbackIntent.putExtra("promType", currentItemPromotion.promType);
				// The raw cast requires relCommIds to be an ArrayList at runtime.
				itemPullbackIntent.putStringArrayListExtra("relCommIds", (ArrayList) currentItemPromotion.relCommIds);
				// Code 213 and the action string tell the receiver which handler should process
				// this intent.
				itemPullbackIntent.putExtra("shopcart_bind_view_code", 213);
				BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", itemPullbackIntent);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	}
}
