/*
 * Answers the IM library's feature questions with fixed values and supplies two callbacks for taps
 * on product cards. A tap either adds parsed products to the cart, opens a URL through the Jumper
 * that ImInitializer registers, or shows a product dialog. The dialog is anchored to the first
 * activity in ActivityStack whose class name lacks GMeetingVideoCallActivity, and its window type
 * is switched to an overlay before it is shown. No state is kept between taps; each tap parses its
 * JSON extra afresh with Gson.
 */
package cn.cyroza.staff.app.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.ui.ActivityStack;

import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.config.IBusinessConfig;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductCardDialogHelper;
import com.cyroza.im.manager.ShopCartAddHelper;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDialog;

public class ImBusinessConfig implements IBusinessConfig {
	@Override
	public boolean isRecallEnabled() {
		return true;
	}

	@Override
	public boolean isOfflineMessageEnabled() {
		return true;
	}

	@Override
	public boolean isStickerEnabled() {
		return false;
	}

	@Override
	public boolean isReadReceiptEnabled() {
		return true;
	}

	@Override
	public boolean isTypingEnabled() {
		return true;
	}

	@Override
	public boolean isAutoLoginDisabled() {
		// The IM connection runs: the IM service is enabled and logs in after the app's login.
		return false;
	}

	@Override
	public boolean isGroupInviteDisabled() {
		return true;
	}

	@Override
	public boolean isVideoCallDisabled() {
		return false;
	}

	@Override
	public boolean isRedPacketDisabled() {
		return true;
	}

	@Override
	public boolean isLocationDisabled() {
		return false;
	}

	@Override
	public boolean isPushEnabled() {
		return false;
	}

	@Override
	public boolean isNotificationEnabled() {
		return false;
	}

	@Override
	public boolean isHistoryEnabled() {
		return true;
	}

	@Override
	public boolean isImageSendEnabled() {
		return true;
	}

	@Override
	public boolean isFileSendEnabled() {
		return true;
	}


	@Override
	public ImCardCallback createCardCallback() {
		return new ImCardCallback() {
			@Override
			public void cardClickEvent(Context context, String src, int scenceType, ImModel.CardInfo card) {
				// Only cardType 1 is handled, and other card types are ignored silently.
				// card.extra is parsed only when it is non-empty and shopCart carries at least one
				// goods entry; otherwise a toast is shown.
				if (1 == card.cardType) {
					ImModel.ProductListInfo productInfo = card.shopCart;
					if (!TextUtils.isEmpty(card.extra) && productInfo != null
							&& productInfo.goodsList != null && productInfo.goodsList.size() > 0) {
						CardProductList.CardProductListExtra extra = new Gson().fromJson(card.extra, CardProductList.CardProductListExtra.class);

						// actionType 2 shows the single product at productInfo.index, 3 adds the
						// parsed goods to the cart, and other values do nothing. Example: index 1
						// with three goods in both lists shows the second parsed item, while index
						// 3 fails the check and toasts with the index.
						switch (card.actionType) {
							case 2:
								// The index is bounds-checked against productInfo.goodsList and
								// the parsed extra.goodsList, from which the product is read.
								if (productInfo.index >= 0 && productInfo.index < productInfo.goodsList.size()
										&& extra != null && extra.goodsList != null
										&& productInfo.index < extra.goodsList.size()
										&& extra.goodsList.get(productInfo.index) != null) {
									// Only the SKU id, SKU number, scheme URL and store id are
									// copied into the ProductExtra handed to the dialog helper.
									CardProductList.ProductItem productItem = extra.goodsList.get(productInfo.index);
									ProductExtra productExtra = new ProductExtra();
									productExtra.skuId = productItem.skuId;
									productExtra.skuNo = productItem.skuNo;
									productExtra.schemeUrl = productItem.schemeUrl;
									productExtra.storeId = productItem.storeId;
									// activity stays null if the stack is empty or every entry is
									// the video call screen, and it is passed to the helper as is.
									Activity activity = null;
									// first activity in the stack that is not the video call screen
									for (Activity activity1 : ActivityStack.getInstance().activities) {
										if (!activity1.getClass().getName().contains("GMeetingVideoCallActivity")) {
											activity = activity1;
											break;
										}
									}
									final GCommonDialog showDialog = ProductCardDialogHelper.showProductCard(activity, productExtra, src);
									// The helper may return null, in which case nothing is shown.
									// The no-argument Handler binds to the calling thread's
									// Looper, so this must run on a thread that has one. The
									// window type is set before show() is called.
									if (showDialog != null) {
										new Handler().post(new Runnable() {
											@Override
											public void run() {
												// From API 26 apps must use TYPE_APPLICATION_OVERLAY
												// for overlay windows; older releases use
												// TYPE_SYSTEM_ALERT. Both types need the
												// overlay-window permission.
												if (android.os.Build.VERSION.SDK_INT >= 26) {
													showDialog.getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
												} else {
													showDialog.getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
												}
												showDialog.show();
											}
										});
									}
								} else {
									ToastUtils.showText("套购商品数据错误index:" + productInfo.index);
								}
								break;
							case 3:
								// The whole parsed goods list is passed with the flag true; the
								// shopCart index plays no part here.
								ShopCartAddHelper.getInstance().addCardProductsToCart(extra.goodsList, true);
								break;
							default:
						}
					} else {
						ToastUtils.showText("套购商品数据错误");
					}
				}
			}

		};
	}

