/*
 * Shows a dialog listing one goods item's promotions so the user can pick one. When the user
 * confirms a pick, it broadcasts a shopping-cart data request that carries the choice. The
 * constructor fixes the item and shop identifiers. showDialog builds the view, stores the
 * promotion list and item info, and registers this helper as the adapter's check listener. Each
 * check change stores a row in selectedPromotion, and the OK handler reads it later. The OK
 * handler packs the chosen promotion and the item's selected VIP promotions into ApplyShopPromBean
 * entries and broadcasts them with the identifiers. Closing or confirming with nothing picked
 * sends nothing.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ApplyShopPromBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PromotionDialogHelper implements ItemCheckListener{

    private Dialog dialog;
    private Context context;
    /**
     * Set by showDialog; onItemCheckChanged indexes into it, so adapter positions must line up
     * with this list's order.
     */
    private List<ShopCartModel.PromotionModel> promotions;
    /**
     * Reused on every confirmation and cleared first, so beans from an earlier confirmation never
     * carry over.
     */
    private ArrayList<ApplyShopPromBean> applyPromBeans = new ArrayList<ApplyShopPromBean>();
    private ShopCartModel.GoodsItemInfoModel goodsItemInfo;
    /**
     * Stays null until the adapter reports a check; while null, OK only dismisses. showDialog does
     * not reset it, so a second dialog from the same helper starts with the last pick.
     */
    ShopCartModel.PromotionModel selectedPromotion = null;
    private String businessType;
    private String commerceItemId;
    private String shopId;
    private String shopType;
        
    /**
     * These identifiers are copied unchanged into every request intent the OK button sends.
     */
    public PromotionDialogHelper(Context context, String businessType, String commerceItemId, String shopId, String shopType) {
        this.context = context;
        this.businessType = businessType;
        this.commerceItemId = commerceItemId;
        this.shopId = shopId;
        this.shopType = shopType;
    }

    /**
     * 显示促销（确定时，会把促销逻辑广播到购物车主页面，刷新页面）
     */
    public void showDialog(Activity activity,List<ShopCartModel.PromotionModel> promotions, final String shippingId, ShopCartModel.GoodsItemInfoModel goodsItemInfo, final int requestType){
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        // Kept in a field so the OK handler reads the item's VIP promotions at click time.
        this.goodsItemInfo = goodsItemInfo;
        View viewDialog = inflater.inflate(R.layout.sc_shop_promotion_dialogview, null);
        ListView lv_data = (ListView) viewDialog.findViewById(R.id.lv_data);
        viewDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog field is assigned after the listeners are wired, which is before any
                // click can reach this handler.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button mBtnOk = (Button) viewDialog.findViewById(R.id.bt_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(selectedPromotion!=null){
                    Intent intent = new Intent();
                    // The fixed code 107 and the extras below are read by whatever receives the
                    // broadcast.
                    intent.putExtra("shopcart_request_current_code", 107);
                    intent.putExtra("shippingId", shippingId);
                    intent.putExtra("requestType", requestType);
                    intent.putExtra("proId", selectedPromotion.promId);
                    intent.putExtra("commerceItemID", commerceItemId);
                    intent.putExtra("businessType", businessType);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("shopType", shopType);
                    
                    applyPromBeans.clear();
                    // The user's pick always goes in first, so it leads the list ahead of any VIP
                    // entries.
                    ApplyShopPromBean applyPromBean = new ApplyShopPromBean();
                    applyPromBean.promotionId = selectedPromotion.promId;
                    applyPromBean.promotionType = selectedPromotion.promType;
                    applyPromBean.couponUseStatus = selectedPromotion.couponUseStatus;
                    applyPromBeans.add(applyPromBean);
                    // Adds one bean per VIP promotion whose selected flag is affirmative; with
                    // three VIP entries and one selected, the list holds two beans.
                    if(PromotionDialogHelper.this.goodsItemInfo != null && !ListUtils.isEmpty(PromotionDialogHelper.this.goodsItemInfo.vipPromList)){
                        for(ShopCartModel.VipProm vipProm : PromotionDialogHelper.this.goodsItemInfo.vipPromList){
                            if(TextConverter.isAffirmative(vipProm.selected)){
                                ApplyShopPromBean vipPromBean = new ApplyShopPromBean();
                                vipPromBean.promotionId = vipProm.promId;
                                vipPromBean.promotionType = vipProm.promType;
                                applyPromBeans.add(vipPromBean);
                            }
                        }
                    }
                    
                    if(!ListUtils.isEmpty(applyPromBeans)){
                        intent.putParcelableArrayListExtra("applyShopPromBeanList", applyPromBeans);
                    }
                    // Sent under the action "shoppingcart_action_request_data" through the
                    // project's broadcast helper.
                    BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
                }
                // Dismisses whether or not a request was sent.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        new DialogCloseOrDissmissListner();
        dialog = DialogUtils.showSimpleViewDialog(activity, viewDialog);
        this.promotions = promotions;
        PinLeiSelectPromAdapter adapter = new PinLeiSelectPromAdapter(activity.getApplicationContext(), promotions);
        // Registering this helper makes every check change in the list land in onItemCheckChanged.
        adapter.itemCheckListener = this;
        lv_data.setAdapter(adapter);
        adapter.refresh(promotions);
    }
    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        // Only the position is used, not isChecked, so whichever row last reported a change
        // becomes the selection.
        selectedPromotion = promotions.get(position);
    }
    /**
     * On a dialog button click it dismisses the helper's dialog when one exists; its dismiss
     * callback does nothing.
     */
    class DialogCloseOrDissmissListner implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            if (PromotionDialogHelper.this.dialog != null) {
                PromotionDialogHelper.this.dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }
}
