/*
 * Handles clicks inside one cart goods row: the quantity picker, navigation to goods details, and
 * the selection checkboxes for single and bundled goods. Each action becomes a broadcast. Details
 * use a bind-view broadcast, while quantity and selection use a request-data broadcast with its
 * own code, and several of these paths record the item in ShopCartMainAdapter.pendingItemId. One
 * listener is built per group from GroupInfoModel. setShopInfo has to run before a single-goods
 * checkbox click, because that path reads shippingId, isGomeShop and store3Info.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.TextFormatUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ShopCartGoodsItemListener implements View.OnClickListener {

    private Context context;
    private ShopCartModel.GoodsItemInfoModel goodsItemInfo;
    private ShopCartModel.Store3InfoModel store3Info;
    private String isGomeShop, shippingId;
    private ShopCartMainAdapter adapter;
    private GroupInfoModel groupInfo;

    public ShopCartGoodsItemListener(Context context,
                                     GroupInfoModel groupInfo, ShopCartMainAdapter adapter) {
        // The goods item is captured once here, so if the group's goodsItemInfoModel is later
        // reassigned, this listener does not see it.
        this.goodsItemInfo = groupInfo.goodsItemInfoModel;
        this.groupInfo = groupInfo;
        this.context = context;
        this.adapter = adapter;
    }

    public void setShopInfo(String shippingId,
                            ShopCartModel.Store3InfoModel store3Info, String isGomeShop) {
        this.shippingId = shippingId;
        this.store3Info = store3Info;
        this.isGomeShop = isGomeShop;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click first hides any visible long-press helper.
        if (null != adapter && null != adapter.getLongClickHelper()) {
            adapter.getLongClickHelper().hide();
        }

        int resId = v.getId();
        if (resId == R.id.tv_goods_number_modify || resId == R.id.tv_taozhuanggoods_number_modify) {
            TextView tvNumModify = (TextView) v;
            // The current quantity is parsed from the tapped text and used to preselect its row in
            // the picker; for example, "3" selects index 2.
            showQuantityDialog(TextFormatUtils.parseInt(tvNumModify.getText().toString()));
        } else if (resId == R.id.tv_goods_name_txt
                || resId == R.id.iv_goods_image
                || resId == R.id.tv_goods_attr || resId == R.id.rl_goods_contailer
                || resId == R.id.tv_go_to_yuyue || resId == R.id.tv_go_to_yuding
                || resId == R.id.tv_go_pintuan) {
            // When details are disabled for the account, the click is tracked before returning,
            // because the early return skips the tracking call at the end.
            if (AccountManager.getInstance().isDetailDisabled) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("goodsNo", goodsItemInfo.goodsNo);
            intent.putExtra("skuID", goodsItemInfo.skuID);
            intent.putExtra("meiDianId", goodsItemInfo.meiDianId);

            intent.putExtra("fanliKeyId", goodsItemInfo.fanliKeyId);
            intent.putExtra("storeCode", goodsItemInfo.storeCode);
            // shopId is added only when the goods carry bbc shop info with a non-empty id.
            if (goodsItemInfo.bbcShopInfo != null && !TextUtils.isEmpty(goodsItemInfo.bbcShopInfo.bbcShopId)) {
                intent.putExtra("shopId", goodsItemInfo.bbcShopInfo.bbcShopId);
            }
            // isPresell is true only for goods status 9 clicked on tv_go_to_yuding or on the
            // image; every other combination sends false.
            if (9 == goodsItemInfo.goodsStatusCode) {
                if (resId == R.id.tv_go_to_yuding || resId == R.id.iv_goods_image) {// 预定时
                    intent.putExtra("isPresell", true);// 预定
                } else {
                    intent.putExtra("isPresell", false);
                }
            } else {
                intent.putExtra("isPresell", false);
            }
            intent.putExtra("shopcart_bind_view_code", 211);
            if (!TextUtils.isEmpty(goodsItemInfo.activityId)) {
                intent.putExtra("activityId", goodsItemInfo.activityId);
            }
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);
        } else if (resId == R.id.ch_goods_select) {
            // The error tip is shown as a toast, but the selection request is still sent.
            if (!TextUtils.isEmpty(goodsItemInfo.checkedErrorTip)) {
                ToastUtils.showText(goodsItemInfo.checkedErrorTip);
            }
            CheckBox ch_goods_select = (CheckBox) v;
            boolean isSelected = ch_goods_select.isChecked();
            boolean gomeShopEnable = "Y".equals(isGomeShop);

            // "5" is sent when the box is now checked, "4" when it is unchecked.
            final String chStatusCode = isSelected ? "5" : "4";
            // store3Info is read only for rows whose isGomeShop is not "Y".
            final String bbcShopId = gomeShopEnable ? "" : store3Info.bbcShopId;

            // pendingItemId is recorded only for isGomeShop "Y" rows on this path.
            if (gomeShopEnable) {
                ShopCartMainAdapter.pendingItemId = goodsItemInfo.commerceItemID;
            }
            Intent intent = new Intent();
            intent.putExtra("shopcart_request_current_code", 108);
            intent.putExtra("chStatusCode", chStatusCode);
            intent.putExtra("shippingId", shippingId);
            intent.putExtra("bbcShopId", bbcShopId);
            intent.putExtra("commerceItemId", goodsItemInfo.commerceItemID);
            intent.putExtra("requestType", 110);

            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
            // The tap is reverted after the broadcast, so the checkbox does not change until the
            // row is bound again.
            ch_goods_select.setChecked(!ch_goods_select.isChecked());
        } else if (resId == R.id.ch_taozhuanggoods_select) {
            CheckBox ch_goods_select = (CheckBox) v;
            boolean isSelected = ch_goods_select.isChecked();

            // In mode 91 no request is sent, and the box keeps the tapped state.
            if (91 == ShopCartMainAdapter.cartMode) {
                ch_goods_select.setChecked(isSelected);
            } else {
                // A bundled row acts through its first goods item: that item's commerceItemID is
                // both sent and stored as pendingItemId, and the first general promotion's error
                // tip is shown if it is set.
                if (null != groupInfo.goodsItemInfoModels
                        && groupInfo.goodsItemInfoModels.size() > 0) {
                    if (null != groupInfo
                            && !ListUtils.isEmpty(groupInfo.generalPromotions)) {
                        String checkedErrorTip = groupInfo.generalPromotions
                                .get(0).checkedErrorTip;
                        if (!TextUtils.isEmpty(checkedErrorTip)) {
                            ToastUtils.showText(checkedErrorTip);
                        }
                    }
                    ShopCartMainAdapter.pendingItemId = groupInfo.goodsItemInfoModels
                            .get(0).commerceItemID;
                    final String chStatusCode = isSelected ? "5" : "4";

                    Intent intent = new Intent();
                    intent.putExtra("shopcart_request_current_code", 108);
                    intent.putExtra("chStatusCode", chStatusCode);
                    intent.putExtra("shippingId", shippingId);
                    // The bundled path always sends an empty bbcShopId and does not read
                    // store3Info.
                    intent.putExtra("bbcShopId", "");
                    intent.putExtra("commerceItemId",
                            groupInfo.goodsItemInfoModels.get(0).commerceItemID);
                    intent.putExtra("requestType",
                            110);
                    BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
                    ch_goods_select.setChecked(!ch_goods_select.isChecked());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * No dialog is shown when the item list is null or empty.
     */
    private void showChoiceDialog(String tittle, String[] items,
                                  int position, DialogInterface.OnClickListener clickListner) {
        if (null != items && items.length > 0) {
            DialogUtils.showItemsDialog(context, tittle, items, position,
                    clickListner, false, null);
        }
    }

    /**
     * Lists the strings "1" to maxBuyQuantity; maxBuyQuantity 5 gives "1" to "5", and a zero or
     * negative limit gives an empty list, so no dialog appears.
     */
    private void showQuantityDialog(int num) {
        ArrayList<String> quantityStringList = new ArrayList<String>();
        for (int i = 0; i < goodsItemInfo.maxBuyQuantity; i++) {
            quantityStringList.add("" + (i + 1));
        }
        String[] arrays = new String[quantityStringList.size()];
        quantityStringList.toArray(arrays);
        DialogInterface.OnClickListener clickListner = new ItemClickListner();
        showChoiceDialog(context.getString(R.string.shopping_cart_select_goods_count),
                arrays, num - 1, clickListner);
    }

    /**
     * Maps the picked row back to a quantity and broadcasts a quantity-change request with code
     * 109.
     */
    class ItemClickListner implements DialogInterface.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Row index which becomes quantity which + 1; picking the third row sends "3".
            String tmpnum = "" + (which + 1);
            Intent intent = new Intent();
            intent.putExtra("shopcart_request_current_code", 109);
            intent.putExtra("commerceItemId", goodsItemInfo.commerceItemID);
            intent.putExtra("goodNum", tmpnum);
            intent.putExtra("requestType", 110);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);

            // pendingItemId is set to the changed item only after the request has been broadcast.
            ShopCartMainAdapter.pendingItemId = goodsItemInfo.commerceItemID;
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
        }

    }
}