	@Override
	public ImProductCardCallback createProductCardCallback() {
		return new ImProductCardCallback() {
			@Override
			public void goodsIconClick(Context context, String callType, int onlineState) {
				// Context and onlineState are ignored; the guide opens for callType with -1 as the
				// second argument.
				ChatNavigator.openGuide(callType, -1);
			}

			@Override
			public void goodsCardClick(Context context, String callType, int onlineState, ImModel.ProductExtra productInfo) {
				// The non-empty extra JSON is parsed into a ProductExtra and shown in the same
				// overlay dialog as card action 2, with callType as the source.
				if (productInfo != null && !TextUtils.isEmpty(productInfo.extra)) {
					Activity activity = null;
					for (Activity activity1 : ActivityStack.getInstance().activities) {
						if (!activity1.getClass().getName().contains("GMeetingVideoCallActivity")) {
							activity = activity1;
							break;
						}
					}
					Gson gson = new Gson();
					ProductExtra productExtra = gson.fromJson(productInfo.extra, ProductExtra.class);
					final GCommonDialog showDialog = ProductCardDialogHelper.showProductCard(activity, productExtra, callType);
					if (showDialog != null) {
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								if (android.os.Build.VERSION.SDK_INT >= 26) {
									showDialog.getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
								} else {
									showDialog.getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								}
								showDialog.show();
							}
						});
					}
				} else {
					ToastUtils.showText("商品详情参数异常");
				}
			}

			@Override
			public void goodsRankClick(Context context, String callType, int onlineState, ImModel.ProductExtra productInfo) {
				//点击排名
				Activity activity = null;
				for (Activity activity1 : ActivityStack.getInstance().activities) {
					if (!activity1.getClass().getName().contains("GMeetingVideoCallActivity")) {
						activity = activity1;
						break;
					}
				}
				Gson gson = new Gson();
				// A missing productInfo or empty extra leaves productExtra null, so the tap does
				// nothing. Otherwise rankUrl opens through the registered Jumper, which
				// ImInitializer forwards to SchemeJumper.openUrl.
				ProductExtra productExtra = productInfo == null || TextUtils.isEmpty(productInfo.extra)
						? null : gson.fromJson(productInfo.extra, ProductExtra.class);
				if (productExtra != null) {
					ConfigRegistry.getInstance().getJumper().jump(activity, productExtra.rankUrl);
				}
			}

			@Override
			public void videoMeetingOver(Context context, String callType, int onlineState) {

			}

			@Override
			public void clickShopCart(Context context, String callType, int onlineState, ImModel.ProductExtra productInfo) {

			}
		};
	}

}
