/*
 * Binds the promotion block under a store header. bindStorePromotion hides every section of a
 * StorePromotionHolderView, gathers the store promotion list and hands all the lists to
 * bindPromotionEntries, which sets up a PromotionExpandListner and has it fill manzeng_container.
 * Afterwards it adjusts carriage and divider margins from the visibilities the fill left. Unlike
 * the header processor, this block is built in any cartMode.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartStorePromProcessor {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Pixel sizes fixed in the constructor; spacing is 5 dp converted to pixels, so at a density
	 * of 3 it is 15 px.
	 */
	public final int spacing;
	public final int arrowMarginRight;
	public final int arrowWidthRight;
	private int displayMode = 1;
	private int selectedMode = 0;

	public ShopCartStorePromProcessor(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP ,5, context.getResources().getDisplayMetrics());
		arrowMarginRight = (int) context.getResources().getDimension(R.dimen.arrow_margin_right);
		arrowWidthRight = (int) context.getResources().getDimension(R.dimen.arrow_width_right);
	}

	/**
	 * Every section starts GONE so that a reused holder shows only what this group produces.
	 */
	protected void bindStorePromotion(StorePromotionHolderView holder, GroupInfoModel groupModel) {
		boolean hasFreeMail =  ( (!TextUtils.isEmpty(groupModel.freeMailTip)) && ("Y".equals(groupModel.isGome)));
		holder.yunfei_container.setVisibility(View.GONE);
		holder.single_item_promotion_container.setVisibility(View.GONE);
		holder.more_item_promotion_container.setVisibility(View.GONE);
		holder.more_item_promotion_container_expand.setVisibility(View.GONE);// 展开满减满赠专享区域
		holder.manzeng_container.setVisibility(View.GONE);
		holder.shop_bottomline.setVisibility(View.GONE);

		// As in the header, shopPromList is copied only for isGome Y or N.
		List<ShopCartModel.PromotionModel> manzengPromotions = new ArrayList<ShopCartModel.PromotionModel>();
		if (!ListUtils.isEmpty(groupModel.shopPromList)
				&& "Y".equals(groupModel.isGome)) {
			manzengPromotions.addAll(groupModel.shopPromList);
		} else if (!ListUtils.isEmpty(groupModel.shopPromList)
				&& "N".equals(groupModel.isGome)) {
			manzengPromotions.addAll(groupModel.shopPromList);
		}
		// shopOrderPromList fills the manzengModels parameter.
		bindPromotionEntries(holder, manzengPromotions, groupModel.shopPromSelectList, groupModel.shopPromUnappliedList, groupModel.shopOrderPromList, groupModel.shippingId, groupModel.isGome, 110, groupModel.promotionEditLable, groupModel);//绑定促销信息

		// Outside mode 92, a carriage row the fill made visible is hidden again and the top line's
		// margins are zeroed; the cast means that line must sit in a LinearLayout.
		if ((ShopCartMainAdapter.cartMode != 92) && holder.yunfei_container.getVisibility() == View.VISIBLE) {
			holder.yunfei_container.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.item_promotion_top_line.getLayoutParams();
			lp.setMargins(0,0,0,0);
		}

		// The carriage bottom line loses its margins when free mail applies or the store bottom
		// line is hidden; its parent must be a RelativeLayout for the cast.
		if(hasFreeMail || holder.shop_bottomline.getVisibility() != View.VISIBLE){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.yunfei_bottom_line.getLayoutParams();
			lp.setMargins(0,0,0,0);
		}
	}

	/**
	 * Rows from an earlier bind are removed before the empty check, so a group with no promotions
	 * leaves the container empty and hidden.
	 */
	private void bindPromotionEntries(StorePromotionHolderView holder, List<ShopCartModel.PromotionModel> manzengPromotions, List<ShopCartModel.PromotionModel> promotions, List<ShopCartModel.PromotionModel> unappliedPromotions, List<ShopCartModel.Prom3ManzengModel> manzengModels, String shippingId, String isGome, int requestType, String promTxt, GroupInfoModel groupModel) {
		if(holder.manzeng_container.getChildCount()>0){
			holder.manzeng_container.removeAllViews();
		}
		holder.tv_open_all.setVisibility(View.GONE);
		holder.item_promotion_bottom_line.setVisibility(View.GONE);
		if (ListUtils.isEmpty(manzengPromotions) && ListUtils.isEmpty(manzengModels)) {
			return;
		}

		// sectionLayout and rootLayout receive the expanded and collapsed areas;
		// fillPromotionViews is called only after every field, promotionContainer included, has
		// been assigned.
		PromotionExpandListner promotionExpandListner = new PromotionExpandListner(context, 13, requestType);
		promotionExpandListner.sectionLayout = holder.more_item_promotion_container_expand;// 展开满减满赠专享区域
		promotionExpandListner.rootLayout = holder.more_item_promotion_container;// 压缩满减满赠专享区域
		promotionExpandListner.isGome = isGome;
		promotionExpandListner.shippingId = shippingId;
		promotionExpandListner.promotions = promotions;
		promotionExpandListner.groupInfo = groupModel;
		promotionExpandListner.unappliedPromotions = unappliedPromotions;
		promotionExpandListner.manzengPromotions = manzengPromotions;
		promotionExpandListner.manzengModels = manzengModels;
		holder.manzeng_container.setVisibility(View.VISIBLE);
		holder.shop_bottomline.setVisibility(View.GONE);
		promotionExpandListner.promotionContainer = holder.manzeng_container;
		promotionExpandListner.promTxt = promTxt;
		promotionExpandListner.groupInfo = groupModel;
		promotionExpandListner.fillPromotionViews();

		// After filling, the open-all link and the bottom line stay hidden; on API 11 and later
		// the bottom line is switched to software rendering.
		holder.tv_open_all.setOnClickListener(null);
		holder.tv_open_all.setVisibility(View.GONE);
		holder.item_promotion_bottom_line.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= 11) {
			holder.item_promotion_bottom_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public StorePromotionHolderView createPromotionHolderView() {
		StorePromotionHolderView viewHolder = new StorePromotionHolderView(context);
		return viewHolder;
	}

	/**
	 * Static, unlike the header holder, because it inflates with its own LayoutInflater rather
	 * than one from the processor.
	 */
	static class StorePromotionHolderView extends HolderView {
		View yunfei_container;
		TextView tv_yunefei_tipe;
		View yunfei_bottom_line;

		TextView tv_single_item_promotion1;
		TextView tv_promotion_txt;
		ImageView iv_single_item_expand;
		RelativeLayout single_item_promotion_container;
		RelativeLayout more_item_promotion_container;
		LinearLayout more_item_promotion_container_expand;//展开满减满赠专享区域
		LinearLayout manzeng_container;
		View shop_bottomline;
		View item_promotion_top_line;
		TextView tv_open_all;
		View item_promotion_bottom_line;

		public StorePromotionHolderView(Context context) {
			super(context);
			View view = LayoutInflater.from(context).inflate(R.layout.sc_shop_cart_store_promotion_item, this);
			yunfei_container = view.findViewById(R.id.yunfei_container);
			tv_yunefei_tipe = (TextView) view.findViewById(R.id.tv_yunefei_tipe);
			yunfei_bottom_line = view.findViewById(R.id.yunfei_bottom_line);
			tv_single_item_promotion1 = (TextView) view.findViewById(R.id.tv_single_item_promotion1);
			tv_promotion_txt = (TextView) view.findViewById(R.id.tv_promotion_txt);
			iv_single_item_expand = (ImageView) view.findViewById(R.id.iv_single_item_expand);
			single_item_promotion_container = (RelativeLayout) view.findViewById(R.id.single_item_promotion_container);
			more_item_promotion_container = (RelativeLayout) view.findViewById(R.id.more_item_promotion_container);
			more_item_promotion_container_expand = (LinearLayout) view.findViewById(R.id.more_item_promotion_container_expand);
			manzeng_container = (LinearLayout) view.findViewById(R.id.manzeng_container);
			shop_bottomline = view.findViewById(R.id.shop_bottomline);
			item_promotion_top_line = view.findViewById(R.id.item_promotion_top_line);
			tv_open_all = (TextView) view.findViewById(R.id.tv_openall);
			item_promotion_bottom_line = view.findViewById(R.id.item_promotion_bottom_line);
		}
	}
}
