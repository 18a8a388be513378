/*
 * Turns clicks on the cart's empty-state buttons, select-all controls and confirm button into
 * local broadcasts for the cart screen. Each broadcast carries a numeric code under
 * "shopcart_bind_view_code". An open long-press mask on the adapter is dismissed before routing.
 * For confirm on a channel where ChannelChecker.isMendianChannel holds, a QR-code dialog is shown
 * instead, and a data-request broadcast follows once it closes.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cyroza.channel.ChannelChecker;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.photo.bigscreen.QrCodeShowDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShopCartNormalClickLis implements View.OnClickListener {
    private Context context;
    /**
     * Optional and set through setShopCartAdapter; while it is null, the mask dismissal is
     * skipped.
     */
    private ShopCartMainAdapter shopCartAdapter;

    public void setShopCartAdapter(ShopCartMainAdapter shopCartAdapter) {
        this.shopCartAdapter = shopCartAdapter;
    }

    public ShopCartNormalClickLis(Context context) {
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(shopCartAdapter!=null){
            // Runs for every click, including ids no branch below handles.
            shopCartAdapter.dismissLongClickMask();
        }
        int id = view.getId();
        if (id == R.id.bt_cart_empty_go_walk) {
            // go_shopping
            Intent intent = new Intent();
            // The receiver of "shoppingcart_action_bind_view" tells the buttons apart only by this
            // code value.
            intent.putExtra("shopcart_bind_view_code", 207);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);
        } else if (id == R.id.bt_cart_empty_favorite) {
            // go_follow
            Intent intent = new Intent();
            intent.putExtra("shopcart_bind_view_code", 208);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);
        } else if (id == R.id.bt_cart_empty_qianggou || id == R.id.tv_cart_empty_promote_title) {
            // go_qianggou
            Intent intent = new Intent();
            intent.putExtra("shopcart_bind_view_code", 210);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);
        } else if(id == R.id.shopp_cart_selectall_checkbox || id == R.id.normal_bottom_left_layout){
            //全选
            Intent intent = new Intent();
            intent.putExtra("shopcart_bind_view_code", 204);
            // Both select-all views share code 204, so the tapped view's id travels along for the
            // receiver.
            intent.putExtra("eventViewId", id);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);

        } else if (id == R.id.bt_confirm) {
            if (ChannelChecker.isMendianChannel(context)) {
                QrCodeShowDialog qrCodeShowDialog = new QrCodeShowDialog(context, 2);
                // The data request is sent on dismiss rather than on show, under a different
                // action and extra key, so data reloads only after the dialog closes.
                qrCodeShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Intent intent = new Intent();
                        intent.putExtra("shopcart_request_current_code", 112);
                        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
                    }
                });
                qrCodeShowDialog.show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("shopcart_bind_view_code", 209);
                BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);
            }

        }
        // Tracking runs for every click, whether or not any branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
