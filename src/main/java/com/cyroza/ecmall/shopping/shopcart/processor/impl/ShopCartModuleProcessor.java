/*
 * Keeps the cart state behind the shopping-cart screen and turns request results into broadcasts
 * on the action shoppingcart_action_bind_view, each carrying a shopcart_bind_view_code that tells
 * the receiver what to show. A successful cart load stores the model in normalCartModel, sets
 * ShoppingCartManager.cartCount and posts a ShopcartEvent. getCalculateBottomSettle records the
 * latest model and tariff, which goSettleAccounts and getJieSuanListData read later, so the
 * bottom-bar calculation should run before them. Select-all and order-fill requests are handed to
 * a ShoppingCartRequestProcessor built with the caller's callback, and isChangeUser drops the
 * stored carts when the user id in the app cache changes.
 */
package com.cyroza.ecmall.shopping.shopcart.processor.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.channel.ChannelChecker;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.DictionaryBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.JieSuanModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.task.SimpleTaskListener;
import com.cyroza.ecmall.shopping.shopcart.processor.IShoppingCartProcessor;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.TextFormatUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCartModuleProcessor implements IShoppingCartProcessor.ModuleProcessor {
	private final Context context;
	/**
	 * Performs the network actions; the callback given to the constructor reaches only this
	 * object.
	 */
	private final ShoppingCartRequestProcessor requestProcessor;
	/**
	 * Static, so it is shared by every instance: once any instance records a new user id, the
	 * others see no change and keep their carts.
	 */
	static String cachedUserId;
	public DictionaryBean commonData;
	private ShopCartModel normalCartModel;
	private ShopCartModel haiWaiCartModel;
	/**
	 * Set by getCalculateBottomSettle so that goSettleAccounts can take its commonDataVo.
	 */
	private ShopCartModel lastCartModel;
	/**
	 * Tax amount from the last bottom-bar calculation whose group type was "0" or "2"; other types
	 * leave the previous value in place.
	 */
	private float tariff = 0.0F;

	public ShopCartModuleProcessor(Context context, IShoppingCartProcessor.Callback callback) {
		this.context = context;
		this.requestProcessor = new ShoppingCartRequestProcessor(context, callback);
	}

	@Override
	public boolean isEmptyShopCartModel(ShopCartModel model) {
		// A model holding only invalid goods does not count as empty, since both lists must be
		// empty.
		return (model == null) || ((ListUtils.isEmpty(model.shopCartInfoList)) && (ListUtils.isEmpty(model.invalidGoodsGroups)));
	}

	@Override
	public boolean isEmptyInValidGoods(ShopCartModel model) {
		return (model == null) || (ListUtils.isEmpty(model.invalidGoodsGroups));
	}

	@Override
	public void selectAllGoodsNormalModel(boolean selected) {
		this.requestProcessor.selectAllGoodsAction(selected, true, 110);
	}

	@Override
	public Bundle getCalculateBottomSettle(ShopCartModel cartModel) {
		// Recorded before any other step, so even a later exception here leaves this model as the
		// one goSettleAccounts settles.
		this.lastCartModel = cartModel;
		Bundle bundle = new Bundle();
		String totalAmount = cartModel.totalAmount;
		String cartDiscountAmount = cartModel.cartDiscountAmount;
		int selectedCount = cartModel.selectTotalCount;
		String joinInfo = null;
		float discount = TextFormatUtils.toFloat(cartDiscountAmount);
		// The discount text is added only for a positive amount; zero or a negative value leaves
		// joinInfo null at this point.
		if (discount > 0) {
			joinInfo = String.format(" 已优惠:¥%s", formatPrice(discount, 2));
		}
		// For group types "0" and "2" the tax text goes in front of any discount text, e.g. tariff
		// "3.2" and discount "5" give the tax text with 3.20 followed by the discount text with
		// 5.00.
		if (("0".equals(cartModel.goodsGroupType))
				|| ("2".equals(cartModel.goodsGroupType))) {
			String taxFee = cartModel.totalTariff;
			float tax = TextFormatUtils.toFloat(taxFee);
			String format = formatPrice(tax, 2);
			this.tariff = tax;
			if (TextUtils.isEmpty(joinInfo))
				joinInfo = String.format("含税费:¥%s", new Object[] { format });
			else {
				joinInfo = String.format("含税费:¥%s", new Object[] { format }) + joinInfo;
			}
		}
		bundle.putString("sumAmount", totalAmount);
		bundle.putInt("sumSelectCount", selectedCount);
		// joinInfo stays null when there is no discount and the group type is neither "0" nor "2".
		bundle.putString("joinInfo", joinInfo);
		return bundle;
	}

	// Builds a pattern like "##0.00" with the given number of decimals
	public String formatPrice(float price, int num) {
		StringBuilder append = new StringBuilder();
		StringBuilder integerPart = new StringBuilder();
		for (int i = 0; i < num; i++) {
			append.append("0");
			integerPart.append("#");
		}
		// For num 2 the loop leaves "00" and "##", so the pattern becomes "##0.00" and 12.5
		// formats as "12.50".
		append.insert(0, integerPart.append("0."));

		DecimalFormat decimalFormat = new DecimalFormat(append.toString());

		return decimalFormat.format(price);
	}

	@Override
	public void processGetCartDataSuccess(int result, ShopCartModel model, SimpleTaskListener.AssistModel assistModel) {
		if (model == null) {
			return;
		}
		// The event carries totalCount even when both lists are empty.
		ShopcartEvent shopcartEvent = new ShopcartEvent(model.totalCount);
		EventUtils.post(shopcartEvent);
		if ((ListUtils.isEmpty(model.shopCartInfoList)) && (ListUtils.isEmpty(model.invalidGoodsGroups))) {
			ShoppingCartManager.cartCount = 0;
			this.normalCartModel = model;
			// normalCartModel was just set to this empty model, so the first and third checks pass
			// and the view code 11 broadcast depends only on haiWaiCartModel being empty.
			if ((isEmptyNormalModel()) && (isEmptyHaiWaiGouModel()) && (isEmptyInvalidGoods())) {
				Intent intent = new Intent();
				intent.putExtra("shopcart_bind_view_code", 11);
				intent.putExtra("shopcart_request_goods_type", assistModel.requestType);
				BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intent);
			}
		} else {
			// A non-empty model replaces the global count and goes to the receiver with view code
			// 15.
			ShoppingCartManager.cartCount = model.totalCount;
			this.normalCartModel = model;
			Intent intent = new Intent();
			intent.putExtra("shopcart_bind_view_code", 15);
			intent.putExtra("shopcart_cart_model", model);
			intent.putExtra("shopcart_request_goods_type", assistModel.requestType);
			BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intent);
		}
		// Sent in addition to the broadcast above, carrying comma-joined goods numbers and SKU ids
		// from the same model; assistModel must be non-null as it is read unguarded.
		if ((110 == assistModel.requestType) && (92 == result)) {
			Intent intent = new Intent();
			intent.putExtra("productIDs", collectGoodsNos(model));
			intent.putExtra("skuIDs", collectSkuIds(model));
			intent.putExtra("shopcart_bind_view_code", 16);
			intent.putExtra("shopcart_cart_model", model);
			intent.putExtra("shopcart_request_goods_type", assistModel.requestType);
			BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intent);
		}
	}

	/**
	 * Walks stores, then their normal groups, then each group's items; null stores or groups and
	 * empty lists are skipped, but items are not null-checked.
	 */
	private String collectGoodsNos(ShopCartModel model) {
		if ((model == null) || (ListUtils.isEmpty(model.shopCartInfoList))) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (ShopCartModel.ShopStoreInfoModel shopStoreInfo : model.shopCartInfoList) {
			if ((shopStoreInfo != null) && (!ListUtils.isEmpty(shopStoreInfo.normalCartGroups))) {
				for (ShopCartModel.GoodsTypePromotion goodsTypePromotion : shopStoreInfo.normalCartGroups) {
					if ((goodsTypePromotion != null) && (!ListUtils.isEmpty(goodsTypePromotion.itemList))) {
						for (ShopCartModel.GoodsItemInfoModel goodsItemInfoModel : goodsTypePromotion.itemList) {
							sb.append(goodsItemInfoModel.goodsNo).append(",");
						}
					}
				}
			}
		}
		// Drops the trailing comma, so goods "A1" and "B2" yield "A1,B2".
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Same walk as collectGoodsNos but joins skuID values.
	 */
	private String collectSkuIds(ShopCartModel model) {
		if ((model == null) || (ListUtils.isEmpty(model.shopCartInfoList))) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (ShopCartModel.ShopStoreInfoModel shopStoreInfo : model.shopCartInfoList) {
			if ((shopStoreInfo != null) && (!ListUtils.isEmpty(shopStoreInfo.normalCartGroups))) {
				for (ShopCartModel.GoodsTypePromotion goodsTypePromotion : shopStoreInfo.normalCartGroups) {
					if ((goodsTypePromotion != null) && (!ListUtils.isEmpty(goodsTypePromotion.itemList))) {
						for (ShopCartModel.GoodsItemInfoModel goodsItemInfoModel : goodsTypePromotion.itemList) {
							sb.append(goodsItemInfoModel.skuID).append(",");
						}
					}
				}
			}
		}
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	@Override
	public void processGetCartDataFail(SimpleTaskListener.AssistModel assistModel) {
		// With failCode "noNetWork" and both carts empty, this block and the one at the end both
		// fire, sending view code 212 with errorCode 12 and then again with errorCode 13.
		if ((isEmptyShopCartModel(this.normalCartModel)) && (isEmptyShopCartModel(this.haiWaiCartModel))
				&& ("noNetWork".equals(assistModel.failCode))) {
			Intent intent = new Intent();
			intent.putExtra("shopcart_bind_view_code", 212);
			intent.putExtra("errorCode", 12);
			BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intent);
		}
		if (!TextUtils.isEmpty(assistModel.reason)) {
			ToastUtils.showText(assistModel.reason);
		}
		// Any non-empty failCode with both carts empty ends in view code 212 with errorCode 13.
		if ((!TextUtils.isEmpty(assistModel.failCode)) && (isEmptyShopCartModel(this.normalCartModel))
				&& (isEmptyShopCartModel(this.haiWaiCartModel))) {
			Intent intent = new Intent();
			intent.putExtra("shopcart_bind_view_code", 212);
			intent.putExtra("errorCode", 13);
			BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intent);
		}
	}

	@Override
	public void goToOrderFillProcess(ShopCartModel model, SimpleTaskListener.AssistModel assistModel) {
		if (model != null) {
			// The success message is toasted whether or not the request succeeded.
			if (!TextUtils.isEmpty(model.successMessage)) {
				ToastUtils.showText(model.successMessage);
			}
			if (model.isSuccess()) {
				// Request type 110 maps to order type 1; every other type maps to 7.
				int orderType = (110 == assistModel.requestType)
						? 1
						: 7;
				Intent intent = new Intent();
				intent.putExtra("shopcart_bind_view_code", 214);
				intent.putExtra("orderType", orderType);
				BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intent);
			} else if (!model.isExpired()) {
				ToastUtils.showText(assistModel.reason);
			}
		}
	}

	@Override
	public void statisticsBaChaLe(String from, ShopCartModel currentModel, int editModeCode) {
		StringBuilder sb = new StringBuilder();
		if ((currentModel != null) && (currentModel.shopCartInfoList != null)) {
			for (ShopCartModel.ShopStoreInfoModel shopStoreInfo : currentModel.shopCartInfoList) {
				if ((shopStoreInfo != null) && (shopStoreInfo.normalCartGroups != null)) {
					for (ShopCartModel.GoodsTypePromotion goodsTypePromotion : shopStoreInfo.normalCartGroups) {
						if ((goodsTypePromotion != null) && (goodsTypePromotion.itemList != null)) {
							for (ShopCartModel.GoodsItemInfoModel goodsItemInfoModel : goodsTypePromotion.itemList) {
								sb.append(";").append(goodsItemInfoModel.skuID).append(",");
							}
						}
					}
				}
			}
		}
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
	}

	// Drops the cached carts when the logged-in user changes
	@Override
	public void isChangeUser() {
		String dynUser = AppState.getInstance().cache.get("DYN_USER_ID");
		// A missing id leaves the stored user and carts as they are.
		if ((dynUser != null) && (!dynUser.equals(cachedUserId))) {
			cachedUserId = dynUser;
			this.normalCartModel = null;
			this.haiWaiCartModel = null;
		}
	}

	@Override
	public void processInitShoppingCartBagSuccess(ShopCartModel model, SimpleTaskListener.AssistModel assistModel) {
	}

	@Override
	public List<JieSuanModel> getJieSuanListData(String storeName) {
		// Needs normalCartModel to be set by a successful cart load, as its fields are read
		// without a null check.
		List<JieSuanModel> list = new ArrayList<>();
		JieSuanModel haiWaiBeans = new JieSuanModel();

		haiWaiBeans.isHaiWaigouFlag = true;
		// Comes from the last getCalculateBottomSettle call, or 0 if that never set it.
		haiWaiBeans.taxPrice = this.tariff;
		haiWaiBeans.buyCount = TextFormatUtils.toInt(this.normalCartModel.haiwaiCartSelectedCount);
		haiWaiBeans.sumPrice = TextFormatUtils.toFloat(this.normalCartModel.haiwaiCartAmount);

		// An empty or null store name is replaced with "no shop name".
		haiWaiBeans.storeName = (TextUtils.isEmpty(storeName) ? "no shop name" : storeName);
		list.add(haiWaiBeans);

		JieSuanModel normBenas = new JieSuanModel();

		normBenas.isHaiWaigouFlag = false;

		normBenas.buyCount = TextFormatUtils.toInt(this.normalCartModel.normalCartSelectedCount);
		normBenas.sumPrice = TextFormatUtils.toFloat(this.normalCartModel.normalCartAmount);

		// The second entry always uses a fixed store name and carries no tax.
		normBenas.storeName = "其它商品";
		list.add(normBenas);
		return list;
	}

	@Override
	public void goSettleAccounts() {
		if (this.lastCartModel != null) {
			// Refreshes commonData from the last bottom-bar model; without one, the previous value
			// is passed on.
			this.commonData = this.lastCartModel.commonDataVo;
		}
		Intent intentSettle;
		if (AppState.isUpdating) {
			// Channel check comes first, so on that channel settlement never reaches the
			// group-type switch.
			if (ChannelChecker.isMendianChannel(this.context)) {
				intentSettle = new Intent();
				intentSettle.putExtra("shopcart_bind_view_code", 18);
				BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intentSettle);
				return;
			}
			if (this.normalCartModel == null) {
				// No loaded cart means nothing is sent at all.
				return;
			}
			String goodsGroupType = this.normalCartModel.goodsGroupType;
			// Type 0 only asks the view to act with code 203; types 1 and 2 start an order-fill
			// request with 110 or 111; other values do nothing.
			switch (TextFormatUtils.toInt(goodsGroupType)) {
			case 0:
				intentSettle = new Intent();
				intentSettle.putExtra("shopcart_bind_view_code", 203);
				BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intentSettle);
				break;
			case 1:
				this.requestProcessor.requestGoToOrderFill(110, this.commonData);
				break;
			case 2:
				this.requestProcessor.requestGoToOrderFill(111, this.commonData);
			}
		} else if (ChannelChecker.isMendianChannel(this.context)) {
			intentSettle = new Intent();
			intentSettle.putExtra("shopcart_bind_view_code", 18);
			BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intentSettle);
		} else {
			Intent intent = new Intent();
			intent.putExtra("shopcart_bind_view_code", 200);
			BroadcastHelper.sendBroadcast2(this.context, "shoppingcart_action_bind_view", intent);
		}
	}

	@Override
	public boolean isEmptyNormalModel() {
		return isEmptyShopCartModel(this.normalCartModel);
	}

	@Override
	public boolean isEmptyHaiWaiGouModel() {
		return isEmptyShopCartModel(this.haiWaiCartModel);
	}

	@Override
	public boolean isEmptyInvalidGoods() {
		// Looks at invalid goods in normalCartModel only.
		return isEmptyInValidGoods(this.normalCartModel);
	}

	@Override
	public void interrupt() {
	}

}
